/*
 * Shows hot-update download status on the main Activity. Each UpdateListener callback posts a
 * runnable to the UI thread. That runnable creates or refreshes one horizontal ProgressDialog,
 * shows an error AlertDialog, or, on completion, dismisses the progress dialog, shows a toast and
 * calls InnerController's plugin method. The two dialog fields are the shared state, and they are
 * touched only from those UI-thread runnables. The error dialog's OK button finishes the Activity.
 */
package com.jaldara.sdk.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.widget.Toast;

import com.jaldara.sdk.core.InnerController;

/**
 * 热更新监听器
 * 
 *
 */
public class SDKPluginUpdateListener implements UpdateListener {
	// 主界面的引用
	private Activity mainActivity;

	/**
	 * 构造方法
	 * 
	 * @param mainActivity
	 *            主界面的引用
	 */
	public SDKPluginUpdateListener(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	// 进度对话框
	private ProgressDialog updateProgressDialog;

	/**
	 * 展示进度对话框
	 * 
	 * @param message
	 *            提示信息
	 * @param progress
	 *            百分比
	 */
	private void showProgressDialog(String message, int progress) {
		// One dialog is reused across progress calls, so each update changes it in place instead
		// of stacking new dialogs.
		if (updateProgressDialog == null) {
			updateProgressDialog = new ProgressDialog(mainActivity);
		}
		updateProgressDialog.setTitle("热更进度");
		updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updateProgressDialog.setIndeterminate(false);
		updateProgressDialog.setCancelable(false);
		updateProgressDialog.setMessage(message);
		updateProgressDialog.setProgress(progress);
		updateProgressDialog.setMax(100);
		// The dialog is shown only the first time; later calls just refresh the message and
		// progress.
		if (!updateProgressDialog.isShowing()) {
			updateProgressDialog.show();
		}
	}

	/**
	 * 关闭进度对话框
	 */
	private void dismissProgressDialog() {
		if (updateProgressDialog != null) {
			// The field is cleared only when the dialog was showing, so a dialog that was created
			// but is hidden is kept for reuse.
			if (updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
				updateProgressDialog = null;
			}
		}
	}

	// 错误提示框
	private Dialog updateErrorDialog;

	/**
	 * 展示错误弹窗
	 */
	private void showErrorDialog() {
		// 关闭进度对话框
		dismissProgressDialog();
		// 错误提示框只创建一次
		if (updateErrorDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
			builder.setTitle("错误提示");
			builder.setMessage("下载出错，请退出重试！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 关闭游戏
					mainActivity.finish();
				}
			});
			updateErrorDialog = builder.create();
		}
		// Prevents a second show when errors are reported repeatedly.
		if (!updateErrorDialog.isShowing()) {
			updateErrorDialog.show();
		}
	}

	/**
	 * 下载开始
	 */
	@Override
	public void onStart() {
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressDialog("准备下载更新...", 0);
			}
		});
	}

	/**
	 * 下载进度
	 * 
	 * @param progress
	 *            当前进度
	 * @param max
	 *            最大进度
	 */
	@Override
	public void onProgress(long progress, long max) {
		// 计算当前进度百分比
		final int percent = (int) (((double) progress / max) * 100);
		// 格式化进度信息
		final String progressText = Formatter.formatFileSize(mainActivity, progress);
		// 格式化最大进度信息
		final String sizeText = Formatter.formatFileSize(mainActivity, max);
		// The sizes and the percentage are computed on the calling thread and captured as finals.
		// For example, progress 512000 of max 1024000 gives 0.5 × 100 = 50.
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressDialog("更新进度(" + progressText + "/" + sizeText + ")", percent);
			}
		});
	}

	/**
	 * 下载错误
	 */
	@Override
	public void onError() {
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showErrorDialog();
			}
		});
	}

	/**
	 * 下载完成
	 */
	@Override
	public void onComplete() {
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 关闭进度对话框
				dismissProgressDialog();
				Toast.makeText(mainActivity, "更新完成",Toast.LENGTH_SHORT).show();
				// When called from HttpUtils.downloadPluginFile, this runs after the new jar has
				// been copied into place and LApkManager.clearApk has run.
				InnerController.getInstance().callSDKPlugin();
			}
		});
	}

}

/*
 * Runs the SDK start-up and forwards game calls to a service loaded from a plugin file. init
 * checks connectivity and hands InitConfigRequestRunnable to a shared thread pool. That runnable
 * fetches the server config, may delete the plugin to roll back, then either downloads an update
 * or copies the bundled plugin and binds to its service. Once bound, serviceConnection stores the
 * binder, sets the static isInit flag, saves initJson and starts the plugin's init or auto-update.
 * Login, logout, pay and gift-code calls reach the service only while isInit is true; login and
 * pay answer ERROR otherwise.
 */
package com.jaldara.sdk.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.plugin.LPluginOpener;
import com.jaldara.sdk.common.utils.CallbackCode;
import com.jaldara.sdk.common.utils.FileManagerUtils;
import com.jaldara.sdk.common.utils.MzwSDKManagerUtils;
import com.jaldara.sdk.common.utils.StringManagerUtils;
import com.jaldara.sdk.core.callback.MzwInitCallback;
import com.jaldara.sdk.core.callback.MzwLoignCallback;
import com.jaldara.sdk.core.callback.MzwPayCallback;
import com.jaldara.sdk.core.callback.MzwPostGiftCodeCallback;
import com.jaldara.sdk.dynamic.SDKPluginUpdateListener;
import com.jaldara.sdk.dynamic.utils.HttpUtils;
import com.jaldara.sdk.dynamic.utils.IOUtils;
import com.jaldara.sdk.service.IMzwService;
import com.jaldara.sdk.service.MzwOrder;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 逻辑内部处理类
 * 
 * 
 */
public class InnerController {

	private static String TAG = InnerController.class.getSimpleName();
	// 线程池
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Stays empty until setInitJson is called; onServiceConnected treats an empty value as a
	 * failed init, and otherwise writes it to the init config file and passes it to the service.
	 */
	private String initJson = "";

	/**
	 * Defaults to vertical (1) until init overwrites it; doInit passes it to the service.
	 */
	private int mScreenorientation = MzwSdkController.ORIENTATION_VERTICAL;
	/**
	 * Static, so the binder and the flag below are shared by every caller; isInit becomes true
	 * only in onServiceConnected and false on disconnect or unbind, and each service call checks
	 * it before touching mzwService.
	 */
	private static IMzwService mzwService;
	private static boolean isInit = false;// 默认client端未和service端连接

	private Activity gameMainActivity;
	private MzwInitCallback initCallback;

	/**
	 * Only the value 1 means roll back; isRollback compares with 1, so 0, 2 or any other value
	 * keeps the current plugin file.
	 */
	private int rollback;// 是否需要回滚
	/**
	 * The worker tests this with StringManagerUtils.isNull to choose between downloading and using
	 * the local plugin; a rollback sets it to an empty string before that test.
	 */
	private String updatePath;// 升级文件路径

	/**
	 * Read in onServiceConnected: 1 runs doUpdateAuto and sends no init callback, any other value
	 * runs doInit and reports success.
	 */
	private int force_update;// 是否自动更新
	// 第三方插件(如qq、微信等)包名
	private List<String> outPackageNamePlugins;
	// 第三方插件(如qq、微信等)部分Activity的名称
	private List<String> outActivityNamePlugins;
	
	/**
	 * 获取初始化的中间文件内容
	 * 
	 * @return
	 */
	public String getInitJson() {
		return initJson;
	}

	/**
	 * 设置初始化的中间文件内容<br>
	 * 
	 * @param initJson
	 *            初始化的中间文件内容
	 */
	public void setInitJson(String initJson) {
		this.initJson = initJson;
	}

	/**
	 * 判断是否需要回滚
	 * 
	 * @return true为需要自动回滚，false为不需要自动回滚
	 */
	public boolean isRollback() {
		return rollback == 1;
	}

	/**
	 * 从服务器端返回的初始化内容截取是否需要回滚
	 * 
	 * @param rollback
	 *            1为需要自动回滚，非1为不需要自动回滚
	 */
	public void setRollback(int rollback) {
		this.rollback = rollback;
	}

	/**
	 * 获取自动升级的地址
	 * 
	 * @return
	 */
	public String getUpdatePath() {
		return updatePath;
	}

	/**
	 * 设置自动升级的地址
	 * 
	 * @param updatePath
	 */
	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

	/**
	 * 获取游戏主activity
	 * 
	 * @return
	 */
	public Activity getGameMainActivity() {
		return gameMainActivity;
	}

	/**
	 * 设置游戏主activity
	 * 
	 * @param gameMainActivity
	 */
	public void setGameMainActivity(Activity gameMainActivity) {
		this.gameMainActivity = gameMainActivity;
	}

	/**
	 * 是否需要自动更新
	 * 
	 * @return 1 自动更新 0 非自动更新
	 */
	public int getForce_update() {
		return force_update;
	}

	/**
	 * 设置是否需要自动更新
	 * 
	 * @param force_update
	 *            1 自动更新 0 非自动更新
	 */
	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}

	/**
	 * 获取第三方插件包名
	 * 
	 * @return 包名列表
	 */
	public List<String> getOutPackageNamePlugins() {
		return outPackageNamePlugins;
	}

	/**
	 * 设置第三方插件包名
	 * 
	 * @param outPackageNamePlugins
	 */
	public void setOutPackageNamePlugins(List<String> outPackageNamePlugins) {
		this.outPackageNamePlugins = outPackageNamePlugins;
	}

	/**
	 * 获取第三方插件activity
	 * 
	 * @return activity列表
	 */
	public List<String> getOutActivityNamePlugins() {
		return outActivityNamePlugins;
	}

	/**
	 * 设置第三方插件activity名
	 * 
	 * @param outActivityNamePlugins
	 */
	public void setOutActivityNamePlugins(List<String> outActivityNamePlugins) {
		this.outActivityNamePlugins = outActivityNamePlugins;
	}

	/**
	 * 单例初始化
	 * 
	 */
	private static class InnerControllerHolder {
		private static final InnerController INSTANCE = new InnerController();
	}

	private InnerController() {
	}

	/**
	 * 获取InnerController的唯一实例
	 * 
	 * @return InnerController唯一实例化对象
	 */
	public static InnerController getInstance() {
		// Holder idiom: INSTANCE is created on the first getInstance call, and class
		// initialisation makes it happen once per class loader.
		return InnerControllerHolder.INSTANCE;
	}

	/**
	 * 初始化接口
	 */
	public void init(Activity act, int screenOrientation,
			MzwInitCallback initCallback) {
		// Stored before the network check because the worker and serviceConnection read these
		// fields later instead of taking them as arguments.
		this.gameMainActivity = act;
		this.mScreenorientation = screenOrientation;
		this.initCallback = initCallback;

		// With no connected network the callback fires synchronously on the caller's thread and
		// nothing is fetched or bound.
		if (isNetworkAvailable(act)) {
			try {
				// 提交到线程池
				executor.execute(new InitConfigRequestRunnable());
			} catch (Throwable e) {
				// A failure to submit the task is logged and rethrown unchecked, so init fails on
				// the caller's thread without calling initCallback.
				Log.i("MZW_LOG_TAG", TAG + " mzw init exception...");
				throw new RuntimeException(e);
			}
		} else {
			this.initCallback.onResult(CallbackCode.ERROR, "未检测到网络，请重试！");
		}
	}
	
	/**
	 * 从服务器请求初始化配置异步处理类
	 *
	 */
	private class InitConfigRequestRunnable implements Runnable{
		public void run() {
			// Runs on a pool thread; the rollback and updatePath fields tested below are read
			// right after this call returns.
			HttpUtils.requestConfig(gameMainActivity);// 从服务器端获取初始化配置参数
			
			// 判断是否需要自动回滚到上一个版本
			if (isRollback()) {
				// Deleting the plugin file means that if the local-plugin branch runs next, it
				// finds no file and copies the bundled one from assets.
				String dest = IOUtils.getDestPath(gameMainActivity);
				File file = new File(dest);
				file.delete();
				updatePath = "";
			}

			//判断是否需要获取最新的版本
			if (!StringManagerUtils.isNull(updatePath)) {
				// Only starts the download; this thread does not bind the service on this branch.
				updateSDKPlugin();// 更新升级新的插件
			}else{
				callSDKPlugin();//调用本地插件
			}
		}
	}
	
	
	/**
	 * 自动更新并初始化接口方法
	 */
	private void doUpdateAuto() {
		// Silent when unbound or on RemoteException; only the log shows the failure, and no
		// callback is sent.
		if (isInit) {
			try {
				mzwService.doUpdateAuto(this.initJson);
			} catch (RemoteException e) {
				Log.i("MZW_LOG_TAG", TAG + " mzw doUpdateAuto exception...");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化接口方法
	 */
	private void doInit() {
		if (isInit) {
			try {
				// Hands the saved config and the orientation given to init to the plugin service.
				mzwService.doInit(this.initJson, mScreenorientation);

			} catch (RemoteException e) {
				Log.i("MZW_LOG_TAG", TAG + " mzw doInit exception...");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 登录设置参数接口方法
	 * 
	 * @param callBack
	 *            登录返回的回调
	 */
	public void doLogin(MzwLoignCallback callBack) {
		// The early return on success skips the fallback; when unbound or after a RemoteException
		// the callback gets ERROR with an empty message, so the caller still hears back.
		if (isInit) {
			try {
				mzwService.doLogin(callBack);
				return;
			} catch (RemoteException e) {
				Log.i("MZW_LOG_TAG", TAG + " mzw doLogin exception...");
				e.printStackTrace();
			}
		}
		callBack.onResult(CallbackCode.ERROR, "");
	}

	/**
	 * 注销接口方法
	 */
	public void doLogout() {
		if (isInit) {
			try {
				mzwService.doLogout();
			} catch (RemoteException e) {
				Log.i("MZW_LOG_TAG", TAG + " mzw doLogout exception...");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 支付接口方法
	 * 
	 * @param order
	 *            支付订单
	 * @param callBack
	 *            支付返回的回调
	 */
	public void doPay(MzwOrder order, MzwPayCallback callBack) {
		if (isInit) {
			try {

				mzwService.doPay(order, callBack);
				return;
			} catch (RemoteException e) {
				Log.i("MZW_LOG_TAG", TAG + " mzw doPay exception...");
				e.printStackTrace();
			}
		}
		// The order is passed back with ERROR so the caller can tell which order failed.
		callBack.onResult(CallbackCode.ERROR, order);
	}

	/**
	 * 使用礼品码接口方法
	 * 
	 * @param giftCode
	 *            礼品码
	 * @param callBack
	 *            礼品码返回的回调
	 */
	public void doPostGiftCode(String giftCode,
			MzwPostGiftCodeCallback callBack) {
		// Unlike doLogin and doPay there is no fallback: when unbound or on RemoteException,
		// callBack is not invoked here.
		if (isInit) {
			try {
				mzwService.doPostGiftCode(giftCode, callBack);
			} catch (RemoteException e) {
				Log.i("MZW_LOG_TAG", TAG + " mzw doPostGiftCode exception...");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 销毁接口方法
	 */
	public void destory() {
		// Only unbinds; the stored activity, callback and config stay in the singleton, and a
		// later init reuses the same executor.
		unBindService();
	}

	/**
	 * 检测网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable; a network that is still connecting is also rejected, since only CONNECTED
		// passes.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}

	/**
	 * 连接到服务器端
	 */
	private void bindService() {
		Intent intent = new Intent();
		intent.setAction("com.jaldara.sdk.service.MzwService");
		// Targets the service action in the game's own package, while LPluginOpener loads the
		// service from the plugin file at getDestPath.
		intent.setPackage(gameMainActivity.getPackageName());
		LPluginOpener.bindService(gameMainActivity,
				IOUtils.getDestPath(gameMainActivity), "com.jaldara.sdk.service.MzwService",
				intent, serviceConnection, Context.BIND_AUTO_CREATE);// 公式化调用
	}

	/**
	 * 解绑到服务
	 */
	private void unBindService() {
		// Skipped when isInit is already false, for example after onServiceDisconnected, so no
		// unbind is attempted then.
		if (isInit) {
			LPluginOpener.unBindService(gameMainActivity, serviceConnection);// 公式化销毁
			isInit = false;
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isInit = false;
			Log.i("MZW_LOG_TAG", TAG + " client service disconnected...");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// isInit is set before the init branch so that doInit and doUpdateAuto pass their
			// guard.
			mzwService = IMzwService.Stub.asInterface(service);
			isInit = true;
			Log.i("MZW_LOG_TAG", TAG + " client service connected...");

			// An empty initJson is reported as ERROR even though binding worked; the service stays
			// bound and isInit stays true.
			if (TextUtils.isEmpty(initJson)) {
				if (initCallback != null) {
					initCallback.onResult(CallbackCode.ERROR,
							"mzw sdk init failed");
				}
			} else { // 初始化成功

				// 保存升级的配置文件
				FileManagerUtils.writeFile(FileManagerUtils
						.getInitConfigSavePath(gameMainActivity), initJson);
				
				//如果配置是需要自动更新
				if (getForce_update() == 1) {
					// No init callback is sent on this branch.
					doUpdateAuto();
				}else{
					// 调用目标插件初始化
					doInit();
					
					// 初始化回调返回给用户
					if (initCallback != null) {
						initCallback.onResult(CallbackCode.SUCCESS,
								"mzw sdk init success");
					}
				}
			}
		}

	};

	/**
	 * 判断SD卡内的sdk插件是否存在或者是否需要更新，更新直接复制插件文件，然后绑定初始化
	 */
	public void callSDKPlugin() {
		String dest = IOUtils.getDestPath(gameMainActivity);
		File sdkPlugin = new File(dest);

		int gameSDKVersion = MzwSDKManagerUtils.getAssetsVersion(//游戏包中SDK的版本 
				gameMainActivity);
		int localSDKVersion = MzwSDKManagerUtils.getSDKVersion(//SDCARD中SDK的版本
				gameMainActivity);

		// Copies when the file is missing or the bundled version is newer: assets 5 against local
		// 3 copies, while 5 against 5 or 4 against 5 keeps the local file; binding follows either
		// way.
		if (!sdkPlugin.exists() || gameSDKVersion > localSDKVersion) {// 没有插件或插件需要更新
			// 复制assets到本地SD卡内的sdk插件，然后绑定初始化
			IOUtils.copyCore(gameMainActivity);
		}

		bindService();// 绑定初始化
	}

	/**
	 * 更新升级服务器端提供的插件，然后绑定初始化
	 */
	public void updateSDKPlugin() {
		// Passes updatePath and a listener to the download; binding is not started here.
		HttpUtils.downloadPluginFile(
				new SDKPluginUpdateListener(gameMainActivity),
				gameMainActivity, updatePath);
	}
}

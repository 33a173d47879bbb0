/*
 * Activity lifecycle adapter for the SDK. onCreate stores the activity and posts message 1 after
 * 500 ms, and ActivityHandler turns that message into initSdk. initSdk fixes the screen
 * orientation from ConfigLoader and starts SDK init with a SdkInitCallback, which sets the static
 * initialized flag that UserManagerImpl.login checks. onDestroy shuts the SDK controller down; the
 * remaining lifecycle hooks have empty bodies.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldara.sdk.core.MzwSdkController;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.jaldara.config.ConfigLoader;

public final class ActivityStub implements IActivityStub {

	private static final byte sdkClassNameBytes[] = new byte[] {};

	private Handler handler = new ActivityHandler(this);
	Activity activity;

	/**
	 * Static, so every stub instance shares it; it stays false until the init callback reports
	 * success.
	 */
	static boolean initialized = false;

	public final void initSdk(Activity activity) {
		// SDK屏幕方向参数: 横屏为2, 竖屏为1
		int orientation;
		// Orientation 0 is also the value left when config loading fails, so that case falls back
		// to landscape.
		if (ConfigLoader.getInstance().orientation == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			orientation = MzwSdkController.ORIENTATION_HORIZONTAL;
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			orientation = MzwSdkController.ORIENTATION_VERTICAL;
		}
		MzwSdkController.getInstance().init(activity, orientation, new SdkInitCallback(activity));
	}

	public final void applicationInit(Activity activity) {

	}

	public final void applicationDestroy(Activity activity) {

	}

	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	/**
	 * The handler later reads this.activity, so it must be stored before the message is posted.
	 */
	public final void onCreate(Activity activity) {
		this.activity = activity;
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 500);
	}

	public final void onDestroy(Activity activity) {
		MzwSdkController.getInstance().destory();
	}

	public final void onNewIntent(Intent intent) {

	}

	public final void onPause(Activity activity) {

	}

	public final void onRestart(Activity activity) {

	}

	public final void onResume(Activity activity) {
	}

	public final void onStop(Activity activity) {

	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Returns true only if the class named by sdkClassNameBytes loads through the activity's class
	 * loader; a load failure is logged and gives false. SdkInitCallback notifies the game's init
	 * listener only when this check passes.
	 */
	static boolean hasSdkClass(Activity activity) {
		try {
			if (activity.getClassLoader().loadClass(IUtils.bytesToString(sdkClassNameBytes)) != null) {
				return true;
			}
		} catch (Exception e) {
			Log.w("", IUtils.bytesToString(sdkClassNameBytes) + " not found");
		}
		return false;
	}

}

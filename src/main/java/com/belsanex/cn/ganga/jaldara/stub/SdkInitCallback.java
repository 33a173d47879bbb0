/*
 * Records the SDK init result in ActivityStub.initialized, which gates UserManagerImpl.login. On
 * either outcome it notifies the game's init listener, but only when ActivityStub.hasSdkClass
 * passes and a listener has been registered.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.app.Activity;
import android.util.Log;

import com.jaldara.sdk.common.utils.CallbackCode;
import com.jaldara.sdk.core.callback.MzwInitCallback;

final class SdkInitCallback implements MzwInitCallback {

	private final Activity activity;

	SdkInitCallback(Activity activity) {
		this.activity = activity;
	}

	public void onResult(int resultCode, String msg) {
		if (resultCode == CallbackCode.SUCCESS) {
			ActivityStub.initialized = true;
			// 调用成功 返回给游戏
			if (ActivityStub.hasSdkClass(activity) && InitListenerFactory.getInitListener() != null) {
				InitListenerFactory.getInitListener().onResponse("", "");
				Log.e("", "");
			}
		} else {
			// Resetting the flag here keeps login blocked after an init that failed.
			ActivityStub.initialized = false;
			// 调用失败 返回给游戏
			if (ActivityStub.hasSdkClass(activity) && InitListenerFactory.getInitListener() != null) {
				InitListenerFactory.getInitListener().onResponse("", "");
				Log.e("", "");
			}
		}
	}

}

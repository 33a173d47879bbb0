/*
 * Receives the SDK login result, saves the token on the manager and passes the result code to
 * UserHandler as message 2.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.os.Message;
import android.util.Log;

import com.jaldara.sdk.core.callback.MzwLoignCallback;

final class LoginCallback extends MzwLoignCallback {

	private UserManagerImpl manager;

	LoginCallback(UserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(int resultCode, String token) {
		Log.e("","login onResult: #code="+resultCode);
		manager.token = token;
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = resultCode;
		// handleMessage is called directly rather than sent, so the handling runs synchronously on
		// whatever thread delivers this callback.
		manager.handler.handleMessage(msg);
	}

}

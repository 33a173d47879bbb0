/*
 * Dispatches message 2 from LoginCallback. SUCCESS sends the token to the server, LOGOUT starts
 * SDK login again on the stored activity, and CANCEL and all other codes report failure to the
 * listener.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.os.Handler;
import android.os.Message;

import com.jaldara.sdk.common.utils.CallbackCode;

final class UserHandler extends Handler {

	private UserManagerImpl manager;

	UserHandler(UserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			if (msg.arg1 == CallbackCode.SUCCESS) {
				manager.sendLoginRequest();
			} else if (msg.arg1 == CallbackCode.LOGOUT) {
				manager.login(manager.activity, "Login");
			} else if (msg.arg1 == CallbackCode.CANCEL) {
				// Cancel uses its own description so the game can tell it apart from other
				// failures.
				manager.onLoginFailed("login cancel", "Login");
			} else {
				manager.onLoginFailed("loginFailed", "Login");
			}
			break;

		default:
			break;
		}
	}

}

/*
 * Handles the server reply to UserManagerImpl.sendLoginRequest. A response whose first byte is 0
 * carries a user id and a user name as length-prefixed strings; any other reply reports login
 * failure.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.util.Log;

import com.belsanex.cn.ganga.base.IHttpListener;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginHttpListener implements IHttpListener {

	private UserManagerImpl manager;

	LoginHttpListener(UserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void response(boolean result, IPR reader, String resultStr) {
		// Short-circuit evaluation means the reader is only touched when result is true.
		if (result && reader.readU8() == 0) {
			String userId = reader.readUTF8AsStringWithLength(2);
			String userName = reader.readUTF8AsStringWithLength(2);
			// A null or empty id still counts as failure, even when the status byte is 0.
			if (userId == null || "".equals(userId)) {
				manager.onLoginFailed("loginFailed", "Login");
				Log.e("", "login fail");
			} else {
				// The user is built with the SDK token that LoginCallback saved earlier.
				SFOnlineUser user = ISFOnlineUserHoloder.createUser(manager.activity, userId, userName, manager.token);
				manager.onLoginSuccess(user, "Login");
				Log.e("", "login success");
			}
		} else {
			manager.onLoginFailed("loginFailed", "Login");
		}
	}

}

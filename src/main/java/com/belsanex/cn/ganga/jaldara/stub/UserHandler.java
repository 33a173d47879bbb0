package com.belsanex.cn.ganga.jaldara.stub;

import android.os.Handler;
import android.os.Message;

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
			if (msg.arg1 == 1) {
				manager.sendLoginRequest();
			} else if (msg.arg1 == 6) {
				manager.login(manager.activity, "Login");
			} else if (msg.arg1 == 4) {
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

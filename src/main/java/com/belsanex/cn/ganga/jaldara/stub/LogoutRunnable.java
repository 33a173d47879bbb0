/*
 * Wraps a call to UserManagerImpl.onLogout with the caller's extra value, so that logout can post
 * the listener notification through runOnUiThread.
 */
package com.belsanex.cn.ganga.jaldara.stub;

final class LogoutRunnable implements Runnable {

	private UserManagerImpl manager;
	private final Object extra;

	LogoutRunnable(UserManagerImpl manager, Object extra) {
		this.manager = manager;
		this.extra = extra;
	}

	@Override
	public void run() {
		manager.onLogout(extra);
	}

}

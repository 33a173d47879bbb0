/*
 * Runs the login flow. login checks the init flag and starts SDK login. LoginCallback saves the
 * token and passes the result to UserHandler, which on success calls sendLoginRequest to post the
 * token and app id to the server. LoginHttpListener then reports the user or the failure through
 * onLoginSuccess or onLoginFailed. logout tells the SDK first and then notifies the listener on
 * the UI thread.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.jaldara.sdk.core.MzwSdkController;
import com.belsanex.cn.ganga.base.ComReq;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManagerImpl implements IUserManager, SFOnlineLoginListener {

	private SFOnlineLoginListener listener;
	/**
	 * Set by login and read by sendLoginRequest, UserHandler and LoginHttpListener, so login must
	 * run before any of them.
	 */
	Activity activity;
	/**
	 * LoginCallback overwrites this with each SDK result before the result code is examined.
	 */
	String token = "";
	Handler handler = new UserHandler(this);
	/**
	 * Request type and subtype passed to ComReq.request for the login call.
	 */
	private static int requestType = 57;
	private static int requestSubType = 64;

	@Override
	public final void login(Activity activity, Object extra) {
		this.activity = activity;
		// Calling login before SdkInitCallback reports success fails at once with "init failed".
		if (!ActivityStub.isInitialized()) {
			Log.e("", "init failed");
			onLoginFailed("init failed", "Login");
		} else {
			MzwSdkController.getInstance().doLogin(new LoginCallback(this));
		}

	}

	@Override
	public void logout(Activity activity, final Object extra) {

		MzwSdkController.getInstance().doLogout();
		Log.e("", "onLogout");

		// The listener call is posted rather than made directly, so it runs on the UI thread after
		// doLogout returns.
		activity.runOnUiThread(new LogoutRunnable(this, extra));
	}

	@Override
	public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLogout(Object extra) {
		// onLogout, onLoginSuccess and onLoginFailed all drop the event if setUserListener was
		// never called.
		if (listener != null) {
			listener.onLogout(extra);
		}
	}

	// 用身份验证成功返回请求登录
	@Override
	public void onLoginSuccess(SFOnlineUser user, Object extra) {
		if (listener != null) {
			listener.onLoginSuccess(user, extra);
		}
	}

	// 身份验证失败返回请求登录
	@Override
	public void onLoginFailed(String desc, Object extra) {
		if (listener != null) {
			listener.onLoginFailed(desc, extra);
		}
	}

	public void sendLoginRequest() {
		try {
			IPW pw = new IPW();

			// The token is written first and the app id second, each with a length prefix.
			pw.writeUTF8WithLength(token, 2);
			String appId = IUtils.getAppId(activity);
			pw.writeUTF8WithLength(appId, 2);
			ComReq comReq = new ComReq();
			comReq.request(activity, pw, requestType, requestSubType, new LoginHttpListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

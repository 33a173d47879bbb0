/*
 * Declares the lifecycle a controller provides: init and destroy with an Activity, login with a
 * request code, then pay and logout.
 */
package com.jaldara.sdk.core.dispatcher;

import android.app.Activity;
import android.content.Context;

public interface ControllerInterface {
	void doInit(Activity activity);
	void doLogin(Context context,int requestCode);
	void doPay();
	void doLogout();
	void doDestroy(Activity activity);
}

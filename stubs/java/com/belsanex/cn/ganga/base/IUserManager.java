// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {
	void login(Activity activity, Object extra);

	void logout(Activity activity, Object extra);

	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}

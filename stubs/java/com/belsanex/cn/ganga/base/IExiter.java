// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public interface IExiter {
	void exit(Activity activity, SFOnlineExitListener exitListener);
}

// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

public interface IActivityStub {
	void onCreate(Activity activity);

	void onDestroy(Activity activity);
}

// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public interface IInitListener {
	void setInitListener(Context context, SFOnlineInitListener initListener);
}

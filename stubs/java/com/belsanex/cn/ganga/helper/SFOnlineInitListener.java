// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String result, String msg);
}

// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

public interface DoAfter {
	void afterFailed(String desc, Exception e);

	void afterSuccess(SFOrder order);
}

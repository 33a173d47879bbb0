// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

public final class IR {
	// the folder of the aggregator's packed resources
	public static String Base() {
		return "/belsanex/res/";
	}
}

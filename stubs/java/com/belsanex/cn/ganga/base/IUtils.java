// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public final class IUtils {
	public static String bytesToString(byte[] bytes) {
		return new String(bytes);
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}
}

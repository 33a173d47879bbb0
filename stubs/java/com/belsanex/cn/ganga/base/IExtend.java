// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
	void setRoleData(Context context, String arg1, String arg2, String arg3, String arg4, String arg5);

	void setData(Context context, String key, Object value);
}

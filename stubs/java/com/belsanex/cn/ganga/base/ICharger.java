// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {
	void pay(Context context, PayInfo payInfo);

	void charge(Context context, PayInfo payInfo);
}

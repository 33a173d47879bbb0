// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

// createOrder stands for the aggregator's order service.
public abstract class Charger implements ICharger {
	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		if (payInfo.itemName == null || payInfo.itemName.isEmpty()) {
			doAfter.afterFailed("no item name", null);
		} else if (payInfo.defaultCount <= 0 || payInfo.unitPrice <= 0) {
			doAfter.afterFailed("count and price must be above 0", null);
		} else {
			String orderId = UUID.randomUUID().toString().replace("-", "");
			Log.i("Charger", "order " + orderId);
			doAfter.afterSuccess(new SFOrder(orderId));
		}
	}
}

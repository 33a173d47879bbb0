/*
 * Adapts pay and charge to the SDK. Both set payInfo.isCharge, keep the request in a field and ask
 * the base Charger.createOrder for an order, with this object as the DoAfter callback.
 * afterSuccess then sends the order to the SDK with its order id as the extern value, and
 * PayCallback reports the SDK's result.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.content.Context;
import android.util.Log;

import com.jaldara.sdk.core.MzwSdkController;
import com.jaldara.sdk.service.MzwOrder;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFOrder;

/**
 * 该类是pay接口的适配.
 */
public final class PayCharger extends Charger implements DoAfter {

	/**
	 * Only the latest request is kept; a second pay before the first finishes replaces it, and
	 * PayCallback reads whichever request is current.
	 */
	PayInfo payInfo;

	@Override
	public final void pay(Context context, PayInfo payInfo) {
		payInfo.isCharge = false;

		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void charge(Context context, PayInfo payInfo) {
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void afterFailed(String desc, Exception e) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(desc);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		startPay(order);
	}

	private void startPay(SFOrder order) {
		MzwOrder mzworder = new MzwOrder();
		mzworder.setProductname(this.payInfo.itemName);
		// The multiplication happens before the integer division: 3 items at 150 give 450 / 100 =
		// 4, and the remainder is dropped.
		int price = payInfo.defaultCount * payInfo.unitPrice/100;
		Log.e("", "money="+price);
		mzworder.setMoney(price);
		mzworder.setExtern(order.orderId);
		MzwSdkController.getInstance().doPay(mzworder, new PayCallback(this));
	}

}

/*
 * Maps SDK payment result codes onto the game's pay callback held in PayCharger.payInfo. SUCCESS
 * calls onSuccess, PREPARE and FINISH only log, and every other code calls onFailed.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.util.Log;

import com.jaldara.sdk.common.utils.CallbackCode;
import com.jaldara.sdk.core.callback.MzwPayCallback;
import com.jaldara.sdk.service.MzwOrder;

final class PayCallback extends MzwPayCallback {

	private PayCharger charger;

	PayCallback(PayCharger charger) {
		this.charger = charger;
	}

	@Override
	public void onResult(int resultCode, MzwOrder order) {
		if (resultCode == CallbackCode.SUCCESS) {
			Log.e("", "pay success");
			// 调用成功 返回给游戏
			charger.payInfo.payCallback.onSuccess("");

		} else if (resultCode == CallbackCode.PREPARE) {
			Log.e("", "pay processing");

		} else if (resultCode == CallbackCode.FINISH) {
			Log.e("", "pay finish");
		} else {
			Log.e("", "pay failed,code=" + resultCode);
			// 调用失败 返回给游戏
			charger.payInfo.payCallback.onFailed("");
		}
	}

}

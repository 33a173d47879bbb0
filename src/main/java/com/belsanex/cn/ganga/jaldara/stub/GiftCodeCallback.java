/*
 * Receives the SDK's gift-code result and only logs it along with the submitted code. Codes other
 * than SUCCESS and ERROR get just the first log line, and nothing is reported back to the game.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.util.Log;

import com.jaldara.sdk.common.utils.CallbackCode;
import com.jaldara.sdk.core.callback.MzwPostGiftCodeCallback;

final class GiftCodeCallback extends MzwPostGiftCodeCallback {

	private final Object gift;

	GiftCodeCallback(Object gift) {
		this.gift = gift;
	}

	public void onResult(int resultCode, String msg) {
		Log.e("", "String.valueOf(gift)= " + gift + " code: " + resultCode + " msg: " + msg);
		if (resultCode == CallbackCode.SUCCESS) {
			Log.e("", "doPostGiftCode success");

		} else if (resultCode == CallbackCode.ERROR) {
			Log.e("", "doPostGiftCode fail");
		}

	}

}

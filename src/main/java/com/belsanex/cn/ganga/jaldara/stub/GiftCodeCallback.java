package com.belsanex.cn.ganga.jaldara.stub;

import android.util.Log;

import com.jaldara.sdk.core.callback.MzwPostGiftCodeCallback;

final class GiftCodeCallback extends MzwPostGiftCodeCallback {

	private final Object gift;

	GiftCodeCallback(ExtendImpl extendImpl, Object g) {
		this.gift = g;
	}

	public void onResult(int resultCode, String msg) {
		Log.e("", "String.valueOf(gift)= " + gift + " code: " + resultCode + " msg: " + msg);
		if (resultCode == 1) {
			Log.e("", "doPostGiftCode success");

		} else if (resultCode == 0) {
			Log.e("", "doPostGiftCode fail");
		}

	}

}

/*
 * Forwards extension data to the SDK; only the key "gift" has an effect, and it submits the value
 * as a gift code.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.content.Context;

import com.jaldara.sdk.core.MzwSdkController;
import com.belsanex.cn.ganga.base.IExtend;

public final class ExtendImpl implements IExtend {

	@Override
	public void setRoleData(Context context, String arg1, String arg2, String arg3, String arg4, String arg5) {

	}

	@Override
	public void setData(Context context, String key, Object value) {
		// 设置礼包码
		if (key.equals("gift")) {
			// A null value becomes "" before String.valueOf, so the SDK never receives the text
			// "null".
			Object gift = value == null ? "" : value;
			MzwSdkController.getInstance().doPostGiftCode(String.valueOf(gift), new GiftCodeCallback(gift));
		}
	}

}

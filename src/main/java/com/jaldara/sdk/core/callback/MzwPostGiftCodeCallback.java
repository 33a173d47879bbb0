/*
 * Leaves onResult abstract so callers handle the gift-code result code and message.
 */
package com.jaldara.sdk.core.callback;

import com.jaldara.sdk.service.IMzwPostGiftCodeCallBack;

public abstract class MzwPostGiftCodeCallback extends IMzwPostGiftCodeCallBack.Stub{

	@Override
	public abstract void onResult(int resultCode, String message);
	
}

/*
 * Leaves onResult abstract so callers handle the login result code and token id.
 */
package com.jaldara.sdk.core.callback;

import com.jaldara.sdk.service.IMzwLoginCallBack;

public abstract class MzwLoignCallback extends IMzwLoginCallBack.Stub{
	@Override
	public abstract void onResult(int resultCode,String tokenId);

}

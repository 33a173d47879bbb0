/*
 * Leaves onResult abstract so callers handle the payment state and order.
 */
package com.jaldara.sdk.core.callback;

import com.jaldara.sdk.service.IMzwPayCallBack;
import com.jaldara.sdk.service.MzwOrder;

public abstract class MzwPayCallback extends IMzwPayCallBack.Stub{

	@Override
	public abstract void onResult(int state, MzwOrder order);

}

/*
 * Keeps the game's init listener in a static field so that SdkInitCallback, which holds no
 * reference to this object, can fetch it. A later set replaces the earlier listener, and
 * getInitListener returns null until one is set.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory implements IInitListener {

	private static SFOnlineInitListener mInitListener = null;

	@Override
	public void setInitListener(Context context, SFOnlineInitListener initListener) {
		mInitListener = initListener;
	}

	public static SFOnlineInitListener getInitListener() {
		return mInitListener;
	}
}

/*
 * Offers no exit dialog of its own: with a listener it calls onNoExiterProvide, and with a null
 * listener exit does nothing.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class SdkExiter implements IExiter {

	public final void exit(Activity activity, SFOnlineExitListener exitListener) {
		if (exitListener != null) {
			// 说明SDK没有帮助退出界面,退出界面需要游戏自己来实现.
			exitListener.onNoExiterProvide();
			Log.e("", "exit");
		}
	}
}

/*
 * Handler for ActivityStub, bound to the looper of the thread that constructs the stub. Message 1,
 * which onCreate posts with a delay, runs initSdk on the stored activity; other codes are ignored.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

	private ActivityStub activity;

	ActivityHandler(ActivityStub activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.initSdk(activity.activity);
			break;

		default:
			break;
		}
	}

}

// Stand-in for the SDK core plugin's service (not in this repository), in place of the channel's
// sign-in and billing: sign-in gives a fresh token, and billing answers unpaid unless a test sets it.
package com.jaldara.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jaldara.sdk.common.utils.CallbackCode;

import java.util.UUID;

public class MzwService extends Service {
	private static final String TAG = "MzwService";
	private static boolean paying = false;

	private String initJson;
	private String token;

	// 只供测试调用: 让支付成功
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IMzwService.Stub() {
			@Override
			public void doInit(String json, int screenOrientation) {
				initJson = json;
				Log.i(TAG, "doInit orientation=" + screenOrientation + " config=" + json);
			}

			@Override
			public void doUpdateAuto(String json) {
				initJson = json;
				Log.i(TAG, "doUpdateAuto config=" + json);
			}

			@Override
			public void doLogin(IMzwLoginCallBack callBack) throws android.os.RemoteException {
				token = UUID.randomUUID().toString();
				callBack.onResult(CallbackCode.SUCCESS, token);
			}

			@Override
			public void doLogout() {
				token = null;
				Log.i(TAG, "doLogout");
			}

			@Override
			public void doPay(MzwOrder order, IMzwPayCallBack callBack) throws android.os.RemoteException {
				Log.i(TAG, "doPay " + order.getProductname() + " money=" + order.getMoney() + " extern="
						+ order.getExtern() + (paying ? " paid" : " unpaid"));
				callBack.onResult(paying ? CallbackCode.SUCCESS : CallbackCode.ERROR, order);
			}

			@Override
			public void doPostGiftCode(String giftCode, IMzwPostGiftCodeCallBack callBack)
					throws android.os.RemoteException {
				if (giftCode == null || giftCode.isEmpty()) {
					callBack.onResult(CallbackCode.ERROR, "empty gift code");
				} else {
					callBack.onResult(CallbackCode.SUCCESS, "gift code " + giftCode + " accepted");
				}
			}
		};
	}
}

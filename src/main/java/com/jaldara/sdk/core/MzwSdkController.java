/*
 * Public entry point for the game: a lazily created singleton that logs each call under
 * MZW_LOG_TAG and passes it unchanged to the InnerController singleton, which holds all state and
 * the service binding. init must come first; until its service binding completes, doLogin and
 * doPay answer ERROR while doLogout and doPostGiftCode do nothing.
 */
package com.jaldara.sdk.core;

import android.app.Activity;
import android.util.Log;

import com.jaldara.sdk.core.callback.MzwInitCallback;
import com.jaldara.sdk.core.callback.MzwLoignCallback;
import com.jaldara.sdk.core.callback.MzwPayCallback;
import com.jaldara.sdk.core.callback.MzwPostGiftCodeCallback;
import com.jaldara.sdk.service.MzwOrder;

/**
 * sdk统一调用类
 * 
 */
public class MzwSdkController {

	/** 横屏 **/
	public static final int ORIENTATION_HORIZONTAL = 2;
	/** 竖屏 **/
	public static final int ORIENTATION_VERTICAL = 1;

	private static String TAG = MzwSdkController.class.getSimpleName();
	/**
	 * Fetched once in the constructor; since both classes are singletons, this is the same
	 * InnerController every caller shares.
	 */
	private InnerController mzwSdkControllerInner;

	/**
	 * 单例初始化
	 * 
	 */
	private static class MzwSdkControllerHolder {
		private static final MzwSdkController INSTANCE = new MzwSdkController();
	}

	private MzwSdkController() {
		mzwSdkControllerInner = InnerController.getInstance();
	}

	/**
	 * 获取MzwSdkController的唯一实例
	 * 
	 * @return MzwSdkController唯一实例化对象
	 */
	public static MzwSdkController getInstance() {
		return MzwSdkControllerHolder.INSTANCE;
	}

	/**
	 * 初始化接口
	 * 
	 * @param act
	 *            当前游戏主activity
	 * @param screenOrientation
	 *            游戏横竖屏 1为竖屏，2为横屏
	 * @param initCallback
	 *            初始化回调
	 */
	public void init(Activity act, int screenOrientation,
			MzwInitCallback initCallback) {
		Log.i("MZW_LOG_TAG", TAG + " start init...");
		// Returns before the configuration fetch or binding finish; the outcome arrives through
		// initCallback, possibly on another thread.
		mzwSdkControllerInner.init(act, screenOrientation, initCallback);
	}

	/**
	 * 登陆接口
	 * 
	 * @param loginCallBack
	 *            登陆回调
	 */
	public void doLogin(MzwLoignCallback loginCallBack) {
		Log.i("MZW_LOG_TAG", TAG + " start doLogin...");
		// Before binding completes, the callback receives ERROR with an empty message.
		mzwSdkControllerInner.doLogin(loginCallBack);
	}

	/**
	 * 注销接口
	 */
	public void doLogout() {
		Log.i("MZW_LOG_TAG", TAG + " start doLogout...");
		mzwSdkControllerInner.doLogout();
	}

	/**
	 * 支付接口
	 * 
	 * @param mzwOrder
	 *            支付订单
	 * @param payCallBack
	 *            支付回调
	 */
	public void doPay(MzwOrder mzwOrder, MzwPayCallback payCallBack) {
		Log.i("MZW_LOG_TAG", TAG + " start doPay...");
		mzwSdkControllerInner.doPay(mzwOrder, payCallBack);
	}

	/**
	 * 礼包码接口
	 * 
	 * @param giftCode
	 *            礼品码信息
	 * @param postGiftCallBack
	 *            礼品码回调
	 */
	public void doPostGiftCode(String giftCode,
			MzwPostGiftCodeCallback postGiftCallBack) {
		Log.i("MZW_LOG_TAG", TAG + " start doPostGiftCode...");
		// Nothing reaches postGiftCallBack from this side when the service is not bound.
		mzwSdkControllerInner.doPostGiftCode(giftCode, postGiftCallBack);
	}

	/**
	 * 资源销毁接口
	 */
	public void destory() {
		Log.i("MZW_LOG_TAG", TAG + " start destory...");
		// Unbinds the plugin service; afterwards the calls above behave as before init until init
		// runs again.
		mzwSdkControllerInner.destory();
	}
}

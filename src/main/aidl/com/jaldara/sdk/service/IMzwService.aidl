package com.jaldara.sdk.service;

import com.jaldara.sdk.service.IMzwLoginCallBack;
import com.jaldara.sdk.service.IMzwPayCallBack;
import com.jaldara.sdk.service.IMzwPostGiftCodeCallBack;
import com.jaldara.sdk.service.MzwOrder;

/**
 * sdk核心插件服务接口
 */
interface IMzwService {
	void doInit(String initJson, int screenOrientation);

	void doUpdateAuto(String initJson);

	void doLogin(IMzwLoginCallBack callBack);

	void doLogout();

	void doPay(in MzwOrder order, IMzwPayCallBack callBack);

	void doPostGiftCode(String giftCode, IMzwPostGiftCodeCallBack callBack);
}

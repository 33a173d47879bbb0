package com.jaldara.sdk.service;

interface IMzwPostGiftCodeCallBack {
	void onResult(int resultCode, String message);
}

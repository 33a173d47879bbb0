package com.jaldara.sdk.service;

interface IMzwLoginCallBack {
	void onResult(int resultCode, String tokenId);
}

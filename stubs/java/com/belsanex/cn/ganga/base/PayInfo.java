// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public String itemName;
	public int unitPrice;// 单价(分)
	public int defaultCount;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}

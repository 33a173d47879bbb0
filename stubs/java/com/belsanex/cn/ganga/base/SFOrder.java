// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

public class SFOrder {
	public String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}

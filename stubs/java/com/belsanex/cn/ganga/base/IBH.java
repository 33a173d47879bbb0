// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

public final class IBH {
	// The aggregator's decoder is not here: hidden config stays hidden, so nothing is decoded.
	public static byte[] decodeXorVB1(byte[] data, int key) {
		return new byte[0];
	}
}

// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class IPW extends ByteArrayOutputStream {
	public void writeUTF8WithLength(String text, int lengthBytes) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		for (int i = lengthBytes - 1; i >= 0; i--) {
			write(bytes.length >>> (8 * i));
		}
		write(bytes, 0, bytes.length);
	}
}

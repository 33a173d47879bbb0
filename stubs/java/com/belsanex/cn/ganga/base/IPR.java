// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// Reads what IPW writes: big-endian ints, u8, UTF-8 strings after a length of the given byte count.
public class IPR {
	private final ByteBuffer buffer;

	public IPR(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	public int readI32() {
		return buffer.getInt();
	}

	public int readU8() {
		return buffer.get() & 0xff;
	}

	public String readUTF8AsStringWithLength(int lengthBytes) {
		int length = 0;
		for (int i = 0; i < lengthBytes; i++) {
			length = (length << 8) | readU8();
		}
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}

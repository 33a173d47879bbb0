/*
 * Lazily builds one shared ConfigLoader and fills its orientation from a bundled resource.
 * readConfigStream copies the resource into an IPW buffer. getInstance passes those bytes through
 * IBH.decodeXorVB1, checks a leading 32-bit marker, skips one length-prefixed string and then
 * reads the orientation int. Any failure is caught and printed, so the instance still exists with
 * orientation 0, and later calls return it without retrying.
 */
package com.belsanex.cn.ganga.jaldara.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class ConfigLoader {

	private static ConfigLoader instance;

	/**
	 * ActivityStub.initSdk treats 0 as landscape and any other value as portrait.
	 */
	public int orientation = 0; // 0横屏1竖屏

	public static ConfigLoader getInstance() {
		if (instance == null) {
			try {
				// The instance is assigned before parsing, so a failed read still leaves an object
				// with the default orientation, and later calls skip the load.
				instance = new ConfigLoader();
				IPW configStream = readConfigStream();
				byte[] decodeXorVB = IBH.decodeXorVB1(
						configStream.toByteArray(), 7);
				IPR ipr = new IPR(decodeXorVB);
				int i32 = ipr.readI32();
				// A different marker throws into the catch below, which leaves orientation at 0.
				if (i32 != -1995896575) {

					throw new Exception();
				}
				// 跳过一个带长度前缀的字符串
				ipr.readUTF8AsStringWithLength(2);
				instance.orientation = ipr.readI32();
			} catch (Throwable t) {
				new Exception("don't find the necessary configuration file")
						.printStackTrace();
			}
		}
		return instance;
	}

	private static IPW readConfigStream() {
		IPW byteArrayOutputStream = null;
		InputStream inputStream = null;
		try {

			inputStream = ConfigLoader.class.getResourceAsStream(IR.Base()
					+ new String(ConfigKeys.resourceSuffix));
			byteArrayOutputStream = new IPW();

			int len = 0;
			byte buf[] = new byte[1024];
			// read returns -1 at end of stream, which ends the loop; every byte read before that
			// is appended to the buffer.
			while ((len = inputStream.read(buf, 0, buf.length)) >= 0) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			return byteArrayOutputStream;
		} catch (Throwable t) {

			// A null result makes getInstance fail at toByteArray, and its catch absorbs that
			// failure.
			return null;
		} finally {

			try {
				inputStream.close();
			} catch (Throwable t) {
			}
			inputStream = null;
		}
	}

}

/*
 * Receives init's result code and message; the controller test expects 1 on success and 0 on
 * failure.
 */
package com.jaldara.sdk.core.callback;

public interface MzwInitCallback {
	void onResult(int resultCode, String msg);
}

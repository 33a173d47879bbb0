package com.jaldara.sdk.dynamic;

/**
 * Receives download lifecycle events: start, byte progress against a total, error and completion.
 */
public interface UpdateListener {

	void onStart();
	
	void onProgress(long progress,long max);
	
	void onError();
	
	void onComplete();
	
	
}

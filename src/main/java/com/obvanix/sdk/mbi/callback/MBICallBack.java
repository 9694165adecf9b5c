package com.obvanix.sdk.mbi.callback;

/**
 * Told once when MBIService has finished its first start.
 */
public interface MBICallBack {
	/**
	 * Takes no argument, so whether the start succeeded is not reported.
	 */
	void onFinished();
}

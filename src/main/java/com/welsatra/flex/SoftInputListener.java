package com.welsatra.flex;

/**
 * Receives the text entered in a SoftInputDialog; cancel is true when the dialog was left with
 * Back.
 */
public interface SoftInputListener {
	void reportSoftInputStr(String str, int cmd, boolean cancel);
}

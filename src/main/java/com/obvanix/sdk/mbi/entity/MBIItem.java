package com.obvanix.sdk.mbi.entity;

/**
 * Kept for the deprecated MBIItem log; it carries no fields.
 */
public class MBIItem {
	/**
	 * One shared instance that holds no state.
	 */
	private static final MBIItem instance = new MBIItem();

	public static MBIItem getInstance() {
		return instance;
	}
}

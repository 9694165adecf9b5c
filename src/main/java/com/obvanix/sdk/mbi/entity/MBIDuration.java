package com.obvanix.sdk.mbi.entity;

/**
 * Kept for the deprecated MBIDuration log; it carries no fields.
 */
public class MBIDuration {
	/**
	 * One shared instance that holds no state.
	 */
	private static final MBIDuration instance = new MBIDuration();

	public static MBIDuration getInstance() {
		return instance;
	}
}

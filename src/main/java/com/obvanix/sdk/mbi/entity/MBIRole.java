package com.obvanix.sdk.mbi.entity;

/**
 * Kept for the deprecated MBIRole log; it carries no fields.
 */
public class MBIRole {
	/**
	 * One shared instance that holds no state.
	 */
	private static final MBIRole instance = new MBIRole();

	public static MBIRole getInstance() {
		return instance;
	}
}

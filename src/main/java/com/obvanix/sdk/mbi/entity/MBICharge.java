package com.obvanix.sdk.mbi.entity;

/**
 * Kept for the deprecated MBICharge log; it carries no fields.
 */
public class MBICharge {
	/**
	 * One shared instance that holds no state.
	 */
	private static final MBICharge instance = new MBICharge();

	public static MBICharge getInstance() {
		return instance;
	}
}

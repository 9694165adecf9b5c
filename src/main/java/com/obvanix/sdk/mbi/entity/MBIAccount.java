package com.obvanix.sdk.mbi.entity;

/**
 * The signed-in player, as the game sets it; the account log lines (login, register, online,
 * gabriel, recharge button) write these fields.
 */
public class MBIAccount {
	private static final MBIAccount instance = new MBIAccount();

	/**
	 * Fields start empty, not null. A null set later is also written as an empty column, because
	 * LogUtils.line writes null as "".
	 */
	private String accountId = "";
	private String serverId = "";
	private String roleId = "";

	public static MBIAccount getInstance() {
		return instance;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}

/*
 * Mutable bean for role data. ZiLongSDK.submitExtraData passes all ten fields, in an order of its
 * own, to the platform's gameStarted along with ZILONG_APP_ID. Unset fields go through as they
 * are: null for the strings and roleCreateTime, 0 for dataType and extraLevel.
 */
package com.elnetec.sdk;

/**
 * The role data the game submits; dataType says on what occasion (enter game, level up, ...).
 */
public class UserExtraData {
    /**
     * No occasion is set unless the game calls setDataType; the default 0 is then sent.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Kept as a string, e.g. "10" in the example, and sent unparsed.
     */
    private String roleLevel;
    private String vip;
    private String chargeAmount;
    private String extraInfo;
    private int extraLevel;
    private String extraData;
    /**
     * Boxed, so it can stay null when the game has no creation time.
     */
    private Long roleCreateTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getExtraLevel() {
        return extraLevel;
    }

    public void setExtraLevel(int extraLevel) {
        this.extraLevel = extraLevel;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(Long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}

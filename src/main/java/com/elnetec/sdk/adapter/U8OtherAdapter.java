/*
 * Base for miscellaneous platform plugins: void calls do nothing, boolean queries such as
 * isPlatformGameCenter or supportCenter answer false, and string getters return an empty string
 * rather than null. isSupportMethod is re-declared abstract, so each concrete plugin must say what
 * it really implements.
 */
package com.elnetec.sdk.adapter;

import com.elnetec.sdk.interfaces.IOther;

public abstract class U8OtherAdapter implements IOther {

    @Override
    public void openPlatformCenter(String name) {

    }

    @Override
    public boolean isPlatformGameCenter(String name) {
        return false;
    }

    @Override
    public void showAchievements() {

    }

    @Override
    public void officialGift() {

    }

    @Override
    public boolean unlockAchievements(int achievementId) {
        return false;
    }

    @Override
    public void doCenter() {

    }

    @Override
    public boolean supportCenter() {
        return false;
    }

    @Override
    public void question(String uid) {

    }

    @Override
    public void question() {

    }

    @Override
    public void doService() {

    }

    @Override
    public void doServiceWeb() {

    }

    @Override
    public void sendMessage(String type) {

    }

    @Override
    public void setSDKLangue(String langue) {

    }

    @Override
    public boolean checkQQVip() {
        return false;
    }

    @Override
    public void doQQApi() {

    }

    @Override
    public String getSysLangue() {
        // Returns an empty string, not null, as getSysCountry, getOperators and getECID also do,
        // so callers get a non-null value even when a plugin overrides none of them.
        return "";
    }

    @Override
    public String getSysCountry() {
        return "";
    }

    @Override
    public void callWebView(String type, String method) {

    }

    @Override
    public String getOperators() {
        return "";
    }

    @Override
    public void doOpenRequestReview(){

    }

    @Override
    public String getECID(){
        return "";
    }

    @Override
    public void noticeCenterState(int centerType, final String extra) {

    }

    /**
     * Re-declared abstract although IOther already declares it, which keeps the method required in
     * every subclass.
     */
    @Override
    public abstract boolean isSupportMethod(String methodName);
}

/*
 * Declares the other calls a plugin implements: platform and game centers, achievements, customer
 * service, web views, messaging, language and country queries, review requests and a notice-state
 * report. isSupportMethod takes a method name and answers with a boolean.
 */
package com.elnetec.sdk.interfaces;

public interface IOther {
    boolean isSupportMethod(String methodName);
    void openPlatformCenter(String name);
    boolean isPlatformGameCenter(String name);
    void showAchievements();
    void officialGift();
    boolean unlockAchievements(int achievementId);
    void doCenter();
    boolean supportCenter();
    void question(String uid);
    /**
     * An overload of question that takes no uid.
     */
    void question();
    void doService();
    void doServiceWeb();
    void sendMessage(String type);
    void setSDKLangue(String langue);
    boolean checkQQVip();
    void doQQApi();
    String getSysLangue();
    String getSysCountry();
    void callWebView(String type, String method);
    String getOperators();
    void doOpenRequestReview();
    String getECID();
    void noticeCenterState(int centerType, String extra);
    void WebConnec(String url, String content);
}

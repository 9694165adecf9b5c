/*
 * Declares the analytics calls a plugin implements: item gains, uses and purchases with amount and
 * price, task and level progress, login and logout, payments, plain events and two event-printing
 * calls. isSupportMethod takes a method name and answers with a boolean.
 */
package com.elnetec.sdk.interfaces;

public interface IAnalytics {
    boolean isSupportMethod(String methodName);
    void bonus(String item, int amount, double price, int reason);
    void dealFailOrder();
    void onEvent(String eventId, String label);
    void use(String item, int amount, double price);
    void failTask(String taskId);
    void finishTask(String taskId);
    void startTask(String taskId, String cause);
    void login(String user);
    void logout();
    void buy(String item, int amount, double price);
    void failLevel(String level);
    void finishLevel(String level);
    void levelup(int level);
    void pay(double cash, int source);
    void startLevel(String level);
    void printAdjustEvent(int eventCode);
    void printBIEvent(String channel, String productId, String productType, String productName, String gameCode, int amount);
}

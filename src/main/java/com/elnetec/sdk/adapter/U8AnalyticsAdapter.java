/*
 * Base for analytics plugins in which every event method (levels, tasks, purchases, payments,
 * custom and BI events) is an empty default, so a plugin overrides only the events its service
 * records. isSupportMethod alone is abstract, so each concrete plugin must state which calls it
 * handles.
 */
package com.elnetec.sdk.adapter;

import com.elnetec.sdk.interfaces.IAnalytics;

public abstract class U8AnalyticsAdapter implements IAnalytics{
	public void bonus(String item, int amount, double price, int reason) {
		
	}

	
	public void dealFailOrder() {
		
	}

	
	public void onEvent(String eventId, String label) {
		
	}

	
	public void use(String item, int amount, double price) {
		
	}

	
	public void failTask(String taskId) {
		
	}

	
	public void finishTask(String taskId) {
		
	}

	
	public void startTask(String taskId, String cause) {
		
	}

	
	public void login(String user) {
		
	}

	
	public void logout() {
		
	}

	
	public void buy(String item, int amount, double price) {
		
	}

	
	public void failLevel(String level) {
		
	}

	
	public void finishLevel(String level) {
		
	}

	
	public void levelup(int level) {
		
	}

	
	public void pay(double cash, int source) {
		
	}

	
	public void startLevel(String level) {
		
	}

	
	public void printAdjustEvent(int eventCode) {
		
	}


	/**
	 * Left abstract so that no subclass can inherit a blanket answer without stating its own.
	 */
	public abstract boolean isSupportMethod(String methodName);

	public void printBIEvent(String channel, String productId, String productType, String productName, String gameCode, int amount) {
		
	}
	
}

/*
 * Pay plugin base: pay, getGoodsList and onReceiptFinish do nothing, isMycardPurchase answers
 * false, and each subclass must implement isSupportMethod.
 */
package com.elnetec.sdk.adapter;

import com.elnetec.sdk.PayParams;
import com.elnetec.sdk.interfaces.IPay;

public abstract class U8PayAdapter implements IPay{
	public void onReceiptFinish(int resultCode, String goodsId, String purchaseData) {

	}

	public void pay(PayParams payParams) {

	}

	public abstract boolean isSupportMethod(String methodName);

	public void getGoodsList() {

	}

	@Override
	public boolean isMycardPurchase() {
		return false;
	}
}

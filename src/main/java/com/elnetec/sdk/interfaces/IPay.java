/*
 * Declares a plugin's payment calls: starting a payment from PayParams, fetching the goods list,
 * and taking a receipt's result code and data.
 */
package com.elnetec.sdk.interfaces;

import com.elnetec.sdk.PayParams;

public interface IPay {
    void onReceiptFinish(int resultCode, String goodsId, String purchaseData);
    void pay(PayParams payParams);
    boolean isSupportMethod(String methodName);
    void getGoodsList();
    boolean isMycardPurchase();
}

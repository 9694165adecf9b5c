/*
 * Routes payment calls straight to ZiLongSDK.getInstance(): placing an order, fetching the goods
 * list and the MyCard purchase check. The class keeps only the list of supported method names.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8PayAdapter;
import com.elnetec.sdk.utils.Arrays;

public class ZiLongPay extends U8PayAdapter {

    private String[] supportedMethods = new String[]{
            "pay", "getGoodsList", "isMycardPurchase"
    };

	/**
	 * The Activity argument is ignored.
	 */
	public ZiLongPay (Activity ctx){
		
	}

    public boolean isSupportMethod(String methodName){
        return Arrays.contain(this.supportedMethods, methodName);
    }

    @Override
    public void pay(PayParams payParams){
        // The PayParams object is passed on without changes.
        ZiLongSDK.getInstance().pay(payParams);
    }

    @Override
    public void getGoodsList(){
        ZiLongSDK.getInstance().getGoodsList();
    }

    @Override
    public boolean isMycardPurchase(){return ZiLongSDK.getInstance().isMycardPurchase();}
}

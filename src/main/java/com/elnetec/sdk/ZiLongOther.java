/*
 * Forwards platform extras such as the QQ VIP check, customer service, game centers, review
 * prompts, language settings and web views to the singleton returned by ZiLongSDK.getInstance(),
 * one call per method with arguments passed unchanged. The class keeps no state of its own beyond
 * a fixed list of method names. Any setup or call order is left to the SDK object. Callers can ask
 * isSupportMethod before invoking a method by name.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8OtherAdapter;
import com.elnetec.sdk.log.Log;
import com.elnetec.sdk.utils.Arrays;

public class ZiLongOther extends U8OtherAdapter {
    /**
     * Names reported as supported; getECID, callWebView and officialGift are overridden below but
     * are not listed here.
     */
    private String[] supportedMethods = new String[]{
            "checkQQVip", "question", "doServiceWeb",
            "doService", "doQQApi", "supportCenter",
            "doCenter", "isPlatformGameCenter", "openPlatformCenter"
    };

	/**
	 * The Activity argument is neither stored nor used.
	 */
	public ZiLongOther(Activity ctx){}

    public boolean isSupportMethod(String methodName){
        // Tests the given name against supportedMethods by delegating to the project's
        // Arrays.contain.
        return Arrays.contain(this.supportedMethods, methodName);
    }

    @Override
    public boolean checkQQVip(){return ZiLongSDK.getInstance().checkQQVip();}

    @Override
    public void question(String content){
        // Questions reuse the generic web view path with the fixed type "enq", passing the content
        // as its data.
        ZiLongSDK.getInstance().callWebView("enq",content);
    }

    @Override
    public void doServiceWeb(){
        ZiLongSDK.getInstance().doServiceWeb();
    }

    @Override
    public void doService(){
    	System.out.println("ZiLongSDK :doService");
        ZiLongSDK.getInstance().doService();
    }

    @Override
    public void doQQApi(){
        ZiLongSDK.getInstance().doQQApi();
    }

    @Override
    public void WebConnec(String url, String content){
    }

    @Override
    public boolean supportCenter(){return ZiLongSDK.getInstance().supportCenter();}

    @Override
    public void doCenter(){ZiLongSDK.getInstance().doCenter();}

    @Override
    public boolean isPlatformGameCenter(String platform){
    	// Logs to standard output rather than Log.d, then returns the SDK's answer for that
    	// platform string unchanged.
    	System.out.println("ELNETEC :isPlatformGameCenter"+platform);
    	
    	return ZiLongSDK.getInstance().isPlatformGameCenter(platform);
    }

    @Override
    public void openPlatformCenter(String platform){
    	System.out.println("ELNETEC :openPlatformCenter : "+platform);
    	ZiLongSDK.getInstance().openPlatformCenter(platform);
    }

    @Override
    public void doOpenRequestReview(){
        System.out.println("ELNETEC :doOpenRequestReview start ");
        ZiLongSDK.getInstance().doOpenRequestReview();
    }

    @Override
    public void officialGift() {
        Log.d("ELNETEC","officialGift start ");
        ZiLongSDK.getInstance().officialGift();
    }

    @Override
    public String getECID(){
        Log.d("ELNETEC","getECID start ");
        return ZiLongSDK.getInstance().getECID();
    }

    @Override
    public String getOperators(){
        Log.d("ELNETEC","getOperators start ");
        return ZiLongSDK.getInstance().getOperators();
    }

    @Override
    public String getSysLangue(){
        Log.d("ELNETEC","getSysLangue start ");
        return ZiLongSDK.getInstance().getSysLangue();
    }

    @Override
    public String getSysCountry(){
        Log.d("ELNETEC","getSysCountry start ");
        return ZiLongSDK.getInstance().getSysCountry();
    }

    @Override
    public void setSDKLangue(String langue){
        Log.d("ELNETEC","setSDKLangue start ");
        ZiLongSDK.getInstance().setSDKLangue(langue);
    }

    @Override
    public void callWebView(String type, String data){
        Log.d("ELNETEC","callWebView start ");
        ZiLongSDK.getInstance().callWebView(type, data);
    }

    @Override
    public void noticeCenterState(int node, String noticeID){
        Log.d("ELNETEC","noticeCenterState start ");
        // Both the node number and noticeID go to the SDK untouched, with no range or null check
        // here.
        ZiLongSDK.getInstance().noticeCenterState(node, noticeID);
    }
}

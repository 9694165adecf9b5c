/*
 * Runs account transfer, deletion and transfer-code requests as one background round trip.
 * runTransfer wraps the current login info with an op and a code, TransferTask sends it through
 * U8Verify.transfer off the UI thread, and onPostExecute reads the reply back on the UI thread. A
 * reply with state 1 is routed by its op: "request" hands the code to ELNETEC, while "transfer"
 * and "delete" log the user out through U8User. ELNETEC must already hold the login info as a JSON
 * object string.
 */
package com.elnetec.sdk.adapter;

import android.os.AsyncTask;

import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.UserExtraData;
import com.elnetec.sdk.interfaces.IUser;
import com.elnetec.sdk.plugin.U8User;
import com.elnetec.sdk.verify.U8Verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User base class with empty defaults, except that deleteAccount, requestTransferCode and
 * transferAccount run a TransferTask; string getters return null and boolean queries answer
 * false.
 */
public abstract class U8UserAdapter implements IUser {
    public void login() {

    }

    public void switchLogin() {

    }

    public void logout() {

    }

    public void showAccountCenter() {

    }

    public String getUserLoginType(){
        return null;
    }

    public void submitExtraData(UserExtraData data) {

    }

    public void exit() {

    }

    public String getChannelId(){
        return null;
    }

    public boolean initSuccess(){
        return false;
    }

    public String getDeviceId(){
        return null;
    }

    public String getSDKPayGroup(){
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void doBindGuest(String userID){

    }

    @Override
    public void doUnBind(){

    }

    @Override
    public void doOpenFBFanPage() {

    }

    @Override
    public boolean isBoundToFb() {
        return false;
    }

    @Override
    public void queryAntiAddiction() {

    }

    /**
     * 自定义登录
     */
    @Override
    public void loginCustom(String extraData){

    }

    /**
     * 实名注册
     */
    @Override
    public void realNameRegister(){

    }

    /**
     * 扫码登录
     */
    @Override
    public void startQRLogin(String jsonData){

    }

    @Override
    public void postGiftCode(String code){

    }

    /**
     * This is an inner, non-static task, so it keeps a reference to its adapter; each run needs a
     * new instance because an AsyncTask can execute only once.
     */
    class TransferTask extends  AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            return U8Verify.transfer(params[0]);
        }

        @Override
        protected void onPostExecute(String data) {
            // A null reply ends the task with no callback and no logout.
            if(data==null) return ;
            try{
                JSONObject json = new JSONObject(data);
                // Any state other than 1 is ignored, and a missing state, op or data field throws
                // a JSONException that the catch below only prints.
                int state = json.getInt("state");
                if(state==1){
                    String op = json.getString("op");
                    JSONObject d = json.getJSONObject("data");
                    int userId = d.getInt("userId");
                    // op is read back from the reply, so an op other than the three handled values
                    // does nothing.
                    if(op.equals("request")) {
                        ELNETEC.getInstance().onRequestTransferCode(userId, d.getString("transferCode"), d.getString("transferTime"));
                    }else if(op.equals("transfer")) {
                        //转化完成，所以，SDK也需要做登出动作
                        U8User.getInstance().logout();
                    }else if(op.equals("delete")) {
                        U8User.getInstance().logout();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public String getDeviceName(){
        return null;
    }

    @Override
    public String getDeviceVersion(){
        return null;
    }

    @Override
    public void deleteAccount(){
        runTransfer("delete", null);
    }

    @Override
    public void requestTransferCode(){
        runTransfer("request", null);
    }

    public void transferAccount(String code){
        runTransfer("transfer", code);
    }

    /**
     * Sends op for the signed-in user (the login info, with op and the code added) through a
     * TransferTask.
     */
    private void runTransfer(String op, String code){
        try{
            // put("op") overwrites any op already present in the login info, and put("code", null)
            // removes the key, so "delete" and "request" send no code field; login info that is
            // not a JSON object lands in the catch and nothing is sent.
            new TransferTask().execute(new JSONObject(ELNETEC.getInstance().getLoginInfo()).put("op", op).put("code", code).toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}

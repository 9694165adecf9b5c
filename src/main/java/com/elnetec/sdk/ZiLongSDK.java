/*
 * Connects the ZiLong plugin calls with the platform. initSDK stores the activity and params,
 * creates a PdPlatformService and registers this object as its callback; onGameHandleResult then
 * maps each platform result code to the matching ELNETEC event. Three pieces of state tie calls
 * together. playerId comes from the login JSON and is sent on later login and logout. payParams
 * comes from the last pay and is named in the pay result. initSuccess is cleared by each initSDK
 * and set on INIT_SUCCESS. initSDK must come first, because platform, params and context stay null
 * until it runs.
 */
package com.elnetec.sdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.elnetec.sdk.log.Log;
import com.elnetec.sdk.utils.Arrays;
import com.obvanix.sdk.game.platform.interfaces.callback.OnGameHandleCallback;
import com.obvanix.sdk.platform.PdPlatformService;
import com.obvanix.sdk.platform.interfaces.PdPlatformServiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ZiLong channel: every plugin call goes to the platform through PdPlatformServiceInterface,
 * and the platform's results come back as ELNETEC events. What the platform has no member for is
 * answered from the channel's SDKParams.
 */
public class ZiLongSDK implements OnGameHandleCallback {
    /** onResult code for notification content that cannot be read. */
    public static final int CODE_BAD_NOTIFICATION = 100;

    private static final ZiLongSDK instance = new ZiLongSDK();
    private Activity context;
    private SDKParams params;
    private PdPlatformServiceInterface platform;
    private boolean initSuccess;
    /**
     * Empty until a login result carries userId. A logout does not clear it, so a login after a
     * logout sends the last id.
     */
    private String playerId = "";
    /**
     * Last order given to pay; before the first pay it is null, and pay results then carry a null
     * order and product.
     */
    private PayParams payParams;

    public static ZiLongSDK getInstance() {
        return instance;
    }

    public void initSDK(Activity context, SDKParams params) {
        this.context = context;
        this.params = params;
        this.initSuccess = false;
        this.platform = new PdPlatformService();
        // Passing this makes platform results come back to onGameHandleResult. A missing
        // ZILONG_SHOW_LOGO reads as false.
        platform.init(context, params.getBoolean("ZILONG_SHOW_LOGO"), this);
    }

    @Override
    public void onGameHandleResult(int code, String data) {
        Log.d("ZiLongSDK", "platform result " + code + ": " + data);
        // The codes come from OnGameHandleCallback; any code not listed goes to the game as
        // onResult with the raw data.
        switch (code) {
            case INIT_SUCCESS:
                initSuccess = true;
                ELNETEC.getInstance().onInitResult(new InitResult(true, data));
                break;
            case LOGIN_SUCCESS:
                // E.g. data {"userId":"42"} sets playerId to "42". Data that is not JSON or has no
                // userId keeps the previous playerId, and the login is still reported.
                try {
                    playerId = new JSONObject(data).getString("userId");
                } catch (JSONException e) {
                    Log.d("ZiLongSDK", "login without a user id: " + data);
                }
                ELNETEC.getInstance().onLoginResult(data);
                break;
            case LOGOUT:
                ELNETEC.getInstance().onLogout();
                break;
            case SWITCH_ACCOUNT:
                ELNETEC.getInstance().onSwitchAccount(data);
                break;
            case PAY_SUCCESS:
            case PAY_FAILED:
                // Both pay codes give one PayResult, paid only for PAY_SUCCESS, naming the order
                // of the most recent pay call.
                ELNETEC.getInstance().onPayResult(new PayResult(payParams == null ? null : payParams.getOrderID(),
                        payParams == null ? null : payParams.getProductId(), code == PAY_SUCCESS));
                break;
            case EXIT:
                ELNETEC.getInstance().onExit();
                break;
            case SHARE_SUCCESS:
                ELNETEC.getInstance().onShareSuccess();
                break;
            case SHARE_FAILED:
                ELNETEC.getInstance().onShareFailed();
                break;
            case SHARE_CANCEL:
                ELNETEC.getInstance().onShareCancel();
                break;
            default:
                ELNETEC.getInstance().onResult(code, data);
        }
    }

    public void login() {
        platform.login(playerId);
    }

    public void showUserCenter() {
        // Same platform call as doCenter.
        platform.userCenter();
    }

    public void logout() {
        platform.logout(playerId);
    }

    public void submitExtraData(UserExtraData data) {
        platform.gameStarted(params.getString("ZILONG_APP_ID"), data.getRoleID(), data.getRoleName(),
                data.getRoleLevel(), data.getVip(), data.getChargeAmount(), data.getDataType(),
                data.getExtraInfo(), data.getExtraLevel(), data.getExtraData(), data.getRoleCreateTime());
    }

    public void exit() {
        platform.exit();
    }

    public String getDeviceId() {
        return platform.GetDeviceID();
    }

    public String getChannelId() {
        return platform.getChannelID(context);
    }

    public boolean initSuccess() {
        return initSuccess;
    }

    public String getSDKPayGroup() {
        return params.getString("ZILONG_PAY_GROUP");
    }

    public String getUserLoginType() {
        return platform.UserLoginType(context);
    }

    public void doBindGuest(String type) {
        platform.doBindGuest(context, type);
    }

    public void doUnbindGuest() {
        platform.doUnbindGuest(context);
    }

    public void startQRLogin(String params) {
        platform.doStartQRLogin(params);
    }

    public void doOpenFBFanPage() {
        platform.doOpenFBFanPage(context);
    }

    public void pay(PayParams payParams) {
        // Stored before the platform call, so a result that arrives during pay already finds this
        // order.
        this.payParams = payParams;
        platform.pay(payParams.getOrderID(), payParams.getProductId(), payParams.getBuyNum(), payParams.getProductName(),
                payParams.getServerId(), payParams.getPrice(), payParams.getCurrency());
    }

    public void getGoodsList() {
        platform.getProductsList();
    }

    public boolean isMycardPurchase() {
        // Flags read through getBoolean are true only for "true" in any letter case; a missing key
        // gives false.
        return params.getBoolean("ZILONG_MYCARD_PURCHASE");
    }

    /**
     * content is JSON with year, month, day, hour and minute; content that cannot be read is
     * reported to the game as onResult(CODE_BAD_NOTIFICATION, content).
     */
    public void addLocalNotification(String content) {
        // E.g. "not a date" fails to parse and a missing field fails getString; both give
        // onResult(CODE_BAD_NOTIFICATION, content). A NullPointerException from this block is
        // reported the same way.
        try {
            JSONObject json = new JSONObject(content);
            platform.addLocalNotification(json.getString("year"), json.getString("month"), json.getString("day"),
                    json.getString("hour"), json.getString("minute"));
        } catch (JSONException | NullPointerException e) {
            ELNETEC.getInstance().onResult(CODE_BAD_NOTIFICATION, content);
        }
    }

    public void clearLocalNotification() {
        platform.clearLocalNotifications();
    }

    public boolean supportShare() {
        return params.getBoolean("ZILONG_SUPPORT_SHARE");
    }

    public void doShare(ShareParams shareParams) {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a share without content, as in the
            // example, is sent with only title and url.
            json.put("title", shareParams.getTitle()).put("content", shareParams.getContent()).put("url", shareParams.getUrl());
        } catch (JSONException e) {
            Log.d("ZiLongSDK", "share not written: " + e);
        }
        // Sent even when writing failed, with whatever keys were written.
        platform.doShare(json.toString());
    }

    public boolean isOfficialPlatform() {
        return params.getBoolean("ZILONG_OFFICIAL_PLATFORM");
    }

    public boolean checkQQVip() {
        return params.getBoolean("ZILONG_QQ_VIP");
    }

    /**
     * Opens data (an address) in the platform's web view, full screen, with type as its window id.
     */
    public void callWebView(String type, String data) {
        platform.callWebView(context, data, -1, -1, type, "");
    }

    public void doServiceWeb() {
        platform.callCustomerServiceWeb(context);
    }

    public void doService() {
        platform.callCustomerService(context);
    }

    public void doQQApi() {
        platform.doQQVIP(context);
    }

    public boolean supportCenter() {
        return params.getBoolean("ZILONG_SUPPORT_CENTER");
    }

    public void doCenter() {
        platform.userCenter();
    }

    /**
     * Whether platform is one of the channel's game centers (ZILONG_GAME_CENTERS, comma-separated).
     */
    public boolean isPlatformGameCenter(String platformName) {
        String centers = params.getString("ZILONG_GAME_CENTERS");
        // Splits on commas and the spaces around them, e.g. "google, apple" gives "google" and
        // "apple", then asks Arrays.contain for platformName. An unset key gives false.
        return centers != null && Arrays.contain(centers.split("\\s*,\\s*"), platformName);
    }

    public void openPlatformCenter(String platformName) {
        // Has no platform member of its own, so it goes through doSetExtData with the key
        // openPlatformCenter.
        platform.doSetExtData("openPlatformCenter", platformName);
    }

    public void doOpenRequestReview() {
        platform.doOpenRequestReview(context);
    }

    /**
     * Opens the channel's gift page (ZILONG_OFFICIAL_GIFT_URL) in the platform's web view.
     */
    public void officialGift() {
        // An unset ZILONG_OFFICIAL_GIFT_URL sends null as the address.
        callWebView("officialGift", params.getString("ZILONG_OFFICIAL_GIFT_URL"));
    }

    public String getECID() {
        return platform.getECID(context);
    }

    public String getOperators() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the device has no telephony service.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public String getSysLangue() {
        return platform.getSysLangue();
    }

    public String getSysCountry() {
        return platform.getSysCountry();
    }

    public void setSDKLangue(String langue) {
        platform.setSDKLangue(langue);
    }

    public void noticeCenterState(int node, String noticeID) {
        platform.getNoticeNodeState(context, node, noticeID);
    }
}

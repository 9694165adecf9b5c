/*
 * Gathers the fixed values the MBI logging code relies on: event ids, metadata keys, server
 * endpoints, on-device directory and file names, SharedPreferences keys and keys read from
 * common.properties. Most members are compile-time constants grouped into nested static classes,
 * but two parts depend on MBIServiceManager at run time. TARGETURL.getUploadDomain chooses the
 * upload endpoint from the configured domain area on every call. DIR builds its paths only once,
 * when that class is first loaded, from MBIServiceManager's context and log directory name.
 */
package com.obvanix.sdk.mbi.constant;

import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.mbi.util.SDPathUtils;
import com.obvanix.sdk.mbi.util.SystemUtils;

import java.io.File;

public class MBIConstant {

    /**
     * MBI版本
     */
    public final static String CMBI_VER="v1.4";
    /**
     * 所有所谓的初始值
     */
    public final static String OS="android";
    public final static int REQUEST_TIMES=1;
    public final static String DEFAULT="0";
    /**
     * Unlike the values around it, this is neither final nor a constant, so other code may assign
     * it; it starts out empty.
     */
    public static String SDK_VER="";


    /**
     * 事件集合
     */
    public static class EVENTID {

        /**
         * 4CMBI初始化成功
         */
        public final static String CMBI_SDK_INIT_SUCCESS_ID = "4";

        /**
         * 5开始SDK登录统计
         */
        public final static String CMBI_SDK_LOGIN_START_ID = "5";

        /**
         * 6SDK登录成功
         */
        public final static String CMBI_SDK_LOGIN_SUCCESS_ID = "6";

        /**
         * 7SDK登录成功后回调给游戏SDK登录成功
         */
        public final static String CMBI_SDK_SENDTOKEN_ID = "7";

        /**
         * 11开始截取二维码事件
         */
        public final static String CMBI_SDK_QRCODE_START_CAPTURE_ID = "11";

        /**
         * 12截取二维码成功事件
         */
        public final static String CMBI_SDK_QRCODE_CAPTURE_SUCCESS_ID = "12";

        /**
         * 13扫码登录成功
         */
        public final static String CMBI_SDK_QRCODE_LOGIN_SUCCESS_ID = "13";

    }

    /**
     * 三个元数据Key
     */
    public static class METADATA {
        public final static String CMBI_CHANNEL_ID = "CMBI_CHANNEL_ID";
        public final static String CMBI_APP_KEY = "CMBI_APP_KEY";
        public final static String CYMG_CHANNEL_ID = "CYMG_CHANNEL_ID";
    }

    /**
     * 接口路径
     */
    public static class TARGETURL {
        /**
         * The activation endpoints are fixed, and only the upload endpoint varies by area through
         * getUploadDomain.
         */
        public final static String TARGETURL_ACTIVE = "https://ad-api.example:20104/adapi_cps/activate";
        public final static String TARGETURL_AD_ACTIVE = "https://ad-api.example/adapi/activate";
        public final static String TARGETURL_NEWMBI = "http://tw-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";

        /**
         * The domain area is matched case-insensitively by lower-casing it, so "TH" and "th" both
         * select the first branch. For example, "KR" lowers to "kr" and returns the second
         * endpoint. Any value that matches none of the six codes falls through to the final
         * branch, whose URL equals TARGETURL_NEWMBI. getDomainArea is called again for each
         * comparison, and a null result would throw a NullPointerException at toLowerCase.
         */
        public static String getUploadDomain() {
            if (MBIServiceManager.getDomainArea().toLowerCase().equals("th")) {// 泰国
                return "http://sgp-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            } else if (MBIServiceManager.getDomainArea().toLowerCase().equals("kr")) {// 韩国
                return "http://kr-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            } else if (MBIServiceManager.getDomainArea().toLowerCase().equals("us")) {// 美国
                return "http://us-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            } else if (MBIServiceManager.getDomainArea().toLowerCase().equals("as")) {// 新加坡
                return "http://sea-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            } else if (MBIServiceManager.getDomainArea().toLowerCase().equals("jp")) {// 日本
                return "http://jp-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            } else if (MBIServiceManager.getDomainArea().toLowerCase().equals("vn")) {// 越南
                return "http://vn-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            } else {// 中国(台湾)
                return "http://tw-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet";
            }
        }
    }

    /**
     * 系统目录
     */
    public static class DIR {
        /**
         * These fields are initialised once, in textual order, when DIR is first used. Each path
         * builds on the ones above it, so moving a line above its source would concatenate a null
         * and put the text "null" into the path. MBIServiceManager must already hold the context
         * and log directory name by then, because later changes are not picked up.
         */
        public static String MEMORY_DIR = SystemUtils.getMemoryFilesPath(MBIServiceManager.getContext());
        public static String SDCARD_DIR = SDPathUtils.getSDcardPath();

        public static String MEMORY_CMBI_DIR = MEMORY_DIR + File.separator + "CMBI";
        public static String SDCARD_CMBI_DIR = SDCARD_DIR + File.separator + "CMBI";

        /**
         * The per-game subtree is named by the log directory name. The MBICACHE paths below sit
         * directly under CMBI, so every log directory name shares them.
         */
        public static String MEMORY_CMBI_GAME_DIR = MEMORY_CMBI_DIR + File.separator + MBIServiceManager.getLogDirName();
        public static String SDCARD_CMBI_GAME_DIR = SDCARD_CMBI_DIR + File.separator + MBIServiceManager.getLogDirName();

        public static String MEMORY_CMBI_GAME_LOG_DIR = MEMORY_CMBI_GAME_DIR + File.separator + "log";
        public static String SDCARD_CMBI_GAME_LOG_DIR = SDCARD_CMBI_GAME_DIR + File.separator + "log";

        public static String MEMORY_CMBI_MBICACHE_DIR = MEMORY_CMBI_DIR + File.separator + "MBICACHE";
        public static String SDCARD_CMBI_MBICACHE_DIR = SDCARD_CMBI_DIR + File.separator + "MBICACHE";

        /**
         * Despite the DIR suffix, this is a file path ending in DEVICEID.log inside MBICACHE.
         */
        public static String MEMORY_CMBI_MBICACHE_DEVICEID_DIR = MEMORY_CMBI_MBICACHE_DIR + File.separator + "DEVICEID.log";
        public static String SDCARD_CMBI_MBICACHE_DEVICEID_DIR = SDCARD_CMBI_MBICACHE_DIR + File.separator + "DEVICEID.log";

    }


    public static class LOGNAME {

        public static final String ZIP_FILE_START = "MBI001";
        public static final String ZIP_FILE_ENDS = ".zip";
        public static final String LOG_FILE_ENDS = ".log";
        public static final String START = "start.log";
        public static final String RECHANGEBUT = "rechargebut.log";
        public static final String SDK_START = "sdkstart.log";
        public static final String LOGINBUT = "loginbut.log";
        public static final String REGISTERBUT = "registerbut.log";
        public static final String EVENT = "event.log";
        public static final String LOGIN = "login.log";
        public static final String REGISTER = "register.log";
        public static final String ACTIVE = "active.log";
        public static final String ONLINE = "online.log";
        public static final String GAMG_EVENT = "gameevent.log";
        public final static String ADHttpLog = "adhttp.log";

        public final static String LOG_PATH_FORZIP_DIR_ENDS = "ForZip";
        public final static String GABRIEL = "gabriel.log";
    }

    /**
     * SP文件名
     */
    public static class SP {
        public final static String SP_FILENAME = "mbi_sp";
        public final static String SP_KEY_UUID = "uuid";
        public final static String SP_KEY_ACTIVE = "active";
        public final static String SP_VALUE_SUCCEED = "succeed";
        public final static String SP_KEY_BACKGROUNDTIME = "background_time";
        public final static String SP_KEY_CREATEDIR = "create_dir";
        public final static String SP_KEY_OPERATORS = "operators";
    }

    /**
     * properties配置文件信息
     */
    public static class Properties {
        /**
         * 主要配置信息
         */
        public final static String COMMON_PRO_NAME = "common.properties";
        public final static String PD_CPS_ID = "pd_cps_id";
        public final static String CHANNLE_ID = "channel_id";
        public final static String APP_KEY = "app_key";
        public final static String APP_SECRET = "app_secret";
        public final static String CMBI_CHANNEL_ID = "cmbi_channel_id";
        public final static String CMBI_EX_CHANNEL_ID = "ecid";
        public final static String CMBI_APP_KEY = "cmbi_app_key";
        public final static String WEIXIN_APP_ID = "weixin_app_id";
        public final static String WEIXIN_APP_KEY = "weixin_app_key";
        public final static String WEIXIN_APP_SECRET = "weixin_app_secret";
        public final static String QQ_APP_ID = "qq_app_id";
        public final static String SINA_APP_KEY = "sina_app_key";
        public final static String SINA_APP_SECRET = "sina_app_secret";
        public final static String PD_AREA_CODE = "PD_DOMAIN_AREA";
        public final static String SERVERID = "serverid";

    }
}

/*
 * Records user-interface events, both page views and button actions, into the event log file
 * without blocking the caller. Every public helper forwards to printEventLog with a duration of
 * "0", a short action code and usually an empty remark. printEventLog checks that a context exists
 * and that MBIServiceManager has a log directory name, then hands the formatting and writing to
 * MBILogManager's shared executor. Failures never reach the caller: a failed check or an exception
 * is only written to MBILog, so an event raised before the log directory name is set is lost.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.constant.MBIConstant.LOGNAME;
import com.obvanix.sdk.mbi.log.MBILog;
import com.obvanix.sdk.mbi.util.LogUtils;

public class CMBILogManager {

	private static MBILog log = MBILog.getInstance();

	/**
	 * The context test runs first, so a null context reports only that error even when the log
	 * directory name is also missing.
	 */
	private static boolean check(Context context){
		boolean isSuccess = false;
		if(context == null){
			log.e("printLog context is null");
		} else if(TextUtils.isEmpty(MBIServiceManager.getLogDirName())){
			log.e("MBIServiceManager.setLogDirName() is null");
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 用户行为
	 */
	public static void printEventLog(final Context context, final String duration, final String action, final String remark) {
		if (!check(context))
			return;
                // The Thread object is only passed to the executor as a Runnable and is never
                // started here, so the work runs whenever the executor schedules it. The context
                // and the other arguments stay captured until then.
                MBILogManager.getExecutorService().execute(new Thread(new Runnable() {
                    public void run() {
                        try {
                            String content = LogUtils.getEventContent(context, duration, action, remark);
                            // A false result triggers exactly one retry, which rebuilds the
                            // content from the same arguments and writes it again. The retry's
                            // result is not checked, so a second failure drops the event without
                            // notice.
                            boolean isLogSuccess = LogUtils.printLogContent(context, content, LOGNAME.EVENT);
                            if(!isLogSuccess){
                                content = LogUtils.getEventContent(context, duration, action, remark);
                                LogUtils.printLogContent(context, content, LOGNAME.EVENT);
                            }
                        } catch(Exception e) {
                            // Any exception from formatting or writing, including one during the
                            // retry, is logged and swallowed here, so it never escapes onto the
                            // executor's thread.
                            log.e(e);
                        }
                    }
                }));
	}

	/**
	 * 浏览页统计
	 **/
	public static void page_A_Login(Context context) {
		// All ten page_ methods pass identical arguments, with an empty action and remark, so
		// nothing in the call tells one page from another.
		printEventLog(context, "0", "", "");
	}

	public static void page_A_Register(Context context) {
		printEventLog(context, "0", "", "");
	}

	public static void page_A_Goods(Context context) {
		printEventLog(context, "0", "", "");
	}

	public static void page_A_Server(Context context) {
		printEventLog(context, "0", "", "");
	}

	public static void page_B_Payway1(Context context) {
		printEventLog(context, "0", "", "");
	}

	public static void page_B_Payway2(Context context) {
		printEventLog(context, "0", "", "");
	}
	public static void page_B_PhoneCard(Context context) {
		printEventLog(context, "0", "", "");
	}

	public static void page_B_GameCard(Context context) {
		printEventLog(context, "0", "", "");
	}

	public static void page_B_RechargeRecord(Context context) {
		printEventLog(context, "0", "", "");
	}
	public static void page_B_FeedbackQuery(Context context) {
		printEventLog(context, "0", "", "");
	}
	/**
	 * Action codes are not unique per method. MDL is also sent by action_A_Register_Login, and
	 * MJR, MFH and MSJ are each shared by two methods. The card flows share MLX and MZF, so these
	 * events cannot be told apart by their code alone.
	 */
	public static void action_A_Login_Login(Context context) {
		printEventLog(context, "0", "MDL", "");
	}

	public static void action_A_Login_OneKeyRegister(Context context) {
		printEventLog(context, "0", "MKS", "");
	}

	public static void action_A_Login_SINA(Context context) {
		printEventLog(context, "0", "MWB", "");
	}

	public static void action_A_Login_QQ(Context context) {
		printEventLog(context, "0", "MQQ", "");
	}

	public static void action_A_Login_ForgetPswd(Context context) {
		printEventLog(context, "0", "MWJ", "");
	}

	public static void action_A_Login_Close(Context context) {
		printEventLog(context, "0", "MGB", "");
	}

	public static void action_A_Register_UserRegister(Context context) {
		printEventLog(context, "0", "MYH", "");
	}

	public static void action_A_Register_PhoneRegister(Context context) {
		printEventLog(context, "0", "MSJ", "");
	}

	public static void action_A_Register_AuthCode(Context context) {
		printEventLog(context, "0", "MYZ", "");
	}

	public static void action_A_Register_IntoGame(Context context) {
		printEventLog(context, "0", "MJR", "");
	}

	public static void action_A_Register_IntoGame_2(Context context) {
		printEventLog(context, "0", "MZC", "");
	}

	public static void action_A_Register_UserEditText(Context context) {
		printEventLog(context, "0", "MZH", "");
	}

	public static void action_A_Register_Back(Context context) {
		printEventLog(context, "0", "MFH", "");
	}

	public static void action_A_Register_Login(Context context) {
		printEventLog(context, "0", "MDL", "");
	}

	public static void action_A_Goods_Buy(Context context,String gameid) {
		// The actions taking a game id or a number write it as the remark.
		printEventLog(context, "0", "MGM", gameid);
	}

	public static void action_A_Goods_RechargeRecord(Context context) {
		printEventLog(context, "0", "MJL", "");
	}

	public static void action_A_Server_Question(Context context,String gameid) {
		printEventLog(context, "0", "MWT", gameid);
	}
	public static void action_A_Server_Feedback(Context context) {
		printEventLog(context, "0", "MFK", "");
	}

	public static void action_A_Server_IM(Context context) {
		printEventLog(context, "0", "MIM", "");
	}

	public static void action_A_Server_TEL(Context context) {
		printEventLog(context, "0", "MDH", "");
	}
	public static void action_A_Server_BBS(Context context) {
		printEventLog(context, "0", "MLT", "");
	}

	public static void action_B_OneKeyRegister_Login(Context context) {
		printEventLog(context, "0", "MJR", "");
	}

	public static void action_B_OneKeyRegister_Back(Context context) {
		printEventLog(context, "0", "MFH", "");
	}

	public static void action_B_Payway1_MDO(Context context) {
		printEventLog(context, "0", "MDX", "");
	}
	public static void action_B_Payway1_AlipayWap(Context context) {
		printEventLog(context, "0", "MWY", "");
	}
	public static void action_B_Payway1_AlipaySY(Context context) {
		printEventLog(context, "0", "MSY", "");
	}
	public static void action_B_Payway1_UPPay(Context context) {
		printEventLog(context, "0", "MYL", "");
	}
	public static void action_B_Payway1_CFTPay(Context context) {
		printEventLog(context, "0", "MCF", "");
	}
	public static void action_B_Payway1_MO9(Context context) {
		printEventLog(context, "0", "MMO", "");
	}

	public static void action_B_Payway2_PhoneCard(Context context) {
		printEventLog(context, "0", "MSJ", "");
	}
	public static void action_B_Payway2_GameCard(Context context) {
		printEventLog(context, "0", "MYX", "");
	}

	/**
	 * The number is passed as the remark unchecked. The phone-card and game-card select events
	 * share code MLX, so only this remark may differ between them.
	 */
	public static void action_B_PhoneCard_Select(Context context,String number) {
		printEventLog(context, "0", "MLX", number);
	}

	public static void action_B_PhoneCard_Pay(Context context) {
		printEventLog(context, "0", "MZF", "");
	}

	public static void action_B_GameCard_Select(Context context,String number) {
		printEventLog(context, "0", "MLX", number);
	}
	public static void action_B_GameCard_Pay(Context context) {
		printEventLog(context, "0", "MZF", "");
	}
	public static void action_B_Login_Change(Context context) {
		printEventLog(context, "0", "MQH", "");
	}
}

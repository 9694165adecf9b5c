/*
 * A bound service that, on its first start() call, prepares the log directory, writes
 * once-per-install activation logs and per-start logs, and then uploads logs on a repeating timer.
 * isStart guards the one-time section, so later start() calls only re-run startTimer(). A second
 * timer polls every 100 ms until MBIServiceManager holds a callback, posts onFinished() to the
 * main thread and cancels itself. Clients bind, call MyBinder.getService() and then start().
 * onDestroy() cancels both timers before a last upload attempt.
 */
package com.obvanix.sdk.mbi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.log.MBILog;
import com.obvanix.sdk.mbi.manager.CMBILogManager;
import com.obvanix.sdk.mbi.manager.MBILogManager;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.mbi.util.FileUtils;
import com.obvanix.sdk.mbi.util.SPUtils;
import com.obvanix.sdk.mbi.util.SystemUtils;
import com.obvanix.sdk.mbi.util.UploadUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MBIService extends Service {
    private MBILog log = MBILog.getInstance();
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Timer mMBICallBackTimer = null;
    private TimerTask mMBICallBackTimerTask = null;
    /**
     * Used only to number the timer log lines; the post-increment logs 1, 2, 3 and so on.
     */
    private int mCount = 1;
    /**
     * Per service instance, so a new instance repeats the start logs but not the actions guarded
     * by preferences.
     */
    private boolean isStart = false;
    private boolean isHome = false;
    private boolean isScreen = false;

    @Override
    public void onCreate() {
        log.d("MBIService onCreate");
        super.onCreate();
    }

    public void start() {

        if (!isStart) {
            // An empty create_dir preference clears any existing game directory before the log
            // directory is created; the preference is recorded then, so later starts keep the
            // logs not yet sent.
            if (TextUtils.isEmpty(SPUtils.getCreateDirSP(this))) {
                if (FileUtils.isExistDir(MBIConstant.DIR.MEMORY_CMBI_GAME_DIR)) {
                    File diyDir = new File(MBIConstant.DIR.MEMORY_CMBI_GAME_DIR);
                    FileUtils.RecursionDeleteFile(diyDir);
                }
                createMemoryAndSDCardDir();
                SPUtils.setCreateDirSP(this, "succeed");
            }

            log.d("DeviceId:" + SystemUtils.getDeviceId(this));

            // An empty "active" preference means the activation logs were never written on this
            // install; once written, the flag stops them from being repeated.
            if (TextUtils.isEmpty(SPUtils.getActiveSP(this))) {
                MBILogManager.printActiveLog(this);
                MBILogManager.printAdHttpCPSAtcivelog(this);
                MBILogManager.printAdHttpAtcivelog(this);
                SPUtils.setActiveSP(this, "succeed");
            }

            // These run on the first start() of each service instance, unlike the activation logs
            // above.
            MBILogManager.printAdhttpValiduerlog(this);
            MBILogManager.printStartLog(this);
            CMBILogManager.printEventLog(this, "0", "110001", "");
            isStart = true;

            // The callback poll is set up only inside the guarded block, so repeated start() calls
            // do not stack poll timers.
            getMBICallBackTimer();
        }

        startTimer();
    }

    public void getMBICallBackTimer() {

        // The TimerTask runs on the Timer's background thread, so onFinished() is posted to the
        // main looper instead of being called directly.
        mMBICallBackTimer = new Timer();
        mMBICallBackTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (MBIServiceManager.getInstance().getMBICallBack() != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                MBIServiceManager.getInstance().getMBICallBack().onFinished();
                            }
                        });
                        // Cancelling from inside run() lets the current run finish and stops
                        // further runs, so onFinished() is posted once per poll timer.
                        mMBICallBackTimer.cancel();
                    }
                } catch (Exception e) {
                    log.e(e);
                }
            }
        };

        // Zero delay and a 100 ms period: the first check happens at once, then ten times a second
        // until a callback appears.
        mMBICallBackTimer.schedule(mMBICallBackTimerTask, 0, 100);
    }

    /**
     * The timer and task are created and scheduled once; later calls leave that schedule running.
     */
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    try {
                        log.d("MBI Timer" + mCount++);
                        // Holds the timer thread for 500 ms before each upload; the next run is
                        // scheduled relative to when this one actually started.
                        Thread.sleep(500);
                        UploadUtils.sendLog(MBIService.this);
                    } catch (InterruptedException e) {
                        log.e(e);
                    }
                }
            };
            // First upload after 3000 ms, then every 1 * 60 * 1000 = 60000 ms. schedule() is
            // fixed-delay, so a slow run pushes later ones back.
            mTimer.schedule(mTimerTask, 3000, 1 * 60 * 1000);
        }
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        if (mMBICallBackTimer != null) {
            mMBICallBackTimer.cancel();
        }

        if (mMBICallBackTimerTask != null) {
            mMBICallBackTimerTask.cancel();
        }
    }

    public void setHome(boolean ishome) {
        isHome = ishome;
    }

    public void setScreen(boolean isscreen) {
        isScreen = isscreen;
    }

    @Override
    public void onDestroy() {
        log.d("MBIService onDestroy");
        // Both timers are cancelled first, then one last upload is made. Zipping happens on this
        // thread, and the network send runs on a SendThread.
        stopTimer();
        UploadUtils.sendLog(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new MyBinder();
    }

    private void createMemoryAndSDCardDir() {
        FileUtils.createMemory(MBIService.this, MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR);
    }

    public class MyBinder extends Binder {
        public MBIService getService() {
            return MBIService.this;
        }
    }
}

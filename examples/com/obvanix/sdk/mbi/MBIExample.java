/*
 * Plays the app and the system for the MBI logging code under Robolectric. An MBIService is
 * created and wired to bindService, and the manager is started. Login and purchase logs and two
 * uploads are then made, and the test waits until the routed MBIServers has received an upload
 * before tearing down. It ends by printing which permissions PermissionUtils asked for.
 */
package com.obvanix.sdk.mbi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.manager.CMBILogManager;
import com.obvanix.sdk.mbi.manager.MBILogManager;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.mbi.service.MBIService;
import com.obvanix.sdk.mbi.util.PermissionUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import servers.MBIServers;

/** Does the app's and the system's part for MBI: binds the service, logs, uploads, asks permissions. */
@RunWith(RobolectricTestRunner.class)
public class MBIExample {
    @Test
    public void run() throws Exception {
        MBIServers servers = new MBIServers("demo_app_key");
        servers.route();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ServiceController<MBIService> service = Robolectric.buildService(MBIService.class).create();
        // Robolectric hands this binder to any bindService aimed at MBIService, so a binding from
        // the manager reaches the service created above.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MBIService.class), service.get().onBind(null));
        MBIServiceManager.getInstance().init(activity, "demo_game", true, "1.0",
                () -> System.out.println("service start: onFinished"));
        shadowOf(Looper.getMainLooper()).idle();

        MBILogManager.mAccount.setAccountId("player1");
        MBILogManager.printLoginLog(activity);
        CMBILogManager.action_A_Goods_Buy(activity, "g1");
        MBILogManager.uploadActive(activity);
        MBILogManager.uploadAdHttp(activity);
        // Blocks until an empty task queued after the log calls has run; only then is the log
        // directory read.
        MBILogManager.getExecutorService().submit(() -> { }).get();
        for (File log : new File(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR).listFiles()) {
            System.out.println("log " + log.getName() + ": " + Files.readAllLines(log.toPath()));
        }
        // Polls at most 100 times, 100 ms apart, idling the main looper each round, so it gives up
        // after about 10 seconds. It stops as soon as a received entry starts with "upload".
        for (int i = 0; i < 100 && servers.received.stream().noneMatch(r -> r.startsWith("upload")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MBIServiceManager.getInstance().onDestroy();
        service.destroy();
        System.out.println("servers received: " + servers.received);

        PermissionUtils.getInstance().initPermissionUtils(activity);
        PermissionUtils.getInstance().checkAndrequestPermission(PermissionUtils.CMBI_PERMISSION_REQUEST_CODE, PermissionUtils.CMBI_PERMISSIONS);
        System.out.println("permissions asked for: "
                + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        servers.stop();
    }
}

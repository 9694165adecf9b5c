/*
 * Robolectric tests of the MBI log pipeline: MBIServiceManager binds MBIService, print and page
 * calls on MBILogManager and CMBILogManager append lines to files in the game log directory
 * through a shared executor, and UploadUtils zips the files and posts them to MBIServers. start()
 * registers the service's binder for bindService, runs init, idles the main looper for the
 * connection, and drains the executor before any file is read. Tests that count lines call
 * stopTimer first, so no timed upload runs during the test. tearDown lets the manager unbind
 * before the service is destroyed.
 */
package com.obvanix.sdk.mbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.obvanix.sdk.mbi.util.UploadUtils;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import servers.MBIServers;

@RunWith(RobolectricTestRunner.class)
public class MBITest {
    private MBIServers servers;
    private Activity activity;
    private ServiceController<MBIService> service;
    /**
     * Counts calls of the callback given to init; the first test expects exactly one.
     */
    private int finished;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        serve("demo_app_key");
    }

    /**
     * Starts servers that accept the given app key; activationPostsAreSignedAndTriedUpToThreeTimes
     * uses another key to get refusals.
     */
    private void serve(String appKey) throws Exception {
        servers = new MBIServers(appKey);
        servers.route();
    }

    @After
    public void tearDown() {
        // service is null when a test has already destroyed it.
        if (service != null) {
            MBIServiceManager.getInstance().onDestroy();
            service.destroy();
        }
        servers.stop();
    }

    /** Binds MBIService as the system would and waits for its first start's log lines. */
    private void start() throws Exception {
        service = Robolectric.buildService(MBIService.class).create();
        // Without this binder, the bindService inside init would have nothing to connect to.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MBIService.class), service.get().onBind(null));
        MBIServiceManager.getInstance().init(activity, "game1", true, "2.0", () -> finished++);
        // Delivers the service connection, which is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        drain();
    }

    /**
     * Waits on an empty task, so that log writes queued on the executor before it have run before
     * any file is read.
     */
    private static void drain() throws Exception {
        MBILogManager.getExecutorService().submit(() -> { }).get();
    }

    private static List<String> lines(String name) throws Exception {
        File file = new File(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR, name);
        // A missing file reads as an empty list instead of failing.
        return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Polls up to 150 times at 50 ms, 7.5 s in all, idling the main looper between checks,
        // then asserts, so a timeout fails the test.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void firstStartWritesItsLinesCallsBackOnceUploadsOnTimerAndSendsTheRestOnDestroy() throws Exception {
        start();
        // A first start writes one active line, two adhttp lines, one start line, and an event
        // line ending in |0|110001|.
        assertEquals(1, lines("active.log").size());
        assertEquals(2, lines("adhttp.log").size());
        assertEquals(1, lines("start.log").size());
        assertTrue(lines("event.log").get(0).endsWith("|0|110001|"));
        await(() -> finished == 1);
        // The timed upload sends the four files written on first start under MBI001.
        await(() -> servers.received.contains("upload MBI001 [active.log, adhttp.log, event.log, start.log] ok"));
        assertEquals(1, finished);

        CMBILogManager.page_A_Login(activity);
        drain();
        MBIServiceManager.getInstance().onDestroy();
        // onDestroy unbinds the one connection the manager made.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        service.destroy();
        service = null;
        // Destroying the service uploads what is left: only event.log, which holds the
        // page_A_Login line written after the first upload.
        await(() -> servers.received.contains("upload MBI001 [event.log] ok"));
    }

    @Test
    public void aSecondStartKeepsTheLogsAndWritesNoInstallLines() throws Exception {
        start();
        service.get().stopTimer();
        MBIService restarted = Robolectric.buildService(MBIService.class).create().get();
        // A new instance started twice adds one start line, taking the count from 1 to 2, and
        // neither instance rewrites the active and adhttp lines from the first start.
        restarted.start();
        restarted.start();
        restarted.stopTimer();
        drain();
        assertEquals(1, lines("active.log").size());
        assertEquals(2, lines("adhttp.log").size());
        assertEquals(2, lines("start.log").size());
    }

    @Test
    public void eachPrintAppendsItsLine() throws Exception {
        start();
        service.get().stopTimer();
        MBILogManager.printLoginLog(activity);
        MBILogManager.printRegisterLog(activity);
        MBILogManager.printGabrielLog(activity);
        MBILogManager.printOnlineLog(activity);
        MBILogManager.printGameEventLog(activity, "9", null);
        MBILogManager.printLoginButLog(activity);
        MBILogManager.printRegisterButLog(activity);
        MBILogManager.printRechargeButLog(activity);
        MBILogManager.printSDKStartLog(activity);
        MBILogManager.printStartLog(activity);
        CMBILogManager.action_A_Server_Question(activity, "g7");
        CMBILogManager.action_B_PhoneCard_Select(activity, "50");
        drain();
        // After one call each, these five files hold one line and the next five hold two, with
        // start.log counting the line start() wrote.
        for (String name : new String[] {"login.log", "gabriel.log", "online.log", "gameevent.log", "sdkstart.log"}) {
            assertEquals(name, 1, lines(name).size());
        }
        for (String name : new String[] {"register.log", "loginbut.log", "registerbut.log", "rechargebut.log", "start.log"}) {
            assertEquals(name, 2, lines(name).size());
        }
        // The game event line ends with the 9 passed in, set between empty fields.
        assertTrue(lines("gameevent.log").get(0).endsWith("||9|"));
        List<String> events = lines("event.log");
        // Index 0 is the event line from the first start, so the server-question and phone-card
        // lines sit at 1 and 2, each ending with its code and the value passed.
        assertTrue(events.get(1).endsWith("|0|MWT|g7"));
        assertTrue(events.get(2).endsWith("|0|MLX|50"));
    }

    @Test
    public void noContextOrNoLogFolderNameWritesNothing() throws Exception {
        start();
        service.get().stopTimer();
        MBILogManager.printLoginLog(null);
        CMBILogManager.page_A_Goods(null);
        MBIServiceManager.getInstance().setLogDirName(null);
        MBILogManager.printLoginLog(activity);
        CMBILogManager.page_A_Goods(activity);
        drain();
        // Neither a null context nor a null log folder name writes a line; event.log keeps only
        // its first-start line.
        assertEquals(List.of(), lines("login.log"));
        assertEquals(1, lines("event.log").size());
    }

    @Test
    public void aFailedUploadIsSentFirstNextTime() throws Exception {
        start();
        service.get().stopTimer();
        // With the servers stopped the upload fails, and its zip stays in the ForZip folder next
        // to the log directory.
        servers.stop();
        UploadUtils.sendLog(activity);
        File forZip = new File(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR + "ForZip");
        await(() -> forZip.isDirectory() && Arrays.stream(forZip.list()).anyMatch(n -> n.endsWith(".zip")));
        // The extra wait shows that the folder is kept after the failed post and is not removed
        // later.
        Thread.sleep(500);
        assertTrue(forZip.isDirectory());

        serve("demo_app_key");
        CMBILogManager.page_A_Server(activity);
        drain();
        UploadUtils.sendLog(activity);
        // The next send posts only the kept zip, which is the earlier four-file batch, and removes
        // the folder; the new event line waits for the following send.
        await(() -> !forZip.exists());
        assertEquals(List.of("upload MBI001 [active.log, adhttp.log, event.log, start.log] ok"), servers.received);
        UploadUtils.sendLog(activity);
        await(() -> servers.received.contains("upload MBI001 [event.log] ok"));
    }

    @Test
    public void uploadAddressFollowsTheDomainArea() throws Exception {
        // DomainArea is a private static field, so it is set by reflection and restored by
        // setDomainArea at the end for later tests.
        Field area = MBIServiceManager.class.getDeclaredField("DomainArea");
        area.setAccessible(true);
        MBIServiceManager.getInstance().setDomainArea(activity);
        assertEquals(MBIConstant.TARGETURL.TARGETURL_NEWMBI, MBIConstant.TARGETURL.getUploadDomain());
        area.set(null, "KR");
        // KR and as select their own hosts, and any other area, such as fr, falls back to
        // TARGETURL_NEWMBI.
        assertEquals("http://kr-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet", MBIConstant.TARGETURL.getUploadDomain());
        area.set(null, "as");
        assertEquals("http://sea-sdkbi.example:9080/pd-bi-log-service/UploadFileServlet", MBIConstant.TARGETURL.getUploadDomain());
        area.set(null, "fr");
        assertEquals(MBIConstant.TARGETURL.TARGETURL_NEWMBI, MBIConstant.TARGETURL.getUploadDomain());
        MBIServiceManager.getInstance().setDomainArea(activity);
    }

    @Test
    public void activationPostsAreSignedAndTriedUpToThreeTimes() throws Exception {
        start();
        service.get().stopTimer();
        MBILogManager.uploadActive(activity);
        MBILogManager.uploadAdHttp(activity);
        drain();
        // Each activation post is logged once when the servers accept it.
        assertEquals(List.of("cps 1001 ok", "ad com.welsatra.flex ok"), servers.received);

        servers.stop();
        serve("another_app_key");
        MBILogManager.uploadActive(activity);
        MBILogManager.uploadAdHttp(activity);
        drain();
        // Servers started with another key refuse the signature, and each post is tried three
        // times before giving up.
        assertEquals(List.of("cps 1001 refused", "cps 1001 refused", "cps 1001 refused",
                "ad com.welsatra.flex refused", "ad com.welsatra.flex refused", "ad com.welsatra.flex refused"), servers.received);
    }

    @Test
    public void aMissingStoragePermissionAsksForTheWholeList() {
        PermissionUtils permissions = PermissionUtils.getInstance();
        permissions.initPermissionUtils(activity);
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.CMBI_PERMISSIONS[0]);
        // Holding only the first permission still counts as lacking the list.
        assertTrue(permissions.lacksPermissions(PermissionUtils.CMBI_PERMISSIONS));
        permissions.checkAndrequestPermission(PermissionUtils.CMBI_PERMISSION_REQUEST_CODE, PermissionUtils.CMBI_PERMISSIONS);
        // The request asks for the whole list, not just the permissions still missing, under
        // CMBI_PERMISSION_REQUEST_CODE.
        assertEquals(Arrays.asList(PermissionUtils.CMBI_PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(PermissionUtils.CMBI_PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.CMBI_PERMISSIONS);
        assertFalse(permissions.lacksPermissions(PermissionUtils.CMBI_PERMISSIONS));
    }
}

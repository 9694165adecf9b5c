/*
 * Robolectric tests for the transfer-code, account-transfer and account-delete requests that a
 * signed-in ZiLong user sends to the transfer address in SDKParams. setUp makes AsyncTasks run on
 * the caller, points that address at a GameServer, logs in, and pulls the numeric userId from the
 * login info. Each test then calls idle, so results posted to the main looper reach the listener.
 * The server's done list records what the server did, and events records the listener callbacks.
 */
package com.elnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.elnetec.sdk.adapter.DefaultELNETECListener;
import com.elnetec.sdk.plugin.U8User;
import com.elnetec.sdk.verify.U8Verify;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import servers.GameServer;
import servers.MBIServers;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private final List<String> events = new ArrayList<>();
    private GameServer server;
    private ZiLongUser user;
    private String userId;

    /** A game with a signed-in user, its transfer address pointed at the stand-in. */
    @Before
    public void setUp() throws Exception {
        // Running each AsyncTask's background work inline makes the request synchronous, so only
        // the main-looper posts are left for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new GameServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ELNETEC.getInstance().setSDKListener(new DefaultELNETECListener() {
            public void onLogout() { events.add("logout"); }
            public void onRequestTransferCode(int id, String code, String time) { events.add(id + " " + code + " " + time); }
        });
        ELNETEC.getInstance().init(activity);
        ELNETEC.getInstance().getSDKParams().put(U8Verify.TRANSFER_URL, server.url());
        user = new ZiLongUser(activity);
        U8User.getInstance().init(user);
        user.login();
        // Takes the digits of the userId field out of the login info JSON.
        userId = ELNETEC.getInstance().getLoginInfo().replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestGivesTheListenerTheIssuedCode() {
        user.requestTransferCode();
        idle();
        // The issued code is read from the server's record, "issued <code> to <userId>".
        String code = server.done.get(0).replaceAll("issued (\\d+) to .*", "$1");
        assertEquals("issued " + code + " to " + userId, server.done.get(0));
        assertEquals(1, events.size());
        // The listener gets the user id, the code and a time formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(events.get(0).matches(userId + " " + code + " \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void transferWithAnIssuedCodeSignsOutAndAnUnknownCodeDoesNot() {
        user.requestTransferCode();
        idle();
        String code = server.done.get(0).replaceAll("issued (\\d+) to .*", "$1");
        // A code the server never issued is refused and produces no callback, so events still
        // holds only the code.
        user.transferAccount("x" + code);
        idle();
        assertEquals(1, events.size());
        user.transferAccount(code);
        idle();
        assertEquals("logout", events.get(1));
        // The server records the refusal and then the move; the same user requested and used the
        // code, so both ids match.
        assertEquals(List.of("refused transfer x" + code, "moved account " + userId + " to " + userId), server.done.subList(1, 3));
    }

    @Test
    public void deleteSignsOut() {
        user.deleteAccount();
        idle();
        assertEquals(List.of("deleted " + userId), server.done);
        assertEquals(List.of("logout"), events);
    }

    @Test
    public void aFailedPostOrAMalformedReplyReachesNoCallback() throws Exception {
        // With the server stopped, the delete post fails. Next, a server on the upload path gets
        // the request but returns a reply that is not a transfer answer. Neither failure calls the
        // listener.
        server.stop();
        user.deleteAccount();
        idle();
        MBIServers other = new MBIServers("k");
        ELNETEC.getInstance().getSDKParams().put(U8Verify.TRANSFER_URL,
                "http://127.0.0.1:" + other.port() + "/pd-bi-log-service/UploadFileServlet");
        user.requestTransferCode();
        idle();
        other.stop();
        assertEquals(1, other.received.size());
        assertEquals(List.of(), events);
    }
}

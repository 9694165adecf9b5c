package com.elnetec.sdk.verify;

import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.log.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the game server whose address the channel's SDKParams hold.
 */
public class U8Verify {
    public static final String TRANSFER_URL = "ELNETEC_TRANSFER_URL";

    /**
     * Posts data (JSON) to the transfer address and returns the reply, or null when the post
     * fails or the server answers another status than 200.
     */
    public static String transfer(String data) {
        try {
            // The address is read from the SDKParams key ELNETEC_TRANSFER_URL on every call. A
            // malformed address throws here, and the method then returns null.
            HttpURLConnection conn = (HttpURLConnection) new URL(ELNETEC.getInstance().getSDKParams().getString(TRANSFER_URL)).openConnection();
            // Connect and read each wait up to 15 s, so one call can block for about 30 s. On
            // Android it must not run on the main thread.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including another 2xx, gives null and the body is not
            // read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.d("ELNETEC", "transfer failed: " + e);
            return null;
        }
    }
}

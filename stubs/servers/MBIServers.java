// Stand-in for the MBI log server and the ad server, which are not rebuilt here. A small HTTP
// server on 127.0.0.1 that runs reach through http.proxyHost/http.proxyPort: it reads what was
// posted and answers by it, keeping a line per request in `received`.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MBIServers {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final String appKey;

    /** appKey: the key the ad server has on record for the app. */
    public MBIServers(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pd-bi-log-service/UploadFileServlet", this::upload);
        server.createContext("/adapi_cps/activate", this::cps);
        server.createContext("/adapi/activate", this::ad);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Success when the project is MBI001 and a .zip part holds .log files. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = type == null ? "" : type.replaceAll(".*boundary=", "");
        Map<String, String> fields = new HashMap<>();
        TreeSet<String> logs = new TreeSet<>();
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"") && head.contains(".zip\"")) {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        if (e.getName().endsWith(".log")) logs.add(e.getName());
                    }
                }
            } else if (head.contains("name=\"")) {
                fields.put(head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1"), new String(content, StandardCharsets.UTF_8));
            }
        }
        boolean ok = "MBI001".equals(fields.get("project")) && !logs.isEmpty();
        received.add("upload " + fields.get("project") + " " + logs + (ok ? " ok" : " refused"));
        answer(ex, "{\"success\":" + ok + "}");
    }

    /** Accepted when the app key is the one on record and scode is MD5(DEVICEID + cpsid + activetime). */
    private void cps(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String expected = md5(form.getOrDefault("deviceid", "").toUpperCase() + form.get("cpsid") + form.get("activetime"));
        boolean ok = appKey.equals(form.get("appkey")) && expected.equals(form.get("scode"));
        received.add("cps " + form.get("cpsid") + (ok ? " ok" : " refused"));
        answer(ex, "{\"status\":\"" + (ok ? "200" : "403") + "\"}");
    }

    /** Accepted when the secret key is the one on record and a device id is given. */
    private void ad(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        boolean ok = appKey.equals(form.get("secretkey")) && !form.getOrDefault("uid", "").isEmpty();
        received.add("ad " + form.get("bundleid") + (ok ? " ok" : " refused"));
        answer(ex, "{\"status\":\"" + (ok ? "200" : "403") + "\"}");
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

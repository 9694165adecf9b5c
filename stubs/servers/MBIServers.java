// Stand-in for the MBI log server and the ad server, which are not rebuilt here. Small servers on
// 127.0.0.1 that runs reach through the proxy settings that route() sets: the log upload over
// HTTP, the activation forms over HTTPS behind a CONNECT tunnel, with a certificate for ad.example
// made by the JDK's keytool. They read what was posted and answer by it, keeping a line per
// request in `received`.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MBIServers {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private static SSLContext tls;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnel;
    private final String appKey;

    /** appKey: the key the ad server has on record for the app. */
    public MBIServers(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pd-bi-log-service/UploadFileServlet", this::upload);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/adapi_cps/activate", this::cps);
        secure.createContext("/adapi/activate", this::ad);
        secure.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's http and https requests here, trusting this server's certificate. */
    public void route() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers a CONNECT request with 200, then passes bytes both ways to the HTTPS server. */
    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int last = 0, c; last != 0x0D0A0D0A && (c = in.read()) >= 0; ) {
                last = last << 8 | c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket target = new Socket("127.0.0.1", secure.getAddress().getPort());
            daemon(() -> pipe(target, client));
            pipe(client, target);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed
        }
    }

    /** A TLS context holding a new key and a certificate for ad.example, and trusting only it. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                char[] password = "changeit".toCharArray();
                File store = File.createTempFile("mbi-servers", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "ad", "-keyalg", "RSA", "-dname", "CN=ad.example", "-ext", "SAN=dns:ad.example",
                        "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit")
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, password);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keys);
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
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

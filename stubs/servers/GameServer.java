// Stand-in for the game's own server, which is not rebuilt here: the account transfer service
// that U8Verify.transfer posts to. A small HTTP server on 127.0.0.1 that gives a user a transfer
// code with its time, moves the account for a code it issued, deletes an account, and answers
// {"state":1,"op":...,"data":{"userId":...}}, or state 2 for a code it never issued.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameServer {
    /** What the server did, a line per request. */
    public final List<String> done = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/transfer", this::transfer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/transfer";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void transfer(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String op = request.getString("op");
            int userId = request.getInt("userId");
            JSONObject data = new JSONObject().put("userId", userId);
            reply.put("op", op).put("state", 1);
            if (op.equals("request")) {
                String code = String.format("%08d", random.nextInt(100000000));
                codes.put(code, userId);
                data.put("transferCode", code).put("transferTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                done.add("issued " + code + " to " + userId);
            } else if (op.equals("transfer") && codes.containsKey(request.optString("code"))) {
                int from = codes.remove(request.getString("code"));
                done.add("moved account " + from + " to " + userId);
            } else if (op.equals("delete")) {
                done.add("deleted " + userId);
            } else {
                reply.put("state", 2);
                done.add("refused " + op + " " + request.optString("code"));
            }
            reply.put("data", data);
        } catch (Exception e) {
            done.add("unreadable request");
            try {
                reply.put("state", 0);
            } catch (Exception ignored) {
            }
        }
        MBIServers.answer(ex, reply.toString());
    }
}

package com.getui.gs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics server that the uploads post to (stubs/): a small working HTTP
 * server on 127.0.0.1, on the port it is given (0 takes a free one). It checks each body posted to
 * /iop-ps/sdk/ued, /iop-ps/sdk/uud and /iop-ps/sdk/bt, keeps what it accepted, and answers
 * {"errcode", "errmsg", "errno"}: errno 0 for a good body, 1 with the reason otherwise; any other
 * path is 404.
 */
public final class AnalyticsServer {
    private static final String PREFIX = "/iop-ps/sdk/";

    private final HttpServer server;
    private final Map<String, List<JSONObject>> accepted = new ConcurrentHashMap<>();

    /**
     * The data of each accepted bt record, decoded, oldest first.
     */
    public final List<String> records = new CopyOnWriteArrayList<>();

    public AnalyticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The address to give Config.baseUrl.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The accepted bodies posted to path ("ued", "uud" or "bt"), oldest first.
     */
    public List<JSONObject> accepted(String path) {
        return accepted.getOrDefault(path, List.of());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        if (!List.of("ued", "uud", "bt").contains(name)) {
            send(exchange, 404, "not found");
            return;
        }
        String reason;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            List<String> decoded = new ArrayList<>();
            reason = check(name, body, decoded);
            if (reason == null) {
                accepted.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(body);
                records.addAll(decoded);
            }
        } catch (JSONException | IllegalArgumentException e) {
            reason = "bad body: " + e.getMessage();
        }
        try {
            JSONObject answer = new JSONObject()
                    .put("errcode", reason == null ? "0" : "1")
                    .put("errmsg", reason == null ? "ok" : reason)
                    .put("errno", reason == null ? 0 : 1);
            send(exchange, 200, answer.toString());
        } catch (JSONException e) {
            send(exchange, 500, e.getMessage());
        }
    }

    /**
     * Null for a good body, else the reason; the data of each bt record goes into decoded.
     */
    private static String check(String name, JSONObject body, List<String> decoded) throws JSONException {
        for (String key : new String[]{"os", "gtcid", "appid"}) {
            if (!body.has(key)) {
                return "missing " + key;
            }
        }
        if (name.equals("ued") && !body.has("eventId")) {
            return "missing eventId";
        }
        if (name.equals("uud") && body.has("eventId")) {
            return "a profile carries no eventId";
        }
        if (name.equals("bt")) {
            JSONArray biData = body.getJSONArray("biData");
            for (int i = 0; i < biData.length(); i++) {
                JSONObject item = biData.getJSONObject(i);
                if (!item.has("type") || !item.has("sessionId")) {
                    return "biData item " + i + " lacks type or sessionId";
                }
                decoded.add(new String(Base64.getMimeDecoder().decode(item.getString("data")), StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the odd-named layer's own server, beside {@link StandInServer} and reached through the same
 * ks_server_url: a socket opened on that address is redirected (307) to this WebSocket endpoint (Java-WebSocket,
 * on its own free port of 127.0.0.1), and the HTTP endpoints the layer's reporters and URL queues call are served
 * on the address itself. It keeps what it was sent and answers from it:
 * <ul>
 * <li>socket: each message {type, data} is answered with the type it came with and data made from its data: a
 * login (data.deviceId) gets that id back as the user's uid; a message without data (the clock request) gets the
 * server's time in seconds under the name TimeResponse gives it; a request for ids gets one campaign per id.
 * Every other request's answer is keyed by the layer's hidden names, blank in this build, so its shape is not
 * known: its data is echoed.</li>
 * <li>POST /events (the batch event reporter and the analytics queue): its message-id request and its reports
 * are keyed by hidden names, blank in this build, so the answer's shape is not known: the body is echoed.</li>
 * <li>GET /echo (a URL the URL queues may race): answers the query it was sent.</li>
 * </ul>
 */
public class LayerServer {
    /** The JSON name calbelia.TimeResponse declares for the server's time. */
    private static final String TIME = "8bb62fec5a4ea0bd-334550664";

    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private final WebSocketServer socket;

    LayerServer() throws IOException {
        CountDownLatch started = new CountDownLatch(1);
        socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket connection, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket connection, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket connection, String message) {
                connection.send(answer(JsonParser.parseString(message).getAsJsonObject()).toString());
            }

            @Override
            public void onError(WebSocket connection, Exception e) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        socket.setReuseAddr(true);
        socket.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("the WebSocket endpoint did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** What the layer sent to an endpoint ("socket", "events", "echo"), oldest first. */
    public synchronized List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, List.of()));
    }

    /** Drops every open socket: with a close handshake, or abruptly (the client sees a failure). */
    public void closeSockets(boolean abruptly) {
        for (WebSocket connection : socket.getConnections()) {
            if (abruptly) {
                connection.closeConnection(1006, "dropped");
            } else {
                connection.close(1000, "closed");
            }
        }
    }

    private synchronized JsonObject record(String endpoint, JsonObject in) {
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(in);
        return in;
    }

    private JsonObject answer(JsonObject in) {
        record("socket", in);
        JsonObject data = in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : null;
        JsonObject out = new JsonObject();
        if (data == null) {
            out.addProperty(TIME, System.currentTimeMillis() / 1000);
        } else if (data.has("deviceId")) {
            out.add("uid", data.get("deviceId"));
        } else if (data.has("ids")) {
            JsonArray campaigns = new JsonArray();
            for (JsonElement id : data.getAsJsonArray("ids")) {
                JsonObject campaign = new JsonObject();
                campaign.add("id", id);
                campaigns.add(campaign);
            }
            out.add("campaigns", campaigns);
        } else {
            out = data;
        }
        JsonObject message = new JsonObject();
        message.add("type", in.has("type") ? in.get("type") : JsonParser.parseString("\"\""));
        message.add("data", out);
        return message;
    }

    /** Serves what the layer asks of the stand-in's address; false when the request is not the layer's. */
    boolean serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        if ("websocket".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Upgrade"))) {
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + socket.getPort() + exchange.getRequestURI());
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
            return true;
        } else if (path.equals("/events")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            answer = record("events", JsonParser.parseString(body).getAsJsonObject()).toString();
        } else if (path.equals("/echo")) {
            JsonObject query = new JsonObject();
            query.addProperty("query", exchange.getRequestURI().getRawQuery());
            answer = record("echo", query).toString();
        } else {
            return false;
        }
        byte[] body = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    void stop() {
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

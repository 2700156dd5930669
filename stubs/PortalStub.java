package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the portal API behind Config.REQUEST_URL, which can't be had here. It serves
 * POST /api/login on loopback: the form's email and password are checked against
 * stubs/accounts.json, and the answer is that account's entry without its password, with a
 * status and a fresh session id; otherwise an error status and a message.
 */
public class PortalStub {
    public static HttpServer start(int port) throws IOException {
        JsonObject accounts;
        try (FileReader reader = new FileReader("stubs/accounts.json")) {
            accounts = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/login", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
            }
            JsonObject account = accounts.getAsJsonObject(form.get("email"));
            JsonObject answer = new JsonObject();
            if (account != null && account.get("password").getAsString().equals(form.get("password"))) {
                answer = account.deepCopy();
                answer.remove("password");
                answer.addProperty("status", "success");
                answer.addProperty("session_id", UUID.randomUUID().toString());
            } else {
                answer.addProperty("status", "error");
                answer.addProperty("message", "Wrong email or password.");
            }
            byte[] body = answer.toString().getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}

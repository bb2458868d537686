/*
 * Stand-in for the app's REST server and its S3 bucket, which cannot be had here. A small working
 * server on the JDK's HttpServer, listening on loopback, with its data in memory, seeded from
 * backend/seed.json. It serves only the routes the app calls, and S3's path-style object PUT and GET
 * of /<bucket>/<key> (signatures are not checked; a presigned URL's query string is ignored).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    private final HttpServer server;
    private final Map<String, JsonObject> agents = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JsonObject> cases = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement element : seed.getAsJsonArray("agents")) {
            JsonObject agent = element.getAsJsonObject();
            String id = agent.get("_id").getAsString();
            passwords.put(id, agent.remove("password").getAsString());
            agents.put(id, agent);
        }
        for (JsonElement element : seed.getAsJsonArray("cases")) {
            cases.put(element.getAsJsonObject().get("_id").getAsString(), element.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port given, or on a free one for 0. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The base URL that the app's setting locationtec.api.url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        try {
            synchronized (this) {
                route(exchange, method, path);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, message(String.valueOf(e.getMessage())));
        }
    }

    private void route(HttpExchange exchange, String method, String[] path) throws IOException {
        if (path.length == 2 && path[0].equals("api") && path[1].equals("login") && method.equals("POST")) {
            JsonObject body = body(exchange);
            for (JsonObject agent : agents.values()) {
                String id = agent.get("_id").getAsString();
                if (body.has("email") && body.has("password")
                        && agent.get("email").getAsString().equalsIgnoreCase(body.get("email").getAsString())
                        && passwords.get(id).equals(body.get("password").getAsString())) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, id);
                    JsonObject reply = agent.deepCopy();
                    reply.addProperty("token", token);
                    reply(exchange, 200, reply);
                    return;
                }
            }
            reply(exchange, 401, message("Invalid email or password"));
            return;
        }
        // Any path of two or more segments not under api or auth is taken as bucket and key, so
        // any bucket name works here, while S3 answers NoSuchBucket for a bucket that does not
        // exist.
        if (path.length >= 2 && !path[0].equals("api") && !path[0].equals("auth")) {
            object(exchange, method, String.join("/", path));
            return;
        }
        if (path.length < 2 || !path[0].equals("auth")) {
            reply(exchange, 404, message("Not found"));
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.containsKey(authorization.substring("Bearer ".length()))) {
            reply(exchange, 401, message("Unauthorized"));
            return;
        }
        if (path.length == 3 && path[1].equals("agents")) {
            record(exchange, method, agents.get(path[2]));
        } else if (path.length == 3 && path[1].equals("case") && path[2].equals("agents") && method.equals("POST")) {
            JsonElement agent = body(exchange).get("agent");
            JsonArray list = new JsonArray();
            for (JsonObject item : cases.values()) {
                if (agent != null && agent.equals(item.get("agent"))) {
                    list.add(item);
                }
            }
            reply(exchange, 200, list);
        } else if (path.length == 3 && path[1].equals("case")) {
            record(exchange, method, cases.get(path[2]));
        } else {
            reply(exchange, 404, message("Not found"));
        }
    }

    /** GET answers the record; PUT merges the body's keys into it and answers it. */
    private void record(HttpExchange exchange, String method, JsonObject record) throws IOException {
        if (record == null) {
            reply(exchange, 404, message("Not found"));
        } else if (method.equals("GET")) {
            reply(exchange, 200, record);
        } else if (method.equals("PUT")) {
            for (Map.Entry<String, JsonElement> entry : body(exchange).entrySet()) {
                record.add(entry.getKey(), entry.getValue());
            }
            reply(exchange, 200, record);
        } else {
            reply(exchange, 405, message("Method not allowed"));
        }
    }

    /** S3: PUT stores the object's bytes and answers their MD5 as the ETag; GET answers them. */
    private void object(HttpExchange exchange, String method, String name) throws IOException {
        if (method.equals("PUT")) {
            byte[] bytes = read(exchange.getRequestBody());
            String contentHash = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (contentHash != null && contentHash.startsWith("STREAMING-")) {
                bytes = unchunk(bytes);
            }
            objects.put(name, bytes);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (method.equals("GET") && objects.containsKey(name)) {
            byte[] bytes = objects.get(name);
            // The type is always application/octet-stream here; S3 answers with the Content-Type
            // given when the object was put.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            // This error body holds only the code; S3's also carries Message, Key and RequestId.
            byte[] error = "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(404, error.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(error);
            }
        }
    }

    /**
     * The payload of an aws-chunked body, as the SDK's SigV4 streaming upload sends it: chunks of
     * "<hex size>;chunk-signature=<signature>\r\n<bytes>\r\n", the last one of size 0.
     */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (true) {
            int lineEnd = at;
            while (body[lineEnd] != '\r' || body[lineEnd + 1] != '\n') {
                lineEnd++;
            }
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) {
                return out.toByteArray();
            }
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

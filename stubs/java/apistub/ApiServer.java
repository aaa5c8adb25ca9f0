// Stand-in for the app's API server (the real one can't be had here): JDK's HttpServer on
// 127.0.0.1 at a free port, answering from a data folder (stubs/data):
//   information/N.html  the rules of information record N
//   draws.txt           the draw history, one three-digit draw a line
//   users.txt           one "email password" pair a line
package apistub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    private final HttpServer server;
    private final Path data;
    /** Each request's path and query, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server on a free loopback port, answering from the data folder. */
    public ApiServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The API root to put in Constances.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "0");
        int status = 200;
        if (path.equals("/api/lottery/information")) {
            String id = params.getOrDefault("id", "");
            Path record = data.resolve("information").resolve(id + ".html");
            if (id.matches("\\d+") && Files.isRegularFile(record)) {
                answer.put("result", "1");
                answer.put("rules", Files.readString(record));
            }
        } else if (path.equals("/api/lottery/hot_list")) {
            answer.put("result", "1");
            answer.put("numbers", hotList());
        } else if (path.equals("/api/login") && "POST".equals(exchange.getRequestMethod())) {
            if (checkUser(params.get("email"), params.get("password"))) {
                answer.put("result", "1");
                answer.put("api_token", UUID.randomUUID().toString());
            }
        } else {
            status = 404;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The draws that occur most often, most frequent first (ties in order of first draw), at most ten. */
    private List<String> hotList() throws IOException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String line : Files.readAllLines(data.resolve("draws.txt"))) {
            String draw = line.trim();
            if (draw.matches("\\d{3}")) {
                counts.merge(draw, 1, Integer::sum);
            }
        }
        List<String> numbers = new ArrayList<>(counts.keySet());
        numbers.sort((a, b) -> counts.get(b) - counts.get(a));
        return numbers.subList(0, Math.min(10, numbers.size()));
    }

    private boolean checkUser(String email, String password) throws IOException {
        for (String line : Files.readAllLines(data.resolve("users.txt"))) {
            String[] pair = line.trim().split("\\s+");
            if (pair.length == 2 && pair[0].equals(email) && pair[1].equals(password)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}

package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in for the app's web service, which can't be had here. GET /angry_animal/api/getAnimals
 * answers {"response_code":"200","response":[{"name":..,"image":..,"package":..},..]} built from
 * a catalogue file whose lines are "name TAB package TAB icon file"; each icon file, beside the
 * catalogue, is served at /icons/NAME, the address its "image" names.
 * Run: java stubs/webservice/AngryAnimalServer.java stubs/catalogue/apps.txt 8089
 */
public class AngryAnimalServer {

    public static void main(String[] args) throws IOException {
        start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + args[1] + "/angry_animal/api/getAnimals");
    }

    public static HttpServer start(Path catalogue, int port) throws IOException {
        List<String[]> apps = new ArrayList<>();
        Map<String, Path> icons = new HashMap<>();
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (line.isBlank())
                continue;
            String[] app = line.split("\t");
            apps.add(app);
            icons.put("/icons/" + app[2], catalogue.resolveSibling(app[2]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/angry_animal/api/getAnimals")) {
                StringJoiner json = new StringJoiner(",", "{\"response_code\":\"200\",\"response\":[", "]}");
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
                for (String[] app : apps)
                    json.add("{\"name\":" + quote(app[0]) + ",\"image\":" + quote(host + "/icons/" + app[2])
                            + ",\"package\":" + quote(app[1]) + "}");
                send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
            } else if (icons.containsKey(path)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icons.get(path)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                quoted.append('\\').append(c);
            else if (c < 0x20)
                quoted.append(String.format("\\u%04x", (int) c));
            else
                quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

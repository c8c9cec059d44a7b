// Stand-in for the ads-config server that SplashActivity asks: GET /json.php?package=<pkg> answers the JSON
// config held for that package (from a JSON file {"<package>": {config}, ...}), and 404 for any other.
// Run: java adsconfig.AdsConfigServer stubs/adsconfig/config.json [port]; the app finds it through
// the system property ads.config.url (see app.ads.ApiClient).
package adsconfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AdsConfigServer {
    private final Map<String, String> configs = new HashMap<>();
    private final HttpServer server;

    /** Starts serving on 127.0.0.1; port 0 picks a free port. */
    public AdsConfigServer(String configFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8);
        JsonObject all = new JsonParser().parse(text).getAsJsonObject();
        for (String pkg : all.keySet()) {
            configs.put(pkg, all.get(pkg).toString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String pkg = null;
        if ("GET".equals(exchange.getRequestMethod()) && "/json.php".equals(exchange.getRequestURI().getPath()) && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("package=")) {
                    pkg = URLDecoder.decode(pair.substring(8), "UTF-8");
                }
            }
        }
        String body = configs.get(pkg);
        byte[] bytes = (body != null ? body : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The base URL the app's ApiClient takes (ends in a slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdsConfigServer server = new AdsConfigServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ads-config server at " + server.url());
    }
}

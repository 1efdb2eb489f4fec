// Stand-in for the app's web API (hosts reciter-app.example and reciter-site.example), which
// can't be had here: serves the items in data.json beside it. The app keeps its URLs; the JVM
// settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT send them to this server on PORT.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    //Every path asked for, and every udid sent to addUdid, in order
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> udids = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        final JsonArray items;
        try (FileReader reader = new FileReader(DATA_FILE)) {
            items = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> answer(exchange, items));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, JsonArray items) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        if (path.equals("/app_api/getMediaCount")) {
            JsonObject data = new JsonObject();
            data.addProperty("count", items.size());
            answer.add("data", data);
        } else if (path.equals("/app_api/getData")) {
            answer.add("data", items);
        } else if (path.equals("/app_api/addUdid")) {
            String query = exchange.getRequestURI().getRawQuery();
            udids.add(URLDecoder.decode(query.substring(query.indexOf("udid=") + 5), StandardCharsets.UTF_8));
        } else if (path.equals("/MyScripts/getUrl.php")) {
            String title = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("title").getAsString();
            JsonArray urls = new JsonArray();
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get("titleEn").getAsString().equals(title)) {
                    JsonObject url = new JsonObject();
                    url.add("url", item.getAsJsonObject().get("url"));
                    urls.add(url);
                }
            }
            answer = new JsonObject();
            answer.add("url", urls);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

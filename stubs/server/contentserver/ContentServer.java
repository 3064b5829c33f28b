/*
 * Stand-in for the game box's content server, which is not rebuilt here: a small HTTP server on a free
 * loopback port for the start and the tests. It pages data/catalogue.json (home?page=N), answers update
 * checks from data/update.json and the client's version code, keeps each reported start
 * (log?startTime=T) and serves the files in data/files.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ContentServer implements HttpHandler {
    public static final int PAGE_SIZE = 4;
    public final List<String> logs = new CopyOnWriteArrayList<>();
    private final File data;
    private final HttpServer server;

    public ContentServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        if (path.equals("home")) {
            JsonArray all = read("catalogue.json").getAsJsonArray();
            JsonArray page = new JsonArray();
            int first = (Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE;
            for (int i = Math.max(first, 0); i < Math.min(first + PAGE_SIZE, all.size()); i++) {
                page.add(all.get(i));
            }
            reply.add("data", page);
        } else if (path.equals("update")) {
            JsonObject update = read("update.json").getAsJsonObject();
            int client = Integer.parseInt(query.get("versioncode"));
            update.addProperty("is_update", client < update.get("versioncode").getAsInt() ? 1 : 0);
            update.addProperty("is_force", client < update.get("min_versioncode").getAsInt() ? 1 : 0);
            reply.add("data", update);
        } else if (path.equals("log")) {
            logs.add(query.get("startTime"));
        } else {
            File file = new File(data, "files/" + path);
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
            if (file.isFile()) {
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
            exchange.close();
            return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }
}

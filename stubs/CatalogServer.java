/*
 * Stand-in for the app's catalogue server (API.BASE_URL), which can't be had: a small HTTP server
 * on 127.0.0.1 that answers the app's API from a catalogue JSON file (see stubs/catalog.json).
 * Compiled with the tests; the tests and the launcher point the api.base_url property at it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class CatalogServer {

    private static final int EPISODES_PER_PAGE = 24;

    /** The catalogue as read from its file; a test may change it, e.g. its "version". */
    public final JsonObject catalog;
    private final HttpServer server;

    /** While set, every request is answered with HTTP 500. */
    public volatile boolean failing;

    public CatalogServer(Path catalogFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogFile, StandardCharsets.UTF_8)) {
            catalog = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        int status = 200;
        JsonObject anime = path.length > 1 && path[0].equals("animes") ? findAnime(path[1]) : null;
        if (failing) {
            status = 500;
        } else if (path.length == 1 && path[0].equals("version")) {
            boolean upToDate = compareVersions(query.get("version"), catalog.get("version").getAsString()) >= 0;
            body.addProperty("status", upToDate);
            body.addProperty("note", upToDate ? "" : catalog.get("note").getAsString());
        } else if (path.length == 1 && path[0].equals("animes")) {
            int count = Integer.parseInt(query.get("count"));
            JsonArray found = new JsonArray();
            for (JsonElement a : catalog.getAsJsonArray("animes")) {
                String name = a.getAsJsonObject().get("name").getAsString().toLowerCase();
                if (!query.containsKey("q") || name.contains(query.get("q").toLowerCase())) {
                    found.add(withoutEpisodes(a.getAsJsonObject()));
                }
            }
            int from = query.containsKey("q") ? 0 : (Integer.parseInt(query.get("page")) - 1) * count;
            body = page(found, from, count);
        } else if (anime != null && path.length == 2) {
            body.add("data", withoutEpisodes(anime));
        } else if (anime != null && path.length == 3 && path[2].equals("episodes")) {
            int from = (Integer.parseInt(query.get("page")) - 1) * EPISODES_PER_PAGE;
            body = page(anime.getAsJsonArray("episodes"), from, EPISODES_PER_PAGE);
        } else {
            status = 404;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {"meta":{"pagination":{"total":all}},"data":[at most count items from index from]} */
    private static JsonObject page(JsonArray all, int from, int count) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && data.size() < count; i++) {
            data.add(all.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", all.size());
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        body.add("data", data);
        return body;
    }

    private JsonObject findAnime(String id) {
        for (JsonElement a : catalog.getAsJsonArray("animes")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withoutEpisodes(JsonObject anime) {
        JsonObject copy = anime.deepCopy();
        copy.remove("episodes");
        return copy;
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

}

/*
 * Stand-in for the SoundCloud API (api.soundcloud.com and api-v2.soundcloud.com), which can't be
 * reached here: a small HTTP server on 127.0.0.1 that answers the two requests the app's
 * SoundCloudApi sends, from the catalogue file beside it (catalogue.json), filtering and paging
 * for real:
 *   GET /charts?kind=top|trending&genre=soundcloud:genres:<genre or all-music>&limit=&offset=
 *       -> {"collection":[{"track":{...}}, ...]}, in the catalogue's chart order
 *   GET /tracks?q=<name>&genres=<genre>&limit=&offset=
 *       -> [{...}, ...], in catalogue order
 *   GET /tracks/<id>/stream?client_id=
 *       -> the audio (stream.mp3, beside the catalogue) for a catalogue track, 404 for another id
 * The app is pointed at it by the system property soundcloud.server = address().
 */
package server.soundcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SoundCloudServer {

    /** The catalogue, relative to the project folder (where Maven and the start command run). */
    public static final String CATALOGUE = "stubs/server/soundcloud/catalogue.json";
    /** The audio every catalogue track streams. */
    public static final String STREAM = "stubs/server/soundcloud/stream.mp3";

    private final HttpServer server;
    private final Map<String, JsonObject> tracks = new HashMap<>();
    private final List<JsonObject> order = new ArrayList<>();
    private final JsonObject charts;

    private SoundCloudServer(int port) throws IOException {
        JsonObject catalogue;
        try (Reader reader = new InputStreamReader(new FileInputStream(CATALOGUE), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : catalogue.getAsJsonArray("tracks")) {
            JsonObject track = element.getAsJsonObject();
            tracks.put(track.get("id").getAsString(), track);
            order.add(track);
        }
        charts = catalogue.getAsJsonObject("charts");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/charts", this::charts);
        server.createContext("/tracks", this::tracks);
        server.start();
    }

    /** Starts the server on the port (0: a free one). */
    public static SoundCloudServer start(int port) throws IOException {
        return new SoundCloudServer(port);
    }

    /** The value for the soundcloud.server setting, e.g. "http://127.0.0.1:8765". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server until the process ends; the port is the first argument, 8765 by default. */
    public static void main(String[] args) throws IOException {
        SoundCloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("SoundCloud stand-in at " + server.address());
    }

    private void charts(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String genre = query.getOrDefault("genre", "all-music").replace("soundcloud:genres:", "");
        JsonArray ids = charts.has(query.get("kind")) ? charts.getAsJsonArray(query.get("kind")) : new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject track = tracks.get(id.getAsString());
            if (genre.equals("all-music") || sameGenre(track, genre)) {
                found.add(track);
            }
        }
        JsonArray collection = new JsonArray();
        for (JsonObject track : page(found, query)) {
            JsonObject entry = new JsonObject();
            entry.add("track", track);
            collection.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("collection", collection);
        send(exchange, body);
    }

    private void tracks(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length == 4 && path[3].equals("stream")) {
            stream(exchange, path[2]);
            return;
        }
        Map<String, String> query = query(exchange);
        String genre = query.get("genres");
        String name = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject track : order) {
            if ((genre == null || sameGenre(track, genre)) && (name == null || matches(track, name))) {
                found.add(track);
            }
        }
        JsonArray body = new JsonArray();
        for (JsonObject track : page(found, query)) {
            body.add(track);
        }
        send(exchange, body);
    }

    private void stream(HttpExchange exchange, String id) throws IOException {
        if (!tracks.containsKey(id)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, Files.readAllBytes(Paths.get(STREAM)), "audio/mpeg");
    }

    private static boolean sameGenre(JsonObject track, String genre) {
        return track.get("genre").getAsString().equalsIgnoreCase(genre);
    }

    /** The search text is found in the title or the user's name, whatever the case. */
    private static boolean matches(JsonObject track, String name) {
        String user = track.getAsJsonObject("user").get("username").getAsString();
        return track.get("title").getAsString().toLowerCase(Locale.ROOT).contains(name)
                || user.toLowerCase(Locale.ROOT).contains(name);
    }

    /** SoundCloud's defaults: 50 a page from the start. */
    private static List<JsonObject> page(List<JsonObject> found, Map<String, String> query) {
        int offset = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), found.size());
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        return found.subList(offset, Math.min(found.size(), offset + limit));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

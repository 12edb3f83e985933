/*
 * Replacement for the app's own JSON API server, which can't be had here: a small working server
 * on 127.0.0.1 (the JDK's HTTP server) that answers each endpoint of Constant.ServiceUrl in the
 * form that service/Parsing.java and the screens read. Its answers are computed from
 * catalogue.json beside it and from each request; users, likes, views and the requests it was sent
 * live in memory while it runs. It serves one plain placeholder picture for every image field.
 */
package com.cyterex.lyricals.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JSONObject catalogue;
    private final List<JSONObject> songs = new ArrayList<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final byte[] placeholder;

    /**
     * Starts the server on 127.0.0.1 at the given port, or at a free one when port is 0.
     */
    public ApiServer(int port) throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray songArray = catalogue.getJSONArray("songs");
        for (int i = 0; i < songArray.length(); i++) {
            JSONObject song = songArray.getJSONObject(i);
            songs.add(song);
            views.put(song.getString("id"), song.getInt("viewed"));
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x4DB6AC);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The address to give the app as its host, for example "http://127.0.0.1:8080/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The fields of each request sent to the endpoint, in order.
     */
    public synchronized List<Map<String, String>> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, Collections.emptyList()));
    }

    public synchronized boolean likes(String userId, String songId) {
        return likes.getOrDefault(userId, Collections.emptySet()).contains(songId);
    }

    public synchronized int views(String songId) {
        return views.get(songId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/images/placeholder.png")) {
            body = placeholder;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (path.startsWith("/api/")) {
            Map<String, String> fields = fields(exchange);
            JSONObject answer;
            try {
                answer = answer(path.substring("/api/".length()), fields);
            } catch (Failure | JSONException e) {
                answer = new JSONObject(Map.of("status", "false", "msg", e.getMessage()));
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * The query's fields, then the body's, form-encoded or multipart.
     */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), fields);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            for (String part : body.split(boundary)) {
                int nameAt = part.indexOf("name=\"");
                int valueAt = part.indexOf("\r\n\r\n");
                if (nameAt >= 0 && valueAt > nameAt) {
                    String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                    fields.put(name, part.substring(valueAt + 4, part.lastIndexOf("\r\n")));
                }
            }
        } else {
            decodeForm(body, fields);
        }
        return fields;
    }

    private static void decodeForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int at = pair.indexOf('=');
            fields.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), StandardCharsets.UTF_8),
                    at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject answer(String endpoint, Map<String, String> fields) throws Failure, JSONException {
        received.computeIfAbsent(endpoint, key -> new ArrayList<>()).add(fields);
        JSONObject answer = new JSONObject().put("status", "true");
        switch (endpoint) {
            case "register":
                return register(fields);
            case "getHomeData":
                return answer.put("data", home(""));
            case "getHomeDataSearch":
                return answer.put("data", home(require(fields, "search")));
            case "getCategoryData":
                return answer.put("data", page(items(category(require(fields, "category_id")), fields.getOrDefault("search", "")), fields));
            case "getLyrics":
                return answer.put("data", page(lyrics(require(fields, "category_id"), require(fields, "id"), user(fields)), fields));
            case "viewed":
                String viewed = song(require(fields, "lyrics_id")).getString("id");
                views.merge(viewed, 1, Integer::sum);
                return answer.put("viewed", String.valueOf(views.get(viewed)));
            case "likeunlike":
                JSONObject user = user(fields);
                if (user == null) {
                    throw new Failure("Please sign in again");
                }
                String liked = song(require(fields, "lyrics_id")).getString("id");
                Set<String> userLikes = likes.computeIfAbsent(user.getString("id"), key -> new HashSet<>());
                boolean like = userLikes.add(liked) || !userLikes.remove(liked);
                return answer.put("is_like", like ? "1" : "0");
            case "get_pages":
                JSONArray pages = catalogue.getJSONArray("pages");
                JSONArray informations = new JSONArray();
                for (int i = 0; i < pages.length(); i++) {
                    informations.put(new JSONObject(pages.getJSONObject(i).toString()).put("photo", image()));
                }
                return answer.put("informations", informations);
            case "customLyrics":
                require(fields, "name", "song_name", "email", "comment");
                return answer.put("msg", "Your request has been sent");
            case "setNeedhelp":
                require(fields, "name", "email", "comment");
                return answer.put("msg", "Your message has been sent");
            default:
                throw new Failure("Unknown endpoint " + endpoint);
        }
    }

    /**
     * Finds the user by login_by and social_unique_id, or creates one.
     */
    private JSONObject register(Map<String, String> fields) throws Failure, JSONException {
        require(fields, "name", "email", "login_by", "social_unique_id");
        JSONObject found = null;
        for (JSONObject user : users) {
            if (user.getString("login_by").equals(fields.get("login_by"))
                    && user.getString("social_unique_id").equals(fields.get("social_unique_id"))) {
                found = user;
            }
        }
        if (found == null) {
            found = new JSONObject().put("id", String.valueOf(users.size() + 1)).put("token", UUID.randomUUID().toString())
                    .put("login_by", fields.get("login_by")).put("social_unique_id", fields.get("social_unique_id"));
            users.add(found);
        }
        found.put("name", fields.get("name")).put("email", fields.get("email"))
                .put("device_token", fields.getOrDefault("device_token", ""))
                .put("picture", fields.getOrDefault("picture", image()));
        return new JSONObject(found.toString()).put("status", "true");
    }

    /**
     * The user that user_id and token name together, or null.
     */
    private JSONObject user(Map<String, String> fields) throws JSONException {
        for (JSONObject user : users) {
            if (user.getString("id").equals(fields.get("user_id")) && user.getString("token").equals(fields.get("token"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Each section of the home screen, narrowed to names that hold the search text.
     */
    private JSONObject home(String search) throws Failure, JSONException {
        JSONObject data = new JSONObject();
        JSONArray categories = catalogue.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            data.put(category.getString("field"), new JSONArray(items(category, search)));
        }
        JSONArray bannerList = new JSONArray();
        JSONArray banners = catalogue.getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            if (holds(banner.getString("name"), search)) {
                JSONObject category = category(banner.getString("link"));
                bannerList.put(item(banner, category).put("banner_link", category.getString("id")));
            }
        }
        data.put("bannerList", bannerList);
        data.put("movstViewed", narrow(lyrics(catalogue.getJSONObject("mostViewed").getString("id"), "", null), search));
        data.put("latestSong", narrow(lyrics(catalogue.getJSONObject("latest").getString("id"), "", null), search));
        return data;
    }

    /**
     * The first ten songs whose name holds the search text.
     */
    private static JSONArray narrow(List<JSONObject> songs, String search) throws JSONException {
        JSONArray narrowed = new JSONArray();
        for (JSONObject song : songs) {
            if (narrowed.length() < PAGE_SIZE && holds(song.getString("song_name"), search)) {
                narrowed.put(song);
            }
        }
        return narrowed;
    }

    /**
     * Whether the name holds the search text, whatever their case.
     */
    private static boolean holds(String name, String search) {
        return name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }

    private JSONObject category(String id) throws Failure, JSONException {
        JSONArray categories = catalogue.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(id)) {
                return categories.getJSONObject(i);
            }
        }
        throw new Failure("Unknown category " + id);
    }

    /**
     * The category's items whose name holds the search text, as the list screens read them.
     */
    private List<JSONObject> items(JSONObject category, String search) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = category.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (holds(item.getString("name"), search)) {
                items.add(item(item, category));
            }
        }
        return items;
    }

    private JSONObject item(JSONObject item, JSONObject category) throws JSONException {
        return new JSONObject().put("id", item.getString("id")).put("name", item.getString("name")).put("image", image())
                .put("category", category.getString("id")).put("category_name", category.getString("name"));
    }

    /**
     * The songs of item id in the category; the most-viewed or latest list when the category is
     * one of theirs.
     */
    private List<JSONObject> lyrics(String categoryId, String id, JSONObject user) throws Failure, JSONException {
        JSONObject mostViewed = catalogue.getJSONObject("mostViewed");
        JSONObject latest = catalogue.getJSONObject("latest");
        List<JSONObject> chosen = new ArrayList<>(songs);
        JSONObject list;
        if (categoryId.equals(mostViewed.getString("id"))) {
            list = mostViewed;
            chosen.sort((a, b) -> views.get(b.optString("id")) - views.get(a.optString("id")));
        } else if (categoryId.equals(latest.getString("id"))) {
            list = latest;
            Collections.reverse(chosen);
        } else {
            list = category(categoryId);
            String field = list.getString("field");
            chosen.removeIf(song -> !song.optString(field).equals(id));
        }
        List<JSONObject> answers = new ArrayList<>();
        for (JSONObject song : chosen) {
            answers.add(song(song, list, user));
        }
        return answers;
    }

    private JSONObject song(JSONObject song, JSONObject list, JSONObject user) throws JSONException {
        JSONArray artists = new JSONArray();
        JSONArray credits = song.getJSONArray("artists");
        for (int i = 0; i < credits.length(); i++) {
            artists.put(new JSONObject().put("artist_type", credits.getJSONArray(i).getString(0))
                    .put("artist_name", credits.getJSONArray(i).getString(1)));
        }
        String id = song.getString("id");
        boolean liked = user != null && likes(user.getString("id"), id);
        return new JSONObject().put("id", id).put("song_name", song.getString("name")).put("image", image())
                .put("lyrics_data", song.getString("lyrics")).put("album_name", name(song, "1"))
                .put("singer_name", name(song, "2")).put("mood_name", name(song, "3")).put("language_name", name(song, "4"))
                .put("is_like", liked ? "1" : "0").put("viewed", String.valueOf(views.get(id)))
                .put("category", list.getString("id")).put("category_name", list.getString("name")).put("artist_data", artists);
    }

    /**
     * The name of the song's item in the category, or "" when it has none.
     */
    private String name(JSONObject song, String categoryId) throws JSONException {
        try {
            JSONObject category = category(categoryId);
            JSONArray items = category.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("id").equals(song.optString(category.getString("field")))) {
                    return items.getJSONObject(i).getString("name");
                }
            }
        } catch (Failure e) {
            throw new IllegalStateException(e);
        }
        return "";
    }

    private JSONObject song(String id) throws Failure, JSONException {
        for (JSONObject song : songs) {
            if (song.getString("id").equals(id)) {
                return song;
            }
        }
        throw new Failure("Unknown lyrics " + id);
    }

    /**
     * The request's page (from 1) of ten; past the last page there is none.
     */
    private static JSONArray page(List<JSONObject> all, Map<String, String> fields) throws Failure {
        int page;
        try {
            page = Integer.parseInt(fields.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new Failure("Bad page " + fields.get("page"));
        }
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= all.size()) {
            throw new Failure("No more data");
        }
        return new JSONArray(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private static String require(Map<String, String> fields, String... names) throws Failure {
        for (String name : names) {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure("Missing " + name);
            }
        }
        return fields.get(names[0]);
    }

    private String image() {
        return url() + "images/placeholder.png";
    }

    private static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }
}

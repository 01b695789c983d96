/*
 * Stand-in for the app's backend server, which can't be had here: a plain HTTP server on
 * 127.0.0.1 that answers the app's requests (init data, games sign-in, game by schedule id,
 * social media status) from the requests and its own small state. Start it with main (port 8089,
 * or the first argument) or, in tests, with start() on port 0.
 */
package com.solbetor.finder.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {
    /** The rules challenge that a rules sign-in (login type 4) must name. */
    public static final long RULES_CHALLENGE_ID = 42;
    /** The one scheduled game: schedule id, game id, name. */
    public static final int GAME_SCHEDULE_ID = 7;
    private static final String[] SOCIAL = {"Facebook", "Twitter"};
    private static final String[] STATIONS = {"Main St", "Harbour Rd", "Airport"};

    private final HttpServer server;
    private final Map<String, String> devicePasswords = new HashMap<>();
    private final Map<String, String> nameOwners = new HashMap<>();
    private final Map<String, Long> gameUserIds = new HashMap<>();
    private final Set<String> grants = new HashSet<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Stand-in server at " + server.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address to give the app's "server_url" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The device grants the app access to its account on the social network (0 or 1). */
    public synchronized void grant(String deviceId, int socialId) {
        grants.add(deviceId + "/" + socialId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icons/")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, 0xFF000000 | path.hashCode());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer;
        switch (path) {
            case "/init":
                answer = ok(init(string(request, "device_id")));
                break;
            case "/games/authenticate":
                answer = authenticate(request);
                break;
            case "/games/game":
                answer = game(request.get("game_schedule_id").getAsInt());
                break;
            case "/socialmedia/status":
                JsonObject status = new JsonObject();
                status.add("social_medias", socialMedia(string(request, "device_id")));
                answer = ok(status);
                break;
            default:
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject init(String deviceId) {
        JsonObject payload = new JsonObject();
        JsonArray webViews = new JsonArray();
        webViews.add(webView("Deals", "This week's offers", 6));
        webViews.add(webView("Car wash", "Book a wash", 6));
        webViews.add(webView("Terms", null, 3));
        payload.add("web_views", webViews);
        payload.add("social_media", socialMedia(deviceId));
        payload.addProperty("loyalty_registration_web_view_url", getUrl() + "loyalty");
        payload.addProperty("rules_url", getUrl() + "rules");
        payload.addProperty("rules_challenge_id", RULES_CHALLENGE_ID);
        Set<String> own = favorites.get(deviceId);
        payload.addProperty("favorites_badge", Integer.toString(own == null ? 0 : own.size()));
        payload.addProperty("near_me_badge", Integer.toString(STATIONS.length));
        JsonArray styles = new JsonArray();
        styles.add(buttonStyle("StationFuelList.Button.Tabs", 0, 0xFFFF8F00, 0xFFFFFFFF, 0xFFCCCCCC));
        styles.add(buttonStyle("GamesTermsAndConditionsscreenlayout.ButtonsLayout.Button.Agree", 0xFF1565C0, 0xFF0D47A1, 0xFFFFFFFF, 0xFFCCCCCC));
        payload.add("styles", styles);
        return payload;
    }

    private JsonObject webView(String title, String subtitle, int location) {
        JsonObject view = new JsonObject();
        view.addProperty("title", title);
        view.addProperty("subtitle", subtitle);
        String slug = title.toLowerCase().replace(' ', '-');
        view.addProperty("url", getUrl() + "pages/" + slug);
        view.addProperty("display_location", location);
        JsonObject icons = new JsonObject();
        icons.addProperty("normal", getUrl() + "icons/" + slug + ".png");
        view.add("icon_image_urls", icons);
        return view;
    }

    private JsonArray socialMedia(String deviceId) {
        JsonArray list = new JsonArray();
        for (int id = 0; id < SOCIAL.length; id++) {
            JsonObject media = new JsonObject();
            media.addProperty("id", id);
            media.addProperty("name", SOCIAL[id]);
            media.addProperty("url", getUrl() + "social/" + SOCIAL[id].toLowerCase());
            media.addProperty("granted", grants.contains(deviceId + "/" + id));
            list.add(media);
        }
        return list;
    }

    private static JsonObject buttonStyle(String name, int background, int indicator, int text, int pressedText) {
        JsonObject style = new JsonObject();
        style.addProperty("name", name);
        style.addProperty("type", "button");
        JsonArray colours = new JsonArray();
        colours.add(colour(background, background));
        colours.add(colour(indicator, indicator));
        style.add("colours", colours);
        JsonObject label = new JsonObject();
        label.add("text_color", colour(text, pressedText));
        style.add("label", label);
        return style;
    }

    private static JsonObject colour(int normal, int pressed) {
        JsonObject colour = new JsonObject();
        colour.addProperty("normal", normal);
        colour.addProperty("pressed", pressed);
        return colour;
    }

    /**
     * Social types (0, 1) need the device's grant; 2 a name no other device holds; 3 the device's
     * own user, whose first password is kept; 4 the current rules challenge id as user.
     */
    private JsonObject authenticate(JsonObject request) {
        String deviceId = string(request, "device_id");
        String user = string(request, "user");
        String password = string(request, "password");
        int type = request.get("login_type").getAsInt();
        if (type == 0 || type == 1) {
            if (!grants.contains(deviceId + "/" + type)) {
                return error(1, 107, "Not allowed", "Allow the app to use your " + SOCIAL[type] + " account first.");
            }
        } else if (type == 2) {
            if (user.trim().isEmpty()) return error(2, 0, "Name", "Please enter a name.");
            String owner = nameOwners.get(user);
            if (owner != null && !owner.equals(deviceId)) return error(2, 0, "Name", "The name " + user + " is taken.");
            nameOwners.put(user, deviceId);
        } else if (type == 3) {
            if (!user.startsWith(deviceId + "_")) return error(1, 101, "Sign-in failed", "Unknown device.");
            String known = devicePasswords.get(user);
            if (known != null && !known.equals(password)) return error(1, 101, "Sign-in failed", "Wrong password.");
            devicePasswords.put(user, password);
        } else if (type == 4) {
            if (!Long.toString(RULES_CHALLENGE_ID).equals(user)) return error(1, 102, "Sign-in failed", "The rules have changed.");
        } else {
            return error(1, 100, "Sign-in failed", "Unknown login type.");
        }
        String account = type + "/" + (type == 4 || type == 2 ? deviceId + "/" + user : deviceId);
        Long id = gameUserIds.get(account);
        if (id == null) {
            id = 1000L + gameUserIds.size();
            gameUserIds.put(account, id);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("game_user_id", id);
        JsonObject answer = ok(payload);
        answer.addProperty("message", "Welcome, player " + id + ".");
        return answer;
    }

    private JsonObject game(int scheduleId) {
        if (scheduleId != GAME_SCHEDULE_ID) return error(1, 103, "Games", "No game is scheduled under " + scheduleId + ".");
        JsonObject game = new JsonObject();
        game.addProperty("id", scheduleId * 100);
        game.addProperty("name", "Spin and win");
        game.addProperty("url", getUrl() + "games/" + scheduleId * 100);
        JsonObject payload = new JsonObject();
        payload.add("game", game);
        return ok(payload);
    }

    private static String string(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    private static JsonObject ok(JsonObject payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response_code", 0);
        answer.add("payload", payload);
        return answer;
    }

    private static JsonObject error(int responseCode, int errorCode, String title, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response_code", responseCode);
        answer.addProperty("error_code", errorCode);
        answer.addProperty("message_title", title);
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the Lots API server that http/AceHttpClient calls (https://api.lots.example/services/v2), run on
 * 127.0.0.1 with an ephemeral port. It keeps users, tokens, reservations, vehicles, payment cards and favorites in
 * memory, and works out lots, prices, cities and events from its data file (stubserver/data.json).
 * It also stands in for the Space service (BuildConfig.SPACE_URL, loopj form posts) under spaceUrl(): partners,
 * purchases and their validation, the forms, Twitter users, locations with their rates, promotions.
 * Use: LotsServer server = LotsServer.start(); String base = server.baseUrl(); ... server.stop();
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * All handlers run inside serve, which is synchronized on this server. The public forms and
 * resetCode readers use the same lock. So the maps below are only read or changed by one request
 * or reader at a time and need no other locking.
 */
public class LotsServer {
    /**
     * Every Lots route pattern starts with this prefix, and baseUrl ends with it, so a client
     * joins its relative paths straight onto baseUrl.
     */
    public static final String LOTS = "/services/v2";
    /**
     * The trailing slash lets space() and the image route join their paths with no separator of
     * their own; spaceUrl ends the same way.
     */
    public static final String SPACE = "/space/";

    /** An error answer: its status code and {"error_message": ...}. */
    static class Fail extends RuntimeException {
        /**
         * serve sends this as the HTTP status, with the message as error_message.
         */
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: the groups of its route, its query and its JSON body. */
    class Req {
        /**
         * serve sets this only after a successful matches() of the chosen route, so p(1) is the
         * first ([^/]+) of that route's pattern.
         */
        Matcher path;
        /**
         * Keys and values are URL-decoded. A pair with no '=' maps to "". For a repeated key, the
         * last value wins, because each pair is a plain put.
         */
        Map<String, String> query = new HashMap<>();
        /**
         * Never null: serve puts an empty object here for an empty body, and decoded form fields
         * for a form post.
         */
        JsonObject body;
        /**
         * The text after "Bearer " in the Authorization header; null when the header is absent or
         * has another scheme.
         */
        String bearer;

        String p(int group) { return path.group(group); }
        /**
         * Gives null when the parameter is absent, which callers read as "not given", for example
         * no pricing window.
         */
        Integer qi(String name) { return query.containsKey(name) ? Integer.valueOf(query.get(name)) : null; }
        /** The user whose token the call carries (401 otherwise). */
        String auth() {
            // tokens maps a token to its user id, so a token unknown to this server gives 401 just
            // as a missing one does.
            String user = bearer == null ? null : tokens.get(bearer);
            if (user == null) throw new Fail(401, "Invalid or missing access token.");
            return user;
        }
        /** As auth(), for a call about userId's own data (403 for another user's). */
        String own(String userId) {
            // Calls auth first, so a call with no valid token gets 401 before any 403 about whose
            // data it is.
            if (!auth().equals(userId)) throw new Fail(403, "Access to another user's data is forbidden.");
            return userId;
        }
    }

    /**
     * What a handler returns decides the reply in serve: null gives 204 with no body, a byte[] is
     * sent as a PNG, and anything else goes out as Gson JSON.
     */
    interface Handler { Object handle(Req r); }

    /**
     * The pattern must match the whole request path (serve uses matches()), and the method must
     * match exactly.
     */
    private record Route(String method, Pattern path, Handler handler) {}

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    /**
     * The parsed data.json: lots, cities, events, employee_decals and the space section. All of
     * these are read here and none is written back.
     */
    final JsonObject data;
    /**
     * The lots of the data file keyed by location_id. The entries are the shared originals, which
     * is why priced() works on a deep copy.
     */
    final Map<String, JsonObject> lots = new HashMap<>();
    /**
     * The user records keyed by user_id. Each keeps every field it was created or updated with,
     * the password included; userResponse decides what is sent back.
     */
    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /**
     * Keyed by the lower-cased email. A new forgot-password call replaces the earlier code, and a
     * successful reset removes it.
     */
    final Map<String, String> resetCodes = new HashMap<>();
    /**
     * The user's vehicles, cards and reservations keyed by user_id. Lists keep insertion order,
     * which list() and purchases() return as is.
     */
    final Map<String, List<JsonObject>> vehicles = new HashMap<>(), cards = new HashMap<>(), reservations = new HashMap<>();
    /**
     * LinkedHashSet keeps favorites in the order added and ignores a second add of the same lot.
     */
    final Map<String, Set<String>> favorites = new HashMap<>();
    final Map<String, List<JsonObject>> forms = new HashMap<>();
    /**
     * A Twitter id mapped to the user_id that twitter/signup created for it.
     */
    final Map<String, String> twitterUsers = new HashMap<>();
    /**
     * Ids of purchases already validated. validate denies a second validation of any id in this
     * set.
     */
    final Set<String> validated = new HashSet<>();

    /**
     * The constructor already binds the port; start() only begins accepting requests.
     */
    public static LotsServer start() throws IOException {
        LotsServer server = new LotsServer();
        server.http.start();
        return server;
    }

    /**
     * The constructor binds port 0, so the system picks a free port; getAddress reports the one
     * actually bound.
     */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + LOTS; }

    public String spaceUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + SPACE; }

    /**
     * A delay of 0 stops at once, without waiting for exchanges in progress.
     */
    public void stop() { http.stop(0); }

    /** The forms ("suggest", "monthly") the Space service received. */
    public synchronized List<JsonObject> forms(String name) { return forms.getOrDefault(name, List.of()); }

    /** The code a forgot-password call would have emailed to this address, or null. */
    public synchronized String resetCode(String email) { return resetCodes.get(email.toLowerCase()); }

    /**
     * Routes are tried in the order they were added, and the first whose method and pattern both
     * match handles the request.
     */
    void route(String method, String path, Handler handler) { routes.add(new Route(method, Pattern.compile(path), handler)); }

    private LotsServer() throws IOException {
        // data.json is loaded as a class-path resource beside LotsServer, in the stubserver
        // package.
        data = JsonParser.parseReader(new InputStreamReader(
                LotsServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement lot : data.getAsJsonArray("lots")) lots.put(str(lot.getAsJsonObject(), "location_id"), lot.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context for "/" sends every path to serve, which does its own dispatch over routes.
        http.createContext("/", this::serve);

        route("POST", LOTS + "/users", r -> createUser(r.body));
        // A guest is created from an empty body, so it has only a user_id and a token. Having no
        // email or password, it can never pass the email login in authenticate.
        route("POST", LOTS + "/users/guest", r -> createUser(new JsonObject()));
        route("POST", LOTS + "/users/authenticate", this::authenticate);
        // own() confirms the token belongs to this id. A token exists only for a created user, so
        // users.get finds the record.
        route("GET", LOTS + "/users/([^/]+)", r -> userResponse(users.get(r.own(r.p(1)))));
        route("PUT", LOTS + "/users", this::updateUser);
        route("POST", LOTS + "/users/password/forgot", this::forgotPassword);
        route("POST", LOTS + "/users/password/reset", this::resetPassword);
        route("GET", LOTS + "/locations", this::searchLots);
        route("GET", LOTS + "/locations/([^/]+)", r -> {
            r.auth();
            // The token is checked, but user_id is read from the query. It only decides
            // user_has_existing_block_reservations in the answer.
            return priced(lot(r.p(1)), r.qi("date_start"), r.qi("date_end"), r.qi("res_block_many_reservations"), r.query.get("user_id"));
        });
        route("GET", LOTS + "/users/([^/]+)/reservations", r -> list(reservations, r.own(r.p(1))));
        route("POST", LOTS + "/reservations", this::createReservations);
        // This only checks that the caller owns the user_id. It returns null, so the answer is an
        // empty 204.
        route("POST", LOTS + "/receipts", r -> { r.own(str(r.body, "user_id")); return null; });
        route("GET", LOTS + "/users/([^/]+)/vehicles", r -> list(vehicles, r.own(r.p(1))));
        // POST passes a null id, so save creates a new record. PUT passes the body's vehicle_id,
        // so it updates that vehicle and gives 404 when the user has none with that id.
        route("POST", LOTS + "/vehicles", r -> save(vehicles, r, "vehicle_id", null));
        route("PUT", LOTS + "/vehicles", r -> save(vehicles, r, "vehicle_id", str(r.body, "vehicle_id")));
        // The answer is the user's vehicles left after the removal.
        route("DELETE", LOTS + "/users/([^/]+)/vehicles/([^/]+)", r -> delete(vehicles, "vehicle_id", r.own(r.p(1)), r.p(2)));
        route("GET", LOTS + "/users/([^/]+)/cards", r -> list(cards, r.own(r.p(1))));
        route("POST", LOTS + "/cards", r -> save(cards, r, "card_id", null));
        route("PUT", LOTS + "/cards", r -> save(cards, r, "card_id", str(r.body, "card_id")));
        route("DELETE", LOTS + "/users/([^/]+)/cards/([^/]+)", r -> delete(cards, "card_id", r.own(r.p(1)), r.p(2)));
        route("GET", LOTS + "/users/([^/]+)/favorites", r -> favoriteLots(r.own(r.p(1)), r.qi("date_start"), r.qi("date_end")));
        route("POST", LOTS + "/favorites", r -> {
            String userId = r.own(str(r.body, "user_id"));
            JsonObject lot = lot(str(r.body, "location_id"));
            // lot() has already given 404 for an unknown location, so only existing lot ids enter
            // the set. Adding the same lot twice changes nothing.
            favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(str(lot, "location_id"));
            // Returns the stored lot itself, without price_info or
            // user_has_existing_block_reservations.
            return lot;
        });
        route("DELETE", LOTS + "/users/([^/]+)/favorites/([^/]+)", r -> {
            // A user with no favorites gets a throwaway empty set, so removing from it also gives
            // 404.
            if (!favorites.getOrDefault(r.own(r.p(1)), new LinkedHashSet<>()).remove(r.p(2))) throw new Fail(404, "Favorite lot not found.");
            // The remaining favorites are priced with no window, so they carry only
            // user_has_existing_block_reservations.
            return favoriteLots(r.p(1), null, null);
        });
        route("GET", LOTS + "/cities", r -> {
            r.auth();
            JsonArray out = new JsonArray();
            for (JsonElement city : data.getAsJsonArray("cities")) {
                // Only has_events=true filters, keeping cities for which events() finds at least
                // one event. Any other value, or none, keeps every city.
                if (!"true".equals(r.query.get("has_events")) || !events(str(city.getAsJsonObject(), "city")).isEmpty()) out.add(city);
            }
            return out;
        });
        route("GET", LOTS + "/events", r -> { r.auth(); return events(r.query.get("city")); });
        spaceRoutes();
    }

    /**
     * One exchange at a time: a slow handler holds back every other request until it returns.
     */
    private synchronized void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                // URLDecoder turns '+' into a space as well as decoding %XX escapes.
                r.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // String.valueOf turns a missing Content-Type into "null", so such a body is read as
            // JSON.
            boolean form = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
            // A non-empty JSON body must be an object; getAsJsonObject refuses anything else.
            r.body = body.isEmpty() ? new JsonObject() : form ? formBody(body) : JsonParser.parseString(body).getAsJsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // 7 is the length of "Bearer ", so this keeps only the token.
            r.bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            Route route = null;
            for (Route candidate : routes) {
                Matcher m = candidate.path.matcher(ex.getRequestURI().getPath());
                // A path that matches under another method is skipped, so a wrong method ends in
                // the 404 below rather than in a separate status.
                if (candidate.method.equals(ex.getRequestMethod()) && m.matches()) { route = candidate; r.path = m; break; }
            }
            if (route == null) throw new Fail(404, "No such route: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            out = route.handler.handle(r);
        } catch (Fail f) {
            code = f.code;
            JsonObject err = new JsonObject();
            err.addProperty("error_message", f.getMessage());
            out = err;
        }
        // A byte[] is sent as is, null sends no bytes, and every other result is serialized by
        // Gson.
        byte[] bytes = out == null ? new byte[0] : out instanceof byte[] raw ? raw : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : "application/json");
        // A length of -1 tells HttpServer there is no body. A null result therefore always gives
        // 204, as for forgotPassword or receipts.
        ex.sendResponseHeaders(out == null ? 204 : code, out == null ? -1 : bytes.length);
        if (out != null) ex.getResponseBody().write(bytes);
        ex.close();
    }

    // ---- users

    private JsonObject createUser(JsonObject body) {
        String email = str(body, "email");
        if (email != null && userByEmail(email) != null) throw new Fail(409, "A user with the email " + email + " already exists.");
        String fb = str(body, "facebook_user_id");
        // Facebook ids must match exactly to count as taken.
        if (fb != null && users.values().stream().anyMatch(u -> fb.equals(str(u, "facebook_user_id"))))
            throw new Fail(409, "A user with this Facebook account already exists.");
        // The stored record is a copy, so the caller's body object stays as it was. This matters
        // for twitter/signup, which keeps using its own body.
        JsonObject user = body.deepCopy();
        user.addProperty("user_id", UUID.randomUUID().toString());
        // addProperty replaces any user_id or token the body carried, so both always come from the
        // server.
        user.addProperty("token", UUID.randomUUID().toString());
        users.put(str(user, "user_id"), user);
        // From here on, this token passes auth() as this user.
        tokens.put(str(user, "token"), str(user, "user_id"));
        return userResponse(user);
    }

    private JsonObject authenticate(Req r) {
        String fb = str(r.body, "facebook_user_id");
        for (JsonObject user : users.values()) {
            // With a facebook_user_id, that id alone signs in and no password is checked.
            // Otherwise the email must match ignoring case and the password exactly. A user with
            // no stored password never passes.
            if (fb != null ? fb.equals(str(user, "facebook_user_id"))
                    : str(user, "email") != null && str(user, "email").equalsIgnoreCase(str(r.body, "email"))
                      && str(user, "password") != null && str(user, "password").equals(str(r.body, "password"))) {
                // createUser and updateUser keep emails unique, so at most one user can match the
                // email branch.
                return userResponse(user);
            }
        }
        throw new Fail(401, fb != null ? "No user signed up with this Facebook account." : "Wrong email or password.");
    }

    private JsonObject updateUser(Req r) {
        // The body's user_id must be the caller's own, so users.get finds the record.
        JsonObject user = users.get(r.own(str(r.body, "user_id")));
        JsonObject other = str(r.body, "email") == null ? null : userByEmail(str(r.body, "email"));
        // Sending one's own email again is allowed. Only another user's email gives 409.
        if (other != null && other != user) throw new Fail(409, "A user with the email " + str(r.body, "email") + " already exists.");
        // Merge: each non-null key in the body overwrites the stored value, and keys absent or
        // JSON null keep what was stored.
        for (String key : r.body.keySet()) if (!r.body.get(key).isJsonNull()) user.add(key, r.body.get(key));
        return userResponse(user);
    }

    private Object forgotPassword(Req r) {
        String email = str(r.body, "email");
        if (email == null || userByEmail(email) == null) throw new Fail(404, "No user with this email address.");
        // A six-digit code with leading zeros, for example 42 becomes "000042". The method returns
        // null, so the caller gets 204 and reads the code through resetCode().
        resetCodes.put(email.toLowerCase(), String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    private Object resetPassword(Req r) {
        // Lower-casing matches how forgotPassword keyed the code, so the reset works whatever case
        // the email is typed in.
        String email = String.valueOf(str(r.body, "email")).toLowerCase();
        String code = resetCodes.get(email);
        // The code must be given as password_reset_token and match exactly; a wrong or missing one
        // gives 403.
        if (code == null || !code.equals(str(r.body, "password_reset_token"))) throw new Fail(403, "The password reset code is not valid.");
        userByEmail(email).addProperty("password", str(r.body, "password"));
        // Removing the code makes it single-use: a second reset with it gives 403.
        resetCodes.remove(email);
        return null;
    }

    private JsonObject userByEmail(String email) {
        // Case-insensitive match. The first match in map order is returned, and uniqueness of
        // emails is kept by createUser and updateUser.
        return users.values().stream().filter(u -> email.equalsIgnoreCase(str(u, "email"))).findFirst().orElse(null);
    }

    private JsonObject userResponse(JsonObject user) {
        JsonObject out = new JsonObject();
        // Only these six keys are sent, never the password. A key the user lacks is added as JSON
        // null.
        for (String key : new String[] {"user_id", "token", "email", "first_name", "last_name", "phone"}) out.add(key, user.get(key));
        String email = str(user, "email");
        JsonObject decals = data.getAsJsonObject("employee_decals");
        // employee_decals is keyed by lower-cased email, so the decal is found whatever case the
        // user signed up with.
        if (email != null && decals.has(email.toLowerCase())) out.add("employee_decal", decals.get(email.toLowerCase()));
        return out;
    }

    // ---- lots and prices

    private JsonObject lot(String id) {
        JsonObject lot = id == null ? null : lots.get(id);
        if (lot == null) throw new Fail(404, "Parking lot not found.");
        return lot;
    }

    private JsonArray searchLots(Req r) {
        r.auth();
        // Both coordinates come from the query as text and are parsed to degrees.
        double lat = Double.parseDouble(r.query.get("latitude")), lng = Double.parseDouble(r.query.get("longitude"));
        // Without maximum_distance_meters every lot is returned, and the filter below only applies
        // when it is given.
        Integer max = r.qi("maximum_distance_meters");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lot : lots.values()) {
            if (max == null || meters(lat, lng, lot) <= max) found.add(lot);
        }
        // Nearest first. meters is computed afresh in each comparison.
        found.sort((a, b) -> Double.compare(meters(lat, lng, a), meters(lat, lng, b)));
        JsonArray out = new JsonArray();
        // Every lot is priced for the same window, block count and user from the query.
        for (JsonObject lot : found) out.add(priced(lot, r.qi("date_start"), r.qi("date_end"), r.qi("res_block_many_reservations"), r.query.get("user_id")));
        return out;
    }

    private static double meters(double lat, double lng, JsonObject lot) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(lot.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLn = Math.toRadians(lot.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLn / 2), 2);
        // Haversine great-circle distance on a sphere of radius 6371 km, in meters. For example,
        // two points 0.01 degree of latitude apart give about 1112 m.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The lot as LotData: priced for the window start..end (seconds), for `many` block reservations. */
    JsonObject priced(JsonObject lot, Integer start, Integer end, Integer many, String userId) {
        // This check only runs when both ends are given. With one end or none, no window is priced
        // and the lot comes back without price_info.
        if (start != null && end != null && end <= start) throw new Fail(400, "The reservation's end must be after its start.");
        List<int[]> windows = new ArrayList<>();
        if (start != null && end != null) windows.add(new int[] {start, end});
        return priced(lot, windows, many, userId);
    }

    private JsonObject priced(JsonObject lot, List<int[]> windows, Integer many, String userId) {
        // The stored lot is deep-copied, so the added price fields never reach the lots map.
        JsonObject out = lot.deepCopy();
        boolean hasBlock = false;
        for (JsonObject res : reservations.getOrDefault(userId, List.of())) {
            // True when any of this user's reservations is a block purchase at this same lot. A
            // null or unknown userId has no reservations, so the flag is false.
            hasBlock |= res.get("is_block_purchase").getAsBoolean() && str(lot, "location_id").equals(str(res.getAsJsonObject("parking_lot"), "location_id"));
        }
        out.addProperty("user_has_existing_block_reservations", hasBlock);
        // No window means no price_info and no specific_rates in the answer.
        if (windows.isEmpty()) return out;
        JsonArray priceList = new JsonArray(), specific = new JsonArray();
        // This sums final_price over all windows. Prices are whole hundredths, as dollars()
        // formats them.
        int total = 0;
        for (int[] w : windows) {
            // specific is shared by every window, so a multi-day event lists each day's rates one
            // after another.
            JsonObject price = price(lot, w[0], w[1], many, specific);
            total += price.get("final_price").getAsInt();
            priceList.add(price);
        }
        JsonObject info = new JsonObject();
        info.add("reservations", priceList);
        info.addProperty("total_price", total);
        out.add("price_info", info);
        out.add("specific_rates", specific);
        return out;
    }

    /** ReservationPriceInfo of one window: the cheapest rates of the arrival's day that cover its hours. */
    private JsonObject price(JsonObject lot, int start, int end, Integer many, JsonArray specific) {
        // The lot's offset is in hours and may be fractional. For example, -5.5 gives -19800
        // seconds.
        ZoneOffset zone = ZoneOffset.ofTotalSeconds((int) (lot.get("timezone_utc_offset").getAsFloat() * 3600));
        LocalDate day = Instant.ofEpochSecond(start).atOffset(zone).toLocalDate();
        // getDayOfWeek runs Monday 1 to Sunday 7, so % 7 makes Sunday 0 and days run 0 (Sunday) to
        // 6 (Saturday).
        int dow = day.getDayOfWeek().getValue() % 7;
        List<JsonObject> rates = new ArrayList<>();
        for (JsonElement e : lot.getAsJsonArray("normal_rates")) if (e.getAsJsonObject().get("day_of_week").getAsInt() == dow) rates.add(e.getAsJsonObject());
        // The rates with day_of_week 7 are used only when the arrival's day has none of its own.
        if (rates.isEmpty()) for (JsonElement e : lot.getAsJsonArray("normal_rates")) if (e.getAsJsonObject().get("day_of_week").getAsInt() == 7) rates.add(e.getAsJsonObject());
        // Sorted shortest first, so the first rate at least as long as the remaining time is the
        // cheapest that covers it, and the last rate is the longest.
        rates.sort((a, b) -> Float.compare(a.get("hours").getAsFloat(), b.get("hours").getAsFloat()));
        float hours = (end - start) / 3600f;
        JsonObject longest = rates.get(rates.size() - 1), applied = longest;
        int base = 0;
        // Each pass charges the shortest rate covering the remaining hours, or the longest when
        // none does, and then takes off the longest rate's hours. For example, with 2h at 500 and
        // 24h at 2000, 30 hours gives 2000 (left 30), then 2000 (left 6), so base is 4000; 1.5
        // hours gives 500.
        for (float left = hours; left > 0; left -= longest.get("hours").getAsFloat()) {
            JsonObject cover = longest;
            for (JsonObject rate : rates) if (rate.get("hours").getAsFloat() >= left) { cover = rate; break; }
            base += cover.get("rate").getAsInt();
            // left equals hours only on the first pass, so the rate flagged as applied is the one
            // charged first.
            if (left == hours) applied = cover;
        }
        // A block of many reservations multiplies the base only at eligible lots and only when
        // many is over 1. For example, 5 times 500 gives 2500, and tax is then taken on 2500.
        if (lot.get("is_block_purchase_eligible").getAsBoolean() && many != null && many > 1) base *= many;
        int fee = lot.get("convenience_fee").getAsInt();
        float taxRate = lot.get("tax_rate").getAsFloat();
        // tax_rate is a percentage, rounded to whole units. For example, 2500 at 8.875 gives
        // 221.875, which rounds to 222.
        int tax = Math.round(base * taxRate / 100);
        // Every rate of the chosen day is listed, and only the first-charged one is flagged, by
        // identity, as applied.
        for (JsonObject rate : rates) {
            JsonObject s = rate.deepCopy();
            // The start of the arrival's day in the lot's zone, as epoch seconds.
            s.addProperty("date", day.atStartOfDay(zone).toEpochSecond());
            s.addProperty("convenience_fee", fee);
            s.addProperty("tax_percentage", taxRate);
            s.addProperty("is_applied_to_reservation", rate == applied);
            specific.add(s);
        }
        JsonObject p = new JsonObject();
        p.addProperty("arrival_time", start);
        p.addProperty("departure_time", end);
        p.addProperty("duration", hours);
        p.addProperty("base_price", base);
        p.addProperty("credits", 0);
        p.addProperty("convenience_fee", fee);
        p.addProperty("tax_rate", taxRate);
        p.addProperty("tax_amount", tax);
        // final_price is base + fee + tax, with no credits. For example, 4000 + 300 + 355 gives
        // 4655.
        p.addProperty("calculated_price", base + fee + tax);
        p.addProperty("final_price", base + fee + tax);
        p.addProperty("is_modified_arrival_time", false);
        p.addProperty("is_modified_departure_time", false);
        return p;
    }

    private JsonArray favoriteLots(String userId, Integer start, Integer end) {
        JsonArray out = new JsonArray();
        // The ids were checked by lot() when added, so each lookup finds a lot; no block count is
        // passed.
        for (String id : favorites.getOrDefault(userId, Set.of())) out.add(priced(lots.get(id), start, end, null, userId));
        return out;
    }

    // ---- cities and events

    /** The coming events of a city, with their lots priced for each day of the event. */
    private JsonArray events(String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            // Cities are compared ignoring case.
            if (!ev.get("city").getAsString().equalsIgnoreCase(String.valueOf(city))) continue;
            JsonObject lot0 = lots.get(ev.getAsJsonArray("lots").get(0).getAsString());
            // The event's days are laid out in the time zone of its first lot.
            ZoneOffset zone = ZoneOffset.ofTotalSeconds((int) (lot0.get("timezone_utc_offset").getAsFloat() * 3600));
            // The first day is counted from today in that zone, so event dates move with the clock
            // and are always days_from_now ahead.
            LocalDate first = LocalDate.now(zone).plusDays(ev.get("days_from_now").getAsInt());
            List<int[]> days = new ArrayList<>();
            for (int d = 0; d < ev.get("days").getAsInt(); d++) {
                // Each day starts at start_hour local time and lasts hours. For example,
                // start_hour 19 and hours 4 give 19:00 to 23:00 on each day.
                int start = (int) first.plusDays(d).atStartOfDay(zone).plusHours(ev.get("start_hour").getAsInt()).toEpochSecond();
                days.add(new int[] {start, start + ev.get("hours").getAsInt() * 3600});
            }
            JsonObject event = new JsonObject();
            // Only keys starting with event_ or location_ are passed on; the layout keys (days,
            // hours, start_hour, lots, city) stay behind.
            for (String key : ev.keySet()) if (key.startsWith("event_") || key.startsWith("location_")) event.add(key, ev.get(key));
            event.addProperty("date_start", days.get(0)[0]);
            // The event spans from the first day's start to the last day's end.
            event.addProperty("date_end", days.get(days.size() - 1)[1]);
            event.addProperty("enabled", true);
            JsonArray eventLots = new JsonArray();
            // Each lot is priced over every day with no user, so its total_price is the sum of all
            // the event's days.
            for (JsonElement id : ev.getAsJsonArray("lots")) eventLots.add(priced(lots.get(id.getAsString()), days, null, null));
            event.add("event_lots", eventLots);
            out.add(event);
        }
        return out;
    }

    // ---- reservations

    private JsonArray createReservations(Req r) {
        String userId = r.own(str(r.body, "user_id"));
        // The vehicle must be one of the caller's own, or the whole call gives 404.
        JsonObject vehicle = find(vehicles, userId, "vehicle_id", str(r.body, "vehicle_id"));
        JsonObject payment = new JsonObject();
        payment.add("payment_method", r.body.get("purchase_method"));
        // A card is looked up only for "credit", and must be the caller's own.
        if ("credit".equals(str(r.body, "purchase_method"))) payment.add("payment_card", find(cards, userId, "card_id", str(r.body, "card_id")));
        // The processor's transaction id is kept when sent, and a random one is used otherwise.
        payment.addProperty("transaction_id", str(r.body, "processor_transaction_id") != null ? str(r.body, "processor_transaction_id") : UUID.randomUUID().toString());
        payment.add("transaction_tag", r.body.get("processor_transaction_tag"));
        // One transaction id is shared by all reservations made in this call.
        String transactionId = UUID.randomUUID().toString();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray("reservations")) {
            JsonObject req = e.getAsJsonObject();
            int start = req.get("date_start").getAsInt(), end = req.get("date_end").getAsInt();
            Integer block = req.has("block_purchase_amount") ? req.get("block_purchase_amount").getAsInt() : null;
            // Each item is priced as its own window. The user's earlier reservations set the block
            // flag, because this call's reservations are stored only after the loop.
            JsonObject lot = priced(lot(str(req, "location_id")), start, end, block, userId);
            JsonObject res = new JsonObject();
            res.addProperty("reservation_id", UUID.randomUUID().toString());
            res.addProperty("transaction_id", transactionId);
            res.addProperty("user_id", userId);
            res.add("parking_lot", lot);
            // This is the stored vehicle object itself, so a later PUT of that vehicle also shows
            // in these reservations.
            res.add("vehicle", vehicle);
            // Twelve digits: two random numbers, each zero-padded to six.
            res.addProperty("space_barcode", String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000)));
            res.addProperty("arrival_time", start);
            res.addProperty("departure_time", end);
            // Only a block amount above 0 makes a block purchase; an absent or zero amount does
            // not.
            res.addProperty("is_block_purchase", block != null && block > 0);
            res.add("block_purchase_amount", req.get("block_purchase_amount"));
            // The remaining count starts equal to the amount bought.
            res.add("block_purchase_remaining", req.get("block_purchase_amount"));
            res.add("normal_lot_hours", lot.get("normal_lot_hours"));
            res.add("payment_info", payment);
            for (JsonElement ev : data.getAsJsonArray("events")) {
                // An item without event_id matches no event, and the related_event fields stay
                // unset.
                if (ev.getAsJsonObject().get("event_id").getAsString().equals(str(req, "event_id"))) {
                    res.add("related_event_id", ev.getAsJsonObject().get("event_id"));
                    res.add("related_event_name", ev.getAsJsonObject().get("event_name"));
                }
            }
            // The single window priced for this item.
            res.add("price_info", lot.getAsJsonObject("price_info").getAsJsonArray("reservations").get(0));
            out.add(res);
        }
        // Storing comes after every item has been priced, so one failing item (an unknown lot, or
        // a window ending at or before its start) stores none of the call's reservations.
        for (JsonElement res : out) reservations.computeIfAbsent(userId, k -> new ArrayList<>()).add(res.getAsJsonObject());
        return out;
    }

    // ---- a user's vehicles and cards

    private JsonArray list(Map<String, List<JsonObject>> store, String userId) {
        JsonArray out = new JsonArray();
        store.getOrDefault(userId, List.of()).forEach(out::add);
        return out;
    }

    private JsonObject find(Map<String, List<JsonObject>> store, String userId, String idKey, String id) {
        // Every stored item got its id in save, so the comparison always has a value.
        for (JsonObject item : store.getOrDefault(userId, List.of())) if (str(item, idKey).equals(id)) return item;
        throw new Fail(404, (idKey.equals("card_id") ? "Payment card" : "Vehicle") + " not found.");
    }

    /** Creates (id null) or updates a vehicle or card from the body; one default per user; card numbers kept as their last four. */
    private JsonObject save(Map<String, List<JsonObject>> store, Req r, String idKey, String id) {
        // The body's user_id must be the caller's own, for both creating and updating.
        String userId = r.own(str(r.body, "user_id"));
        // The Luhn check applies only when a card_number is sent, so updates without a number
        // pass.
        if (str(r.body, "card_number") != null && !luhn(str(r.body, "card_number"))) throw new Fail(400, "The card number is not valid.");
        // An update must name an item this user owns, or it gives 404 before anything changes.
        JsonObject item = id == null ? new JsonObject() : find(store, userId, idKey, id);
        // Non-null body fields overwrite stored ones, and JSON nulls keep the old value.
        for (String key : r.body.keySet()) if (!r.body.get(key).isJsonNull()) item.add(key, r.body.get(key));
        if (id == null) {
            // This is set after the merge, so a new item always gets a server id even when the
            // body carried one.
            item.addProperty(idKey, UUID.randomUUID().toString());
            store.computeIfAbsent(userId, k -> new ArrayList<>()).add(item);
        }
        // card_number is present only when this call sent it, because it is removed below on every
        // save.
        if (item.has("card_number")) {
            String number = str(item, "card_number");
            // The last four digits, for example "4242424242424242" gives "4242". A shorter number
            // is kept whole.
            item.addProperty("card_last_four", number.substring(Math.max(0, number.length() - 4)));
            item.addProperty("token_value", UUID.randomUUID().toString());
            item.addProperty("token_type", "card");
            item.addProperty("active", true);
            // The full number and the CVV are dropped, so neither is stored nor sent back.
            item.remove("card_number");
            item.remove("card_cvv");
        }
        if (item.has("is_default") && item.get("is_default").getAsBoolean()) {
            // Setting is_default true clears it on all the user's other items, leaving one
            // default.
            for (JsonObject other : store.get(userId)) if (other != item) other.addProperty("is_default", false);
        }
        return item;
    }

    /** The Luhn check of a card number: from the right, every second digit doubled, the digits' sum a multiple of 10. */
    private static boolean luhn(String number) {
        // Digits only: spaces, dashes and an empty string fail.
        if (!number.matches("[0-9]+")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            // A doubled digit over 9 loses 9, so 7 doubles to 14 and counts as 5. For example,
            // "18" gives 8 + 2 = 10, which passes.
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private JsonArray delete(Map<String, List<JsonObject>> store, String idKey, String userId, String id) {
        JsonObject item = find(store, userId, idKey, id);
        // find has already given 404 when the item is not this user's, so the list exists here.
        store.get(userId).remove(item);
        // The answer is the list left after the removal.
        return list(store, userId);
    }

    // ---- the Space service: POSTs of form fields with the app's key

    private static JsonObject formBody(String body) throws IOException {
        JsonObject out = new JsonObject();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            // Every form value is stored as a JSON string. Numbers such as latitude are parsed
            // again where they are read.
            out.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return out;
    }

    private void space(String path, Handler handler) {
        // Every Space route is a POST, and any non-null key field passes. The key's value is never
        // compared.
        route("POST", SPACE + path, r -> {
            if (str(r.body, "key") == null) throw new Fail(401, "Missing API key.");
            return handler.handle(r);
        });
    }

    private void spaceRoutes() {
        JsonObject space = data.getAsJsonObject("space");
        space("partners", r -> {
            JsonArray partners = new JsonArray();
            for (JsonElement e : space.getAsJsonArray("partners")) {
                JsonObject partner = e.getAsJsonObject().deepCopy();
                // Partners are listed without their qr_code, which validate matches against.
                partner.remove("qr_code");
                // Without a latitude, every partner is listed. With one, only partners less than
                // 40 km away are listed, read from the string fields of the form.
                if (str(r.body, "latitude") == null
                        || meters(r.body.get("latitude").getAsDouble(), r.body.get("longitude").getAsDouble(), partner) < 40000) partners.add(partner);
            }
            JsonObject out = new JsonObject();
            out.add("partners", partners);
            out.add("categories", space.get("categories"));
            // When no partner is listed, the data file's partners_none text is sent; otherwise the
            // status is "".
            out.addProperty("status", partners.isEmpty() ? str(space, "partners_none") : "");
            out.add("description", space.get("suggest_description"));
            return out;
        });
        space("purchases", r -> purchases(str(r.body, "id")));
        space("validation/purchase", r -> {
            JsonArray purchases = purchases(str(r.body, "user_id"));
            if (purchases.isEmpty()) throw new Fail(404, "You have no parking purchase to validate.");
            // The last purchase is the user's most recently stored reservation.
            return purchases.get(purchases.size() - 1);
        });
        space("validation/validate", r -> validate(space, r.body));
        space("suggest", r -> saveForm(r.body, "suggest", "Thank you! We will invite " + str(r.body, "business") + " to validate parking.",
                "business", "city", "state"));
        space("monthly", r -> saveForm(r.body, "monthly", "Thank you! Our monthly parking team will contact you shortly.",
                "email", "phone", "name", "city", "state"));
        space("twitter/login", r -> {
            String userId = twitterUsers.get(str(r.body, "twitter_id"));
            // Only Twitter ids registered through twitter/signup can sign in.
            if (userId == null) throw new Fail(401, "No user signed up with this Twitter account.");
            return userResponse(users.get(userId));
        });
        space("twitter/signup", r -> {
            if (twitterUsers.containsKey(str(r.body, "twitter_id"))) throw new Fail(409, "A user with this Twitter account already exists.");
            // The name splits at its first space, so "Ann Lee Smith" gives first name "Ann" and
            // last name "Lee Smith".
            String[] name = String.valueOf(str(r.body, "name")).split(" ", 2);
            JsonObject body = new JsonObject();
            body.add("email", r.body.get("email"));
            body.addProperty("first_name", name[0]);
            if (name.length > 1) body.addProperty("last_name", name[1]);
            body.add("phone", r.body.get("telephone"));
            // createUser still enforces a unique email. If it gives 409, the Twitter id is left
            // unmapped, because the put comes after.
            JsonObject user = createUser(body);
            twitterUsers.put(str(r.body, "twitter_id"), str(user, "user_id"));
            return user;
        });
        space("locations", r -> {
            JsonArray locations = new JsonArray(), rates = new JsonArray();
            for (JsonObject lot : lots.values()) {
                JsonArray lotRates = new JsonArray();
                for (JsonElement e : lot.getAsJsonArray("normal_rates")) {
                    // Only the rates with day_of_week 7 are listed for each lot.
                    if (e.getAsJsonObject().get("day_of_week").getAsInt() != 7) continue;
                    JsonObject rate = new JsonObject();
                    rate.add("hours", e.getAsJsonObject().get("hours"));
                    // Rates are sent as dollar strings, for example 500 becomes "5.00".
                    rate.addProperty("rate", dollars(e.getAsJsonObject().get("rate").getAsInt()));
                    lotRates.add(rate);
                }
                JsonObject location = new JsonObject(), lotRate = new JsonObject();
                location.add("loc", lot.get("location_number"));
                location.addProperty("lat", str(lot, "latitude"));
                location.addProperty("lng", str(lot, "longitude"));
                location.add("description", lot.get("location_name"));
                location.add("rates", lotRates);
                locations.add(location);
                lotRate.add("ace_id", lot.get("location_number"));
                // The headline rate is the first listed rate, in data-file order.
                lotRate.add("rate", lotRates.get(0).getAsJsonObject().get("rate"));
                // True when any partner lists this lot's number among its lots.
                lotRate.addProperty("validation", validatingPartner(space, str(lot, "location_number")));
                lotRate.add("notification_message", space.get("notification_message"));
                rates.add(lotRate);
            }
            JsonObject out = new JsonObject();
            out.add("locations", locations);
            out.add("rates", rates);
            return out;
        });
        space("promotions", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : space.getAsJsonArray("promotions")) {
                JsonObject promo = e.getAsJsonObject().deepCopy();
                // screen_image becomes a full URL under images/, served by the route below.
                if (promo.has("screen_image")) promo.addProperty("screen_image", spaceUrl() + "images/" + str(promo, "screen_image"));
                out.add(promo);
            }
            return out;
        });
        // This route is a GET and is not wrapped by space(), so it needs no key. The six hex
        // digits give the color; for example, "ff0000" gives 0xFF0000.
        route("GET", SPACE + "images/([0-9a-f]{6})\\.png", r -> png(Integer.parseInt(r.p(1), 16)));
    }

    /** The user's purchases: their reservations, with times in the lot's local time. */
    private JsonArray purchases(String userId) {
        JsonArray out = new JsonArray();
        // A null or unknown user has no purchases, so the result is empty.
        for (JsonObject res : reservations.getOrDefault(userId, List.of())) {
            JsonObject lot = res.getAsJsonObject("parking_lot"), purchase = new JsonObject();
            // The times are formatted in the lot's own offset. For example, epoch 0 at offset -5
            // gives "1969-12-31 19:00:00".
            DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    .withZone(ZoneOffset.ofTotalSeconds((int) (lot.get("timezone_utc_offset").getAsFloat() * 3600)));
            purchase.add("id", res.get("reservation_id"));
            purchase.add("lot", lot.get("location_number"));
            purchase.add("lot_name", lot.get("location_name"));
            purchase.addProperty("arrival_time", time.format(Instant.ofEpochSecond(res.get("arrival_time").getAsLong())));
            purchase.addProperty("departure_time", time.format(Instant.ofEpochSecond(res.get("departure_time").getAsLong())));
            // For example, a final_price of 2722 gives "27.22".
            purchase.addProperty("total", dollars(res.getAsJsonObject("price_info").get("final_price").getAsInt()));
            out.add(purchase);
        }
        return out;
    }

    /** A partner's code against the user's purchase: valid once, if the partner validates parking at its lot. */
    private JsonObject validate(JsonObject space, JsonObject body) {
        JsonObject partner = null, purchase = null;
        // The last partner whose code matches wins.
        for (JsonElement e : space.getAsJsonArray("partners")) if (str(e.getAsJsonObject(), "qr_code").equals(str(body, "qr_code"))) partner = e.getAsJsonObject();
        // Only purchases of the user named in the body are searched, so another user's purchase id
        // is not found.
        for (JsonElement e : purchases(str(body, "user_id"))) if (str(e.getAsJsonObject(), "id").equals(str(body, "purchase_id"))) purchase = e.getAsJsonObject();
        // The reasons are checked in order, and the first that applies is sent: unknown code,
        // purchase not found, lot not served by the partner, already validated.
        String denied = partner == null ? "This is not a validation partner's code."
                : purchase == null ? "No parking purchase of yours to validate."
                : !partner.getAsJsonArray("lots").contains(purchase.get("lot")) ? str(partner, "name") + " does not validate parking at this lot."
                : validated.contains(str(purchase, "id")) ? "This parking purchase is already validated." : null;
        JsonObject out = new JsonObject();
        out.addProperty("status", denied == null ? "valid" : "denied");
        if (denied != null) {
            out.addProperty("message", denied);
            return out;
        }
        // The purchase is marked at once, so validating it again is denied.
        validated.add(str(purchase, "id"));
        JsonObject transaction = new JsonObject(), result = new JsonObject();
        transaction.add("purchase_id", purchase.get("id"));
        // The credit is the smaller of the partner's refund_max and the purchase total, compared
        // in hundredths. For example, 5 against "27.22" gives min(500, 2722) = 500, sent as
        // "5.00".
        transaction.addProperty("validated_total", dollars(Math.min(Math.round(partner.get("refund_max").getAsFloat() * 100),
                Math.round(purchase.get("total").getAsFloat() * 100))));
        JsonObject shown = partner.deepCopy();
        // The code is removed from the copy sent back; the partner in the data file keeps it.
        shown.remove("qr_code");
        result.add("partner", shown);
        result.add("transaction", transaction);
        out.add("data", result);
        return out;
    }

    private static boolean validatingPartner(JsonObject space, String lotNumber) {
        for (JsonElement e : space.getAsJsonArray("partners")) if (e.getAsJsonObject().getAsJsonArray("lots").contains(new JsonPrimitive(lotNumber))) return true;
        return false;
    }

    /** Keeps a form whose required fields are filled. */
    private JsonObject saveForm(JsonObject body, String name, String message, String... required) {
        // A missing or empty required field gives 400 and stores nothing.
        for (String field : required) if (str(body, field) == null || str(body, field).isEmpty()) throw new Fail(400, "Please fill out all required fields.");
        JsonObject form = body.deepCopy();
        // The API key is dropped, so forms() returns only the fields the user filled.
        form.remove("key");
        forms.computeIfAbsent(name, k -> new ArrayList<>()).add(form);
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.addProperty("message", message);
        return out;
    }

    /**
     * Locale.US makes the decimal separator a point. For example, 1999 gives "19.99".
     */
    private static String dollars(int cents) { return String.format(Locale.US, "%.2f", cents / 100.0); }

    /** A small image of one color (the promotions' pictures). */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // i % 40 gives the column and i / 40 the row, filling all 40 × 20 pixels.
        for (int i = 0; i < 40 * 20; i++) image.setRGB(i % 40, i / 40, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            // The failure becomes a 500 JSON error.
            throw new Fail(500, e.getMessage());
        }
        return out.toByteArray();
    }

    static String str(JsonObject o, String key) {
        // Gives null for a null object, a missing key or a JSON null. Numbers come back as their
        // text, for example 12 gives "12", and an object value throws.
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}

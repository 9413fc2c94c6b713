/*
 * Stand-in for the app's backend server (the one ServerApi talks to): a small working replacement on the JDK's
 * HTTP server and gson. State lives in memory, seeded from stubs/server/data.json: users and their passwords,
 * login tokens, system config, schedules, invitations, meeting passwords and the app version. Passwords arrive
 * RSA-encrypted with the app's public key (string resource rsa_public_key) and are decrypted with the private key
 * held in the data. Config values and URLs that start with "/" are served under this server's own address.
 * Its root is the SSO sign-in page: a form whose POST signs a user in and redirects to …/#/sso/login?token=….
 * Start: see the README ("Backend stand-in"); tests start it in-process.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public class BackendServer {
    private final HttpServer http;
    private final JsonObject data;
    private final PrivateKey privateKey;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Gson gson = new Gson();

    public BackendServer(int port, String dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.get("privateKey").getAsString())));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** java ... stubserver.BackendServer PORT [DATA_FILE]; the data file defaults to stubs/server/data.json. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.json").start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port());
    }

    /** An error reply: {"errorCode": …, "message": …} with an HTTP status. */
    static class Refusal extends Exception {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) params.putAll(form(body));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        int status = 200;
        Object reply;
        try {
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, body, token, base);
        } catch (Exception e) {
            Refusal r = e instanceof Refusal ? (Refusal) e : new Refusal(500, "SERVER_ERROR", String.valueOf(e));
            status = r.status;
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", r.code);
            error.addProperty("message", r.getMessage());
            reply = error;
        }
        if (reply instanceof URI) {
            ex.getResponseHeaders().set("Location", reply.toString());
            status = 303;
            reply = "";
        }
        boolean json = reply instanceof JsonElement;
        byte[] out = (json ? gson.toJson((JsonElement) reply) : (String) reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String method, String path, Map<String, String> params, String body, String token, String base) throws Exception {
        if (path.equals("/")) return ssoPage(method, params, base);
        String[] seg = path.split("/");
        String last = seg[seg.length - 1];
        JsonObject user = token == null ? null : tokens.get(token);
        // Endpoints that need no token.
        if (path.equals("/api/v1/login/type")) return configValue("AUTH_TYPE", base);
        if (path.equals("/api/v1/login")) return login(params);
        if (path.equals("/api/v1/url")) return refresh(params.get("refreshToken"));
        if (path.startsWith("/api/v1/system/config/no-auth/")) return configItem(last, base);
        if (path.startsWith("/api/v1/umeet/no-auth/network/check-invitation/")) return invitation(last, user);
        if (path.matches("/api/v1/umeet/no-auth/network/[^/]+/only-join/expire")) return meetingPassword(seg[6]);
        if (path.equals("/api/v1/apphub/app/version/check")) return version(params.get("platformType"), base);
        if (path.equals("/umeeting/vamingurl")) return serviceAddress(params.get("validateType"), params.get("validateValue"), base);
        if (path.equals("/umeeting/users/create")) return createAccount(params.get("account"), params.get("password"));
        if (path.startsWith("/mobile/")) return "<html><head><title>Umeet</title></head><body><h1>Umeet</h1></body></html>";
        if (path.startsWith("/download/")) return "Umeet update package";
        // Endpoints that need a token from a login.
        if (user == null) throw new Refusal(401, "TOKEN_INVALID", "Not logged in or the token is unknown");
        if (path.equals("/api/v1/logout")) {
            tokens.remove(token);
            return new JsonObject();
        }
        if (path.equals("/api/v1/current/user")) return loginInfo(token, user);
        if (path.equals("/api/v1/system/config")) return configs(base);
        if (path.matches("/api/v1/system/user/[^/]+/change/password")) return changePassword(seg[5], user, body);
        if (path.equals("/api/v1/umeet/configs/network-app")) return data.getAsJsonObject("zoomAccount");
        if (path.startsWith("/api/v1/umeet/schedules/meeting/by-number/")) {
            JsonObject schedule = schedule("number", last);
            return schedule == null ? new JsonObject() : schedule;
        }
        if (path.startsWith("/api/v1/umeet/schedules/meeting/")) return found(schedule("id", last), "schedule " + last);
        if (path.matches("/api/v1/umeet/schedules/[^/]+/sign-by-num")) {
            found(schedule("number", seg[5]), "meeting " + seg[5]);
            return new JsonObject();
        }
        if (path.startsWith("/api/v1/umeet/schedules/") && method.equals("DELETE")) return deleteSchedule(last, user);
        throw new Refusal(404, "NOT_FOUND", "No endpoint " + method + " " + path);
    }

    private JsonObject login(Map<String, String> params) throws Exception {
        JsonObject user = userNamed(params.get("username"));
        String password = "true".equals(params.get("isEncrypt")) ? decrypt(params.get("password")) : params.get("password");
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new Refusal(400, "LOGIN_FAILED", "Wrong account or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return loginInfo(token, user);
    }

    /** The SSO sign-in page: a form; its POST signs the user in and redirects (a URI) to the token address. */
    private Object ssoPage(String method, Map<String, String> params, String base) throws Exception {
        String message = "";
        if (method.equals("POST")) {
            try {
                return URI.create(base + "/#/sso/login?token=" + login(params).get("token").getAsString());
            } catch (Refusal r) {
                message = "<p>" + r.getMessage() + "</p>";
            }
        }
        return "<html><head><title>Umeet SSO</title></head><body><h1>Umeet SSO</h1>" + message
                + "<form method=\"post\" action=\"/\">"
                + "<input name=\"username\" placeholder=\"Account\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private JsonObject refresh(String refreshToken) throws Refusal {
        JsonObject user = found(tokens.remove(refreshToken), "token");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", "OK");
        reply.addProperty("data", token);
        return reply;
    }

    /** LoginInfo: the token and the user without the password. */
    private JsonObject loginInfo(String token, JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.add("user", shown);
        return info;
    }

    private JsonObject changePassword(String userId, JsonObject user, String body) throws Exception {
        if (!user.get("id").getAsString().equals(userId)) throw new Refusal(403, "FORBIDDEN", "Not your account");
        JsonObject change = JsonParser.parseString(body).getAsJsonObject();
        if (!user.get("password").getAsString().equals(decrypt(change.get("oldPassword").getAsString()))) {
            throw new Refusal(400, "OLD_PASSWORD_WRONG", "The old password is wrong");
        }
        user.addProperty("password", decrypt(change.get("newPassword").getAsString()));
        return new JsonObject();
    }

    private JsonArray configs(String base) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("configs").entrySet()) {
            list.add(configItem(e.getKey(), base));
        }
        return list;
    }

    private String configValue(String key, String base) {
        JsonElement value = data.getAsJsonObject("configs").get(key);
        return value == null ? null : local(value.getAsString(), base);
    }

    private JsonObject configItem(String key, String base) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", configValue(key, base));
        return item;
    }

    /** A meeting without an invitation record is open: no invitee list, not invitees-only, no domain. */
    private JsonObject invitation(String meetingNumber, JsonObject user) {
        JsonObject record = data.getAsJsonObject("invitations").getAsJsonObject(meetingNumber);
        if (record == null) return new JsonObject();
        JsonObject invite = record.deepCopy();
        JsonArray invitees = invite.getAsJsonArray("invitees");
        invite.remove("invitees");
        invite.addProperty("invitation", user != null && invitees.contains(user.get("id")));
        return invite;
    }

    private JsonObject meetingPassword(String meetingNumber) throws Refusal {
        JsonObject reply = new JsonObject();
        reply.add("password", found(data.getAsJsonObject("meetingPasswords").get(meetingNumber), "meeting " + meetingNumber));
        return reply;
    }

    private JsonObject version(String platformType, String base) throws Refusal {
        JsonObject version = found(data.getAsJsonObject("versions").getAsJsonObject(platformType), "platform " + platformType).deepCopy();
        version.addProperty("url", local(version.get("url").getAsString(), base));
        return version;
    }

    /** ServiceAddress: {"data": {"vamingUrl": …}} for a known validate type and value: a path on this server. */
    private JsonObject serviceAddress(String type, String value, String base) throws Refusal {
        JsonElement url = found(data.getAsJsonObject("services").get(type + ":" + value), type + " " + value);
        JsonObject address = new JsonObject();
        address.addProperty("vamingUrl", base + url.getAsString());
        JsonObject reply = new JsonObject();
        reply.add("data", address);
        return reply;
    }

    private JsonObject createAccount(String account, String password) throws Refusal {
        if (userNamed(account) != null) throw new Refusal(400, "ACCOUNT_EXISTS", "Account " + account + " exists");
        JsonObject user = new JsonObject();
        user.addProperty("id", UUID.randomUUID().toString());
        user.addProperty("username", account);
        user.addProperty("password", password);
        data.getAsJsonArray("users").add(user);
        return new JsonObject();
    }

    private JsonObject deleteSchedule(String id, JsonObject user) throws Refusal {
        JsonObject schedule = found(schedule("id", id), "schedule " + id);
        if (!schedule.getAsJsonObject("host").get("id").equals(user.get("id"))) {
            throw new Refusal(403, "FORBIDDEN", "Only the host can delete the schedule");
        }
        data.getAsJsonArray("schedules").remove(schedule);
        return new JsonObject();
    }

    /** A schedule by "id" or by its meeting "number"; null when there is none. */
    private JsonObject schedule(String by, String key) {
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            JsonElement value = by.equals("id") ? s.get("id") : s.getAsJsonObject("networkSettings").get("meetingNumber");
            if (value.getAsString().equals(key)) return s;
        }
        return null;
    }

    private JsonObject userNamed(String username) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) return e.getAsJsonObject();
        }
        return null;
    }

    private String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        try {
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(400, "DECRYPT_FAILED", "The password is not encrypted with the server's key");
        }
    }

    private static String local(String value, String base) {
        return value.startsWith("/") ? base + value : value;
    }

    private static <T> T found(T value, String what) throws Refusal {
        if (value == null) throw new Refusal(404, "NOT_FOUND", "Unknown " + what);
        return value;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}

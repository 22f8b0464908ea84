/*
 * Serves a fixed set of accounts over HTTP on the loopback address, answering only POST requests
 * and giving 404 with an empty body for any other method or path. Accounts are loaded once from
 * the data file when the server is built, and the server starts right away, so `start` returns one
 * that is already listening. Login and PMI-password requests carry JSON bodies whose secret fields
 * are AES/CBC text with the IV in front, Base64-encoded, and login answers in a success/msg/data
 * envelope. Push and meeting-list requests are form-encoded, and the meeting list reads a
 * `jsonData` field, answering in a code/message/data envelope. Registration ids and PMI passwords
 * sent in are kept only in memory, in concurrent maps that a test can read back through
 * `registrationIdOf` and `pmiPasswordOf`.
 */
package lenovo.meeting.console.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's two back-end servers, which can't be had: the account server
 * ({@code /app/api/login}, {@code /app/api/updatepmipassword}) and the meeting-list/push server
 * ({@code /leliao/mapi/pushShtAndJiguang}, {@code /leliao/api/selectMeetingListInfo},
 * {@code /leliao/mapi/mSelectMeetingListInfo}). One small HTTP server on 127.0.0.1 that reads the
 * accounts and their meetings from {@code stubs/server/data.json} and keeps what it is sent
 * (registration ids, PMI passwords) in memory. Anything else is answered 404.
 */
public class StubServer {

    /** The data file, relative to the project folder. */
    public static final String DATA_FILE = "stubs/server/data.json";

    /**
     * The scheme the app uses (LenovoUtil, ApiClient.encrypt): AES/CBC/PKCS5Padding under this
     * key, a random 16-byte IV in front, Base64 text.
     */
    private static final String KEY = "MeetConsole#2024";

    private final HttpServer http;
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> registrationIds = new ConcurrentHashMap<>();
    private final Map<String, String> pmiPasswords = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject();
                accounts.put(account.get("account").getAsString(), account);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.this.handle(exchange);
            }
        });
        http.start();
    }

    /** Starts a server on the port (0: a free one) reading {@link #DATA_FILE}. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(DATA_FILE));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, e.g. {@code http://127.0.0.1:PORT/}. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The push registration id last recorded for the account, or null. */
    public String registrationIdOf(String account) {
        return registrationIds.get(account);
    }

    /** The PMI password last stored for the account, or null. */
    public String pmiPasswordOf(String account) {
        return pmiPasswords.get(account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer;
            switch (path) {
                case "/app/api/login":
                    answer = login(body);
                    break;
                case "/app/api/updatepmipassword":
                    answer = updatePmiPassword(body);
                    break;
                case "/leliao/mapi/pushShtAndJiguang":
                    answer = push(form(body));
                    break;
                case "/leliao/api/selectMeetingListInfo":
                case "/leliao/mapi/mSelectMeetingListInfo":
                    answer = meetings(form(body));
                    break;
                default:
                    send(exchange, 404, "");
                    return;
            }
            send(exchange, 200, gson.toJson(answer));
        } finally {
            exchange.close();
        }
    }

    private Object login(String body) {
        JsonObject request = parseObject(body);
        if (request == null) {
            return response(false, "参数错误", null);
        }
        JsonObject account = accounts.get(text(request, "userAccount"));
        if (account == null) {
            return response(false, "用户不存在", null);
        }
        String password;
        try {
            password = decrypt(text(request, "userPassword"));
        } catch (Exception e) {
            password = null;
        }
        if (!text(account, "password").equals(password)) {
            return response(false, "密码错误", null);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("zoomAccount", text(account, "zoomAccount"));
        data.put("zoomPassword", encrypt(text(account, "zoomPassword")));
        data.put("zoomPMI", text(account, "zoomPMI"));
        data.put("enddata", text(account, "enddata"));
        return response(true, "登录成功", data);
    }

    private Object updatePmiPassword(String body) {
        JsonObject request = parseObject(body);
        JsonObject fields = null;
        if (request != null) {
            try {
                fields = parseObject(decrypt(text(request, "data")));
            } catch (Exception e) {
                fields = null;
            }
        }
        if (fields == null) {
            return response(false, "数据无法解析", null);
        }
        String account = text(fields, "userAccount");
        if (!accounts.containsKey(account)) {
            return response(false, "用户不存在", null);
        }
        String pmiPwd = text(fields, "pmiPwd");
        if (pmiPwd == null) {
            return response(false, "缺少会议密码", null);
        }
        pmiPasswords.put(account, pmiPwd);
        return response(true, "修改成功", null);
    }

    private Object push(Map<String, String> form) {
        String account = form.get("shtAccount");
        String registrationId = form.get("registrationId");
        if (account == null || account.isEmpty() || registrationId == null || registrationId.isEmpty()) {
            return leliao(400, "参数错误", null);
        }
        registrationIds.put(account, registrationId);
        return leliao(200, "成功", null);
    }

    private Object meetings(Map<String, String> form) {
        JsonObject request = form.get("jsonData") == null ? null : parseObject(form.get("jsonData"));
        String account = request == null ? null : text(request, "shtAccount");
        if (account == null || account.isEmpty()) {
            return leliao(400, "参数错误", null);
        }
        JsonArray list = new JsonArray();
        JsonObject known = accounts.get(account);
        if (known != null && known.has("meetings")) {
            for (JsonElement e : known.getAsJsonArray("meetings")) {
                JsonObject meeting = e.getAsJsonObject().deepCopy();
                meeting.addProperty("shtAccount", account);
                list.add(meeting);
            }
        }
        return leliao(200, "成功", list);
    }

    /** The account server's envelope. */
    private static Map<String, Object> response(boolean success, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", success);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    /** The meeting-list/push server's envelope. */
    private static Map<String, Object> leliao(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, all, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String text) throws Exception {
        byte[] all = Base64.getDecoder().decode(text);
        if (all.length <= 16) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(Arrays.copyOf(all, 16)));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey() {
        return new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** Starts the server (port from the first argument, else a free one) and prints its URL. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}

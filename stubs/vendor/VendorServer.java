/*
 * Stand-in of the game-streaming vendor's server, which can't be had here. It runs on okhttp's
 * MockWebServer on this machine and does the server's work for the SDK: it knows regions with
 * their app key and config, game tokens with their user, and each region's live state, and it keeps
 * the events and log uploads it receives so that a run can read them. Point the SDK at it with
 * gameEnv().
 */
package vendor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class VendorServer extends Dispatcher {
    private static final Gson GSON = new Gson();

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, String> mAppKeys = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> mConfigs = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mLiveStates = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mUsers = new ConcurrentHashMap<>();
    /** The events posted to DATA_URL, in order. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** The log files uploaded to LOGAN_URL, in order. */
    public final List<String> logs = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        mServer.setDispatcher(this);
        mServer.start(InetAddress.getLoopbackAddress(), 0);
    }

    public void stop() throws IOException {
        mServer.shutdown();
    }

    public String url(String path) {
        return mServer.url(path).toString();
    }

    public int getRequestCount() {
        return mServer.getRequestCount();
    }

    /** The initWithKey gameEnv that points every SDK URL at this server. */
    public String gameEnv() {
        JsonObject liveData = new JsonObject();
        liveData.addProperty("BASE_URL", url("/"));
        liveData.addProperty("DATA_URL", url("/data"));
        liveData.addProperty("LOGAN_URL", url("/logan"));
        liveData.addProperty("H5_BASE_URL", url("/h5"));
        liveData.addProperty("env", "stub");
        liveData.addProperty("pubKey", "");
        JsonObject env = new JsonObject();
        env.addProperty("live_data", liveData.toString());
        return env.toString();
    }

    /** A region with its app key and the config that a passed auth check answers (null: none); not live. */
    public void addRegion(String regionId, String appKey, JsonObject config) {
        mAppKeys.put(regionId, appKey);
        mConfigs.put(regionId, config == null ? JsonNull.INSTANCE : config);
        setLive(regionId, false, false, null, null);
    }

    public void setLive(String regionId, boolean live, boolean red, String streamerId, String avatar) {
        JsonObject state = new JsonObject();
        state.addProperty("live", live);
        state.addProperty("red", red);
        state.addProperty("streamerID", streamerId);
        state.addProperty("streamerAvatar", avatar);
        mLiveStates.put(regionId, state);
    }

    public void addUser(String gameToken, long suid, String nickName, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("suid", suid);
        JsonObject info = new JsonObject();
        info.addProperty("nickName", nickName);
        info.addProperty("avatar", avatar);
        user.add("userInfo", info);
        mUsers.put(gameToken, user);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        switch (request.getPath()) {
            case "/gss/auth/check":
                return authCheck(GSON.fromJson(body, JsonObject.class));
            case "/gss/live/status":
                JsonObject state = mLiveStates.get(string(GSON.fromJson(body, JsonObject.class), "regionId"));
                return state == null ? answer(404, "unknown region", null) : answer(0, "ok", state);
            case "/gss/login":
                return login(form(body));
            case "/data":
                events.add(GSON.fromJson(body, JsonObject.class));
                return answer(0, "ok", null);
            case "/logan":
                logs.add(body);
                return answer(0, "ok", null);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse authCheck(JsonObject body) {
        String regionId = string(body, "regionID");
        String appKey = regionId == null ? null : mAppKeys.get(regionId);
        if (appKey == null || !md5(appKey).equals(string(body, "secret"))) {
            return answer(401, "auth check failed", null);
        }
        return answer(0, "ok", mConfigs.get(regionId));
    }

    private MockResponse login(Map<String, String> form) {
        JsonObject user = mUsers.get(String.valueOf(form.get("gameToken")));
        if (user == null) {
            return answer(401, "unknown game token", null);
        }
        JsonObject auth = user.deepCopy();
        auth.addProperty("accessToken", UUID.randomUUID().toString());
        return answer(0, "ok", auth);
    }

    private static MockResponse answer(int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json.toString());
    }

    private static String string(JsonObject json, String key) {
        return json == null || !json.has(key) || json.get(key).isJsonNull() ? null : json.get(key).getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

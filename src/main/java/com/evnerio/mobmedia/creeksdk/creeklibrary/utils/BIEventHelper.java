/*
 * Sends each event as a small JSON object, posted asynchronously to GSSLib.DATA_URL through one
 * shared OkHttp client. updateGoogleClientInfo should run first to set the client id; events sent
 * before it carry clientId as JSON null.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import android.content.Context;
import android.provider.Settings;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports the SDK's events to GSSLib.DATA_URL, one JSON object a post.
 */
public class BIEventHelper {
    private static final String TAG = BIEventHelper.class.getSimpleName();
    private static final BIEventHelper sInstance = new BIEventHelper();

    /**
     * One client shares its connection pool and threads across all events.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private String mClientId;

    public static BIEventHelper getInstance() {
        return sInstance;
    }

    public void updateGoogleClientInfo(Context context) {
        mClientId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void reportEvent(String name) {
        reportSourceEvent(name, null);
    }

    public void reportSourceEvent(String name, String source) {
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        // A null source, as reportEvent passes, is written as JSON null.
        event.addProperty("source", source);
        event.addProperty("clientId", mClientId);
        event.addProperty("bundleId", GSSLib.getBundleID());
        event.addProperty("time", System.currentTimeMillis());
        // DATA_URL is read at send time, so a null or malformed value makes this throw on the
        // caller's thread.
        Request request = new Request.Builder().url(GSSLib.DATA_URL)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), event.toString())).build();
        // enqueue returns at once, and the callbacks run on OkHttp's threads, not the caller's.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed event is logged and dropped, never retried.
                LogHelper.e(TAG, "event " + name + " not sent: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed unread whatever the status, which frees the connection; a
                // server error status is neither logged nor retried.
                response.close();
            }
        });
    }
}

/*
 * Builds Retrofit API proxies against GSSLib.BASE_URL, parsing JSON with Gson and passing
 * asynchronous callbacks to ThreadPool.runOnUi.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http;

import android.content.Context;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.threadpool.ThreadPool;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestClient {
    /**
     * An API on the current GSSLib.BASE_URL, whose callbacks run on the main thread.
     */
    public static <T> T getApi(Class<T> api, Context context) {
        // A new Retrofit is built on every call, so each proxy keeps the base URL that was current
        // when it was made; synchronous execute() calls, as in GameLiveView, skip the callback
        // executor.
        return new Retrofit.Builder()
                .baseUrl(GSSLib.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ThreadPool::runOnUi)
                .build()
                .create(api);
    }
}

/*
 * Declares the Retrofit endpoints for the auth check, the live status query and the login. Each
 * returns a Call whose BaseModel wraps the typed payload.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.api;

import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthCheckBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthCheckBody;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.BaseModel;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.IsLiveBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.IsLiveBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {
    /**
     * Gson serializes the body object, so its field names become the JSON keys.
     */
    @POST("gss/auth/check")
    Call<BaseModel<AuthCheckBean>> authCheck(@Body AuthCheckBody body);

    @POST("gss/live/status")
    Call<BaseModel<IsLiveBean>> isLive(@Body IsLiveBody body);

    /**
     * Sent as the form fields gameToken and regionId rather than as JSON; GameLiveView calls it
     * synchronously on a pool thread.
     */
    @FormUrlEncoded
    @POST("gss/login")
    Call<BaseModel<AuthBean>> login(@Field("gameToken") String gameToken, @Field("regionId") String regionId);
}

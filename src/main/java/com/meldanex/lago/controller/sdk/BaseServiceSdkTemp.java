/*
 * Base for service classes that talk to the region servers. It builds OkHttp requests carrying the
 * JSON Accept header, the region-eligibility header and, when an account is saved, its token. It
 * runs them synchronously on one shared client. Callers build a request with getRequestForUrl,
 * then pass it to executeRequestForSuccess or executeRequestForJsonResponse. Both of those block
 * the calling thread, so they must run off the main thread.
 */
package com.meldanex.lago.controller.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meldanex.lago.LagoApplication;
import com.meldanex.lago.controller.AccountController;
import com.meldanex.lago.datamodel.User;
import com.meldanex.lago.util.LogUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import rx.Observable;

/**
 * Builds and runs the requests of the region servers' services.
 */
public class BaseServiceSdkTemp {
    private static final String TAG = LogUtils.makeLogTag(BaseServiceSdkTemp.class);
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by every instance, so connections are pooled across all services.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public enum HTTPMethod {GET, POST, PUT, DELETE}

    private final Context mContext;
    private final Gson mGson = new Gson();

    public BaseServiceSdkTemp(Context theContext) {
        mContext = theContext;
    }

    protected Context getContext() {
        return mContext;
    }

    protected Gson getGsonObj() {
        return mGson;
    }

    /**
     * Returns the url unchanged; subclasses may override it.
     */
    protected String getBaseUrlForBuildType(String theUrl) {
        return theUrl;
    }

    /**
     * A request with the app's headers and the saved account's token.
     */
    protected Request getRequestForUrl(String theBaseUrl, String thePath, HTTPMethod theMethod, String theBody) {
        Request.Builder builder = new Request.Builder()
                .url(theBaseUrl + thePath)
                .addHeader("Accept", "application/json")
                .addHeader("X-TripGo-RegionEligibility", LagoApplication.getRegionEligibility(mContext));
        // Read from preferences on every request, so a sign-in or sign-out applies to the next
        // request built.
        User user = AccountController.getInstance(mContext).getUserLogged();
        if (user != null) {
            builder.addHeader("userToken", user.getToken());
        }
        // A null body suits GET and DELETE; OkHttp rejects a null body for POST and PUT, so
        // callers must pass one for those.
        RequestBody body = theBody == null ? null : RequestBody.create(JSON, theBody);
        return builder.method(theMethod.name(), body).build();
    }

    /**
     * Runs the request now and emits whether it succeeded.
     */
    protected Observable<Boolean> executeRequestForSuccess(Request theRequest) {
        try {
            Response response = CLIENT.newCall(theRequest).execute();
            // The body is closed unread so that the connection is released.
            response.body().close();
            return Observable.just(response.isSuccessful());
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "Request failed: " + e);
            return Observable.just(false);
        }
    }

    /**
     * Runs the request now; its JSON answer, or null when it failed.
     */
    protected JsonObject executeRequestForJsonResponse(Request theRequest) {
        try {
            Response response = CLIENT.newCall(theRequest).execute();
            String body = response.body().string();
            // A non-2xx status gives null, as an IOException does. A malformed body on success
            // throws Gson's JsonSyntaxException, which is not an IOException and is not caught
            // here.
            return response.isSuccessful() ? mGson.fromJson(body, JsonObject.class) : null;
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "Request failed: " + e);
            return null;
        }
    }
}

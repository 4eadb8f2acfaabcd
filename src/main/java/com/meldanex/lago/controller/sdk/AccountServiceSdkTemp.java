/*
 * Sends account requests to a region's servers and returns each result as an RxJava Observable.
 * Each public method tries the region's base URLs one at a time in list order and stops at the
 * first URL that gives a usable answer. Work is subscribed on a new thread and results arrive on
 * the Android main thread.
 */
package com.meldanex.lago.controller.sdk;

import android.content.Context;

import com.google.gson.JsonObject;
import com.skedgo.android.common.model.Region;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.meldanex.lago.LagoApplication;
import com.meldanex.lago.controller.AccountController;
import com.meldanex.lago.datamodel.User;
import com.meldanex.lago.util.CommonFunctions;
import com.meldanex.lago.util.LogUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountServiceSdkTemp extends BaseServiceSdkTemp {
    private static final String TAG = LogUtils.makeLogTag(AccountServiceSdkTemp.class);

    /**
     * Argument 1 is the device id and 2 the push token, inserted as raw text: device id abc and
     * token t1 give deviceId abc and token t1 in the body.
     */
    private static final String POST_NOTIFICATION_JSON = "{ \"platform\": \"ANDROID\", \"deviceId\": \"%1$s\", \"token\": \"%2$s\" }";

    public AccountServiceSdkTemp(Context theContext) {
        super(theContext);
    }

    /**
     * concatMap starts a URL's request only after the previous one completes, and first stops at
     * the first true, so later URLs are skipped. If all URLs yield false or the region has none,
     * first emits NoSuchElementException.
     */
    public Observable<Boolean> addDeviceForNotifications(Region theRegion, String theFCMDeviceID){
        return Observable
                .from(theRegion.getURLs())
                .concatMap(new Func1<String, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String theBaseURL) {
                        Request tmpRequest = getRequestForUrl(getBaseUrlForBuildType(theBaseURL),
                                "/api/user/push", HTTPMethod.POST, String.format(POST_NOTIFICATION_JSON, CommonFunctions.getDeviceId(getContext()), theFCMDeviceID));
                        return executeRequestForSuccess(tmpRequest);
                    }
                })
                .first(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean response) {
                        return response;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null JSON response maps to a null User, which the filter in first skips, so the next URL
     * is tried.
     */
    public Observable<User> loginWithSocialNetwork(Region theRegion, final User theUser, final String theSocialNetwork){
        return Observable
                .from(theRegion.getURLs())
                .concatMap(new Func1<String, Observable<? extends User>>() {
                    @Override
                    public Observable<User> call(String theBaseURL) {
                        String tmpUrl = String.format("%1$s/account/%2$s/%3$s", theBaseURL, theSocialNetwork, theUser.getToken());

                        Request.Builder tmpRequestBuilder = new Request.Builder()
                                .url(tmpUrl)
                                .addHeader("X-TripGo-RegionEligibility",LagoApplication.getRegionEligibility(getContext()))
                                .post(RequestBody.create(JSON, ""));

                        // Returns the parsed body directly, so the request runs on the subscribeOn
                        // thread.
                        JsonObject jsonObject = executeRequestForJsonResponse(tmpRequestBuilder.build());

                        User tmpUserLogged = null;

                        if(jsonObject != null) {
                            UserSocialNetwork tmpUserSocialNetwork = getGsonObj().fromJson(jsonObject, UserSocialNetwork.class);

                            // Token and id come from the response; name and email are copied from
                            // the caller's User.
                            tmpUserLogged = User.buildFromSocialNetwork(tmpUserSocialNetwork.userToken, tmpUserSocialNetwork.userID);
                            tmpUserLogged.setName(theUser.getName());
                            tmpUserLogged.setEmail(theUser.getEmail());

                            // Device registration happens once per parsed response, before the
                            // User is emitted.
                            AccountController.getInstance(getContext()).registerDeviceForNotifications();
                        }

                        return Observable.just(tmpUserLogged);
                    }
                })
                .first(new Func1<User, Boolean>() {
                    @Override
                    public Boolean call(User user) {
                        return user != null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gson fills these private fields by name from the login response.
     */
    private class UserSocialNetwork{
        private boolean changed;
        private boolean newUser;
        private String userToken;
        private String userID;
    }

    private class UserSocialNetworkError{
        private String error;
        private boolean usererror;
        private int errorCode;
    }
}

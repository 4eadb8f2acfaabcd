/*
 * Sends account requests such as sign-up, login, logout and password reset to a remote account
 * service over HttpURLConnection, and keeps the signed-in user's profile and token in the default
 * SharedPreferences. Each public request method prepares mConnection, either through setAction,
 * which maps mAction to a method and path via configHttpUrlConnection, or by configuring it
 * directly. It then stores an optional body and calls executeTask, which starts an AsyncTask. That
 * task writes mBody, if any, and calls analyzeResponse, which reads the status, parses the JSON
 * reply and reports to the callback. Connection, body, action and callback are instance fields, so
 * one instance carries one request at a time.
 */
package com.meldanex.lago.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meldanex.lago.datamodel.XarUser;
import com.meldanex.lago.util.NoSSLv3SocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class XarAccountManagementController {

    /**
     * Action codes stored in mAction. configHttpUrlConnection maps each one to an HTTP method and
     * a path suffix, and analyzeResponse checks only ACTION_LOGOUT. ACTION_LOGIN has no case in
     * that switch, because login configures its own connection.
     */
    public static final int ACTION_PASSWORD_VALIDATE = 0;
    public static final int ACTION_VALIDATE_SIGNUP = 1;
    public static final int ACTION_SIGNUP = 2;
    public static final int ACTION_PASSWORD_CHANGE = 3;
    public static final int ACTION_VALIDATE_RESET = 4;
    public static final int ACTION_RESET = 5;
    public static final int ACTION_LOGIN = 6;
    public static final int ACTION_FACEBOOK_LOGIN = 7;
    public static final int ACTION_LOGOUT = 8;

    /**
     * With this action, mExtraParam is appended after "/password/" in the URL.
     */
    public static final int ACTION_PASSWORD = 9;

    //URL
    private static final String SKEDGO_URL_STANDARD = System.getProperty(com.meldanex.lago.util.Config.SERVER_URL_PROPERTY, "https://tripgo.skedgo.com") + "/satapp/account";
    private static final String SKEDGO_URL_BETA = "http://baryogenesis.skedgo.com/tripgodata-beta";
    private static final String SKEDGO_URL_BETA_1 = "http://db2.xerox.skedgo.com/account";
    private static final String SKEDGO_URL_PRODUCTION = "http://db.skedgo.com";
    private static final String SKEDGO_URL_XUM = "http://db2.xerox.skedgo.com";


    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_PUT = "PUT";

    //Json Properties
    public static final String JSON_USER_TOKEN = "userToken";
    public static final String JSON_USERNAME = "username";
    public static final String JSON_PASSWORD = "password";
    /**
     * analyzeResponse reads this field from a non-success JSON body and uses its value as the
     * message of the Throwable passed to onError.
     */
    public static final String JSON_ERROR = "error";
    public static final String JSON_CHANGED = "changed";
    public static final String JSON_NEW_PASSWORD = "newPassword";
    public static final String JSON_NEW_USER = "newUser";
    //Location
    public static final String JSON_LOCATION = "location";
    public static final String JSON_LAT = "lat";
    public static final String JSON_LNG = "lng";
    public static final String JSON_ADDRESS = "address";
    public static final String JSON_NAME = "name";

    /**
     * Set by setAction or login, and read by configHttpUrlConnection to pick the method and path.
     * analyzeResponse also reads it to decide whether a success clears the stored user.
     * facebookLogin and resetPassword leave it at its previous value.
     */
    private int mAction;
    private String mUrl;
    private String mRequestMethod;
    private boolean mDoOutput;
    private boolean mDoInput;
    private GenericCallback mCallback;
    private Context mContext;
    /**
     * Written to the request stream by HttpConnectionTask when non-null; null means no body is
     * sent. Within this class only validateSignup sets it back to null, so a later request on the
     * same instance sends it again unless it is replaced.
     */
    private String mBody = null;
    /**
     * Holds the success body, with a newline appended after each line. It is set to null when the
     * server returns an error status, and getResponse exposes it.
     */
    private String mResponse;
    private int mResponseCode;
    /**
     * The path segment appended for the reset, facebook and password actions. resetPassword stores
     * it URL-encoded, while facebookLogin stores the token exactly as given.
     */
    private String mExtraParam;

    /**
     * The connection for the current request. Each request method replaces it, and analyzeResponse
     * disconnects it in its finally block.
     */
    HttpURLConnection mConnection = null;

    /**
     * Keys for the stored user. A null token means signed out, both for isXarUserLogged and for
     * getXarUserLogged. Reviews, reliability and rating are read by getXarUserLogged but are never
     * written by this class.
     */
    public static final String PREF_XAR_USER_ID = "PREF_XAR_USER_ID";
    public static final String PREF_XAR_USER_EMAIL = "PREF_XAR_USER_EMAIL";
    public static final String PREF_XAR_USER_TOKEN = "PREF_XAR_USER_TOKEN";
    public static final String PREF_XAR_USER_FIRST_NAME = "PREF_XAR_USER_FIRST_NAME";
    public static final String PREF_XAR_USER_LAST_NAME = "PREF_XAR_USER_LAST_NAME";
    public static final String PREF_XAR_USER_GENDER= "PREF_XAR_USER_GENDER";
    public static final String PREF_XAR_USER_REVIEWS= "PREF_XAR_USER_REVIEWS";
    public static final String PREF_XAR_USER_RELIABILITY= "PREF_XAR_USER_RELIABILITY";
    public static final String PREF_XAR_USER_RATING= "PREF_XAR_USER_RATING";
    public static final String PREF_XAR_USER_NON_SMOKER= "PREF_XAR_USER_NON_SMOKER";
    public static final String PREF_XAR_USER_TALKER= "PREF_XAR_USER_TALKER";
    public static final String PREF_XAR_USER_EMAIL_VALIDATED= "PREF_XAR_USER_EMAIL_VALIDATED";
    public static final String PREF_XAR_USER_MOBILE_VALIDATED= "PREF_XAR_USER_MOBILE_VALIDATED";
    public static final String PREF_XAR_USER_MOBILE_NUMBER= "PREF_XAR_USER_MOBILE_NUMBER";
    public static final String PREF_XAR_USER_MOBILE_NUMBER_ID= "PREF_XAR_USER_MOBILE_NUMBER_ID";

    private XarAccountManagementController(Context context) {
        mContext = context;
    }

    /**
     * Builds a new controller on every call, so callers that each call this get separate request
     * state.
     */
    public static XarAccountManagementController getInstance(Context context) {
        return new XarAccountManagementController(context);
    }

    /**
     * Always enables input and output, and builds mUrl as the standard base plus a path chosen by
     * mAction. For example, ACTION_RESET with mExtraParam "a%40b.c" gives base + "/reset/a%40b.c".
     * An action without a case, such as ACTION_LOGIN, keeps the bare base URL and leaves
     * mRequestMethod unchanged.
     */
    private void configHttpUrlConnection() {
        mDoInput = true;
        mDoOutput = true;
        mUrl = SKEDGO_URL_STANDARD;
        switch (mAction) {
            case ACTION_VALIDATE_SIGNUP:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/validate/signup/";
                break;
            case ACTION_SIGNUP:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/signup";
                break;
            case ACTION_PASSWORD_VALIDATE:
                mRequestMethod = METHOD_PUT;
                mUrl = mUrl + "/password/validate";
                break;
            case ACTION_VALIDATE_RESET:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/validate/reset/";
                break;
            case ACTION_PASSWORD_CHANGE:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/password/change";
                break;
            case ACTION_RESET:
                mRequestMethod = METHOD_POST;
                // mExtraParam must already be set before setAction runs, because the URL is built
                // here immediately.
                mUrl = mUrl + "/reset/"+mExtraParam;
                break;
            case ACTION_FACEBOOK_LOGIN:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/facebook/"+mExtraParam;
                break;
            case ACTION_LOGOUT:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/logout";
                break;
            case ACTION_PASSWORD:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/password/"+mExtraParam;
                break;
        }
    }

    /**
     * Stores the action, builds the URL, then opens and configures a fresh connection with
     * 10-second timeouts. If the URL is malformed or opening fails, the exception is only printed,
     * and execution goes on to the header calls with mConnection as it was.
     */
    public void setAction(int action) {
        mAction = action;
        configHttpUrlConnection();
        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(10000 /*milliseconds*/);
            mConnection.setConnectTimeout(10000 /*milliseconds*/);
            mConnection.setRequestMethod(mRequestMethod);
            mConnection.setDoInput(mDoInput);
            mConnection.setDoOutput(mDoOutput);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These headers must be set before HttpConnectionTask opens the output stream or asks for
        // the response. HttpURLConnection rejects request properties once it is connected.
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("Content-Type", "application/json");
    }

    /**
     * The text is sent as UTF-8 by HttpConnectionTask on its background thread, so it must be set
     * before executeTask is called.
     */
    public void setBody(String body) {
        mBody = body;
    }

    public String getResponse() {
        return mResponse;
    }

    /**
     * The wrapped callback is stored before the task starts, because analyzeResponse reads
     * mCallback from the background thread. The request methods return before any callback fires.
     */
    private void executeTask(GenericCallback callback) {
        mCallback = GenericCallback.onMainThread(callback);
        new HttpConnectionTask().execute();
    }

    /**
     * Runs on the task's background thread, and asking for the response code sends the request if
     * it has not been sent yet. On 200 or 201, the body is read line by line and passed to
     * onSuccess as a JSONObject. On 301, onError receives null. Any other status reads the error
     * stream and reports its "error" field. IO and JSON failures reach onError with the exception
     * message.
     */
    private void analyzeResponse() {

        try {
            mResponseCode= mConnection.getResponseCode();
            Log.d("RESPONSE CODE:",String.valueOf(mResponseCode));
            switch (mResponseCode) {
                case HttpsURLConnection.HTTP_OK:
                case HttpsURLConnection.HTTP_CREATED:
                    switch (mAction) {
                        case ACTION_LOGOUT:
                            // The user is cleared before the body is read, so any 200 or 201 reply
                            // to a logout signs the user out even if the body then fails to parse.
                            resetXarUser();
                            break;
                    }
                    BufferedReader br = new BufferedReader(new InputStreamReader((mConnection.getInputStream())));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // The newline restores the line breaks that readLine strips, and it also
                        // leaves an extra newline at the end of mResponse.
                        sb.append(line+"\n");
                    }
                    br.close();
                    // The body may carry the user token, so only its length is logged
                    Log.d("CODE_OK:",String.valueOf(sb.length()));
                    //onSuccess
                    mResponse=sb.toString();
                    if(mCallback!=null){
                        // If the body is empty or is not a JSON object, this throws JSONException,
                        // and the catch below turns that into onError.
                        mCallback.onSuccess(new JSONObject(mResponse));
                    }
                    break;

                case HttpsURLConnection.HTTP_MOVED_PERM:
                    if(mCallback!=null){
                        mCallback.onError(null);
                    }
                    break;
                default:
                    // The error body is expected to be a JSON object with a string "error" field.
                    // If parsing or getString fails, the JSONException catch reports the parser's
                    // message instead.
                    BufferedInputStream in = new BufferedInputStream(mConnection.getErrorStream());
                    String errorString = IOUtils.toString(in,"UTF-8");
                    // Cleared so that getResponse returns null after an error status rather than
                    // an earlier success body.
                    mResponse = null;
                    Log.d("ERROR STRING:",errorString);
                    JSONObject json = new JSONObject(errorString);
                    //onError
                    if(mCallback!=null){
                        mCallback.onError(new Throwable(json.getString(JSON_ERROR)));
                    }
                    break;
            }

        } catch (IOException e) {
            if(mCallback!=null){
                mCallback.onError(new Throwable(e.getMessage()));
            }
            e.printStackTrace();
        } catch (JSONException e) {
            if(mCallback!=null){
                mCallback.onError(new Throwable(e.getMessage()));
            }
            e.printStackTrace();
        }finally {
            // Runs on every path through this method, whether it succeeded, returned an error
            // status or threw, so no connection is reused after one request.
            mConnection.disconnect();
        }

    }

    /**
     * Writes every field in one commit, which is synchronous and returns only once the write is
     * done. The id is always stored as null, and both validated flags are always stored as false.
     */
    private void saveXarUser(String email, String theUserToken, String firstName, String lastName, String gender, boolean talker, boolean nonSmoker, String mobileNumber) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_XAR_USER_ID, null);
        editor.putString(PREF_XAR_USER_EMAIL, email);
        editor.putString(PREF_XAR_USER_TOKEN,theUserToken );
        editor.putString(PREF_XAR_USER_FIRST_NAME, firstName);
        editor.putString(PREF_XAR_USER_LAST_NAME, lastName);
        editor.putString(PREF_XAR_USER_GENDER, gender);
        editor.putBoolean(PREF_XAR_USER_TALKER, talker);
        editor.putBoolean(PREF_XAR_USER_NON_SMOKER, nonSmoker);
        editor.putString(PREF_XAR_USER_MOBILE_NUMBER,mobileNumber);
        editor.putBoolean(PREF_XAR_USER_EMAIL_VALIDATED,false);
        editor.putBoolean(PREF_XAR_USER_MOBILE_VALIDATED,false);
        editor.commit();
    }

    /**
     * Sets every saved field to null or false. Once the token is null, isXarUserLogged returns
     * false and getXarUserLogged returns null.
     */
    private void resetXarUser() {
        saveXarUser(null,null,null,null,null,false,false,null);
    }

    //This method is not used
    private void validateSignup(String token, GenericCallback callback) {
        setAction(ACTION_VALIDATE_SIGNUP);
        try {
            mUrl = mUrl + URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cleared so that a body left from an earlier request on this instance is not written.
        mBody=null;
        executeTask(callback);
    }


    /**
     * Builds its own connection with 5-second timeouts instead of going through setAction. The
     * credentials go into the JSON body under the keys username and password. On success the
     * callback gets the parsed reply, and nothing is saved to preferences here.
     */
    public void login(String username, String password, GenericCallback<JSONObject> callback) {
        mAction = ACTION_LOGIN;
        mRequestMethod = METHOD_POST;
        mUrl = SKEDGO_URL_STANDARD + "/login";

        //Need this code block to enable TLSv1
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLSv1");

            sslcontext.init(null, null, null);
            SSLSocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(sslcontext.getSocketFactory());

            // setDefaultSSLSocketFactory replaces the default for every HttpsURLConnection created
            // afterwards in the process, so later requests made through setAction also use this
            // factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);

            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000 /*milliseconds*/);
            mConnection.setConnectTimeout(5000 /*milliseconds*/);
            mConnection.setRequestMethod(mRequestMethod);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(true);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("Content-Type", "application/json");
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBody(json.toString());

        executeTask(callback);

    }

    /**
     * Appends the token to the path as given, without URL encoding, and opens a connection with
     * 5-second timeouts. No body is set here, so HttpConnectionTask writes one only if mBody was
     * already set on this instance.
     */
    public void facebookLogin(String facebookToken, GenericCallback callback) {
        mExtraParam=facebookToken;
        mRequestMethod = METHOD_POST;
        mUrl = SKEDGO_URL_STANDARD + "/facebook/"+mExtraParam;

        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000 /*milliseconds*/);
            mConnection.setConnectTimeout(5000 /*milliseconds*/);
            mConnection.setRequestMethod(mRequestMethod);
            mConnection.setDoOutput(true);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("Content-Type", "application/json");

        executeTask(callback);
    }
    /**
     * The stored user is cleared in analyzeResponse, and only when the server answers 200 or 201.
     */
    public void logout(GenericCallback<JSONObject> callback) {
        setAction(ACTION_LOGOUT);
        executeTask(callback);
    }

    /**
     * Posts name (first and last name joined by a space), username and password. On success it
     * saves the user locally with the returned token, then chains four calls on
     * XarAccountExtrasController: user info, mobile number, profile photo and app data. Each call
     * starts only after the previous one succeeds. Any failure ends the chain with a message
     * naming the step, while the account itself stays created.
     */
    public void xarSignUp(final String email, final String password, final String firstName, final String lastName, final String gender, final boolean talker, final boolean nonSmoker, final String mobileNumber, final GenericCallback<JSONObject> callback){
        setAction(ACTION_SIGNUP);
        JSONObject json = new JSONObject();
        try {
            json.put("name", firstName+" "+lastName);
            json.put("username", email);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBody(json.toString());
        executeTask(new GenericCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String token=null;
                try {
                    // If the reply lacks userToken, saveXarUser is skipped and token stays null,
                    // yet the chain below still runs with that null token.
                    token = jsonObject.getString(JSON_USER_TOKEN);
                    saveXarUser(email,token,firstName,lastName,gender,talker,nonSmoker,mobileNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XarAccountExtrasController.getInstance(mContext).updateUserInfo(firstName, lastName, token, new GenericCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        XarAccountExtrasController.getInstance(mContext).addMobileNumber(mobileNumber, new GenericCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // Uses the same app-private file, profile_picture_large.jpg, that
                                // getXarUserLogged decodes for the user image.
                                XarAccountExtrasController.getInstance(mContext).updateUserPhoto(mContext.getFileStreamPath("profile_picture_large.jpg").getAbsolutePath(), new GenericCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // gender must be non-null at this point, and only exactly
                                        // "M" passes true.
                                        XarAccountExtrasController.getInstance(mContext).updateAppData(nonSmoker, talker, gender.equals("M"), new GenericCallback(){
                                            @Override
                                            public void onSuccess(Object o) {
                                                callback.onSuccess(null);
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                callback.onError(new Throwable("Account Created but failed to save your filters, Check your profile"));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        callback.onError(new Throwable("Account Created but failed to save image profile to user info, Check your profile"));
                                    }
                                });

                            }

                            @Override
                            public void onError(Throwable t) {
                                callback.onError(new Throwable("Account Created but failed adding mobile number to user info, Check your profile"));
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onError(new Throwable("Account Created but failed to save user info, Check your profile"));
                    }
                });

            }

            @Override
            public void onError(Throwable t) {
                // The server's error is not passed on; the caller always receives this fixed
                // message.
                callback.onError(new Throwable("Account not created"));
            }
        });

    }

    /**
     * Signed in means a token is stored. resetXarUser clears it, and saveXarUser sets it.
     */
    public boolean isXarUserLogged(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        String userToken= sp.getString(PREF_XAR_USER_TOKEN,null);
        return userToken!=null;
    }

    public String getXarUserToken(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        String userToken= sp.getString(PREF_XAR_USER_TOKEN,null);
        return  userToken;
    }

    /**
     * Returns null when no token is stored. Otherwise it builds a XarUser with empty strings,
     * zeros and false for missing values. BitmapFactory.decodeFile returns null when the picture
     * file is missing, so the image may be null.
     */
    public XarUser getXarUserLogged(){
        XarUser xarUser=null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        String userToken= sp.getString(PREF_XAR_USER_TOKEN,null);
        if(userToken!=null){
            xarUser = new XarUser(
                    sp.getString(PREF_XAR_USER_FIRST_NAME,""),
                    sp.getString(PREF_XAR_USER_LAST_NAME,""),
                    sp.getString(PREF_XAR_USER_GENDER,""),
                    sp.getInt(PREF_XAR_USER_REVIEWS,0),
                    sp.getInt(PREF_XAR_USER_RELIABILITY,0),
                    sp.getInt(PREF_XAR_USER_RATING,0),
                    sp.getBoolean(PREF_XAR_USER_NON_SMOKER,false),
                    sp.getBoolean(PREF_XAR_USER_TALKER,false)
            );
            xarUser.setEmail(sp.getString(PREF_XAR_USER_EMAIL,""));
            xarUser.setMobileNumber(sp.getString(PREF_XAR_USER_MOBILE_NUMBER, ""));
            xarUser.setImage(BitmapFactory.decodeFile(mContext.getFileStreamPath("profile_picture_large.jpg").getAbsolutePath()));
        }
        return xarUser;
    }

    public void resetPassword(String email,GenericCallback callback){
        try {
            mExtraParam = URLEncoder.encode(email, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mRequestMethod = METHOD_POST;
        mUrl = SKEDGO_URL_STANDARD + "/reset/"+mExtraParam;

        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(2000 /*milliseconds*/);
            mConnection.setConnectTimeout(2000 /*milliseconds*/);
            mConnection.setRequestMethod(mRequestMethod);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("Content-Type", "application/json");

        executeTask(callback);

    }


    /**
     * Runs the request off the main thread. It writes mBody as UTF-8 when present, then calls
     * analyzeResponse. If writing fails, the connection is disconnected, and analyzeResponse still
     * runs and reports the outcome through the callback.
     */
    private class HttpConnectionTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... data) {
            // When mBody is null nothing is written, and the request is sent only when
            // analyzeResponse asks for the response code.
            if (mBody != null) {
                try {
                    OutputStream os = mConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(mBody);
                    writer.flush();
                    writer.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    mConnection.disconnect();
                }
            }
            analyzeResponse();
            return null;
        }
    }




}

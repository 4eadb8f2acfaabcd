/*
 * Sends HTTP requests for the signed-in user's account: it fetches and updates profile fields,
 * adds, edits and deletes a mobile number, posts preference data, uploads a profile photo and
 * downloads its image. A request method first opens mConnection, sets its headers and fills mBody
 * or the multipart buffer, and only then calls executeTask. executeTask runs HttpConnectionTask on
 * an AsyncTask worker, which writes the body and calls analyzeResponse to read the status and
 * report to the callback. Connection, action, URL and body are per-instance fields, and
 * getInstance always returns a new object, so each request is meant to use its own instance. A
 * user fetch whose JSON parses is stored in default SharedPreferences by loadUser, which then
 * starts a large-image download on a fresh instance.
 */
package com.meldanex.lago.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.skedgo.android.common.model.Location;
import com.skedgo.android.common.model.Region;
import com.skedgo.android.tripkit.TripKit;
import com.meldanex.lago.LagoApplication;
import com.meldanex.lago.datamodel.User;
import com.meldanex.lago.util.CountryToPhonePrefix;
import com.meldanex.lago.util.NoSSLv3SocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Holds the state of one request at a time in plain fields. The worker thread reads these fields
 * after the caller's thread has set them, so they must not be changed once executeTask has run.
 */
public class XarAccountExtrasController {

    /**
     * Action codes choose the URL, method and headers in connectionConfiguration. doInBackground
     * reads them to decide whether the body is the multipart buffer, and analyzeResponse reads
     * them to decide whether the response is saved as an image file or read as text.
     */
    public static final int ACTION_UPDATE_USER_INFO = 0;
    public static final int ACTION_UPDATE_USER_IMAGE = 1;
    public static final int ACTION_ADD_MOBILE_PHONE = 2;
    public static final int ACTION_EDIT_MOBILE_PHONE = 3;
    public static final int ACTION_DELETE_MOBILE_PHONE = 4;
    public static final int ACTION_GET_USER = 5;
    public static final int ACTION_GET_IMAGE = 6;
    public static final int ACTION_UPDATE_APP_DATA = 7;

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_DELETE = "DELETE";

    /**
     * Base API URL, taken from the system property named by Config.SERVER_URL_PROPERTY, or from a
     * default host when that property is unset, and always followed by /satapp/api. Most request
     * paths here are appended to it; the region URL used by updateAppData is the exception.
     */
    private static final String SKEDGO_URL = System.getProperty(com.meldanex.lago.util.Config.SERVER_URL_PROPERTY, "https://tripgo.skedgo.com") + "/satapp/api";
    private static final String SKEDGO_URL_PRODUCTION = "http://db.skedgo.com";
    private static final String SKEDGO_URL_BETA = "http://baryogenesis.skedgo.com/tripgodata-beta";
    private static final String SKEDGO_URL_BETA_1 = "http://db2.customer.example/api";
    private static final String SKEDGO_URL_XUM = "http://db2.customer.example";

    /**
     * JSON keys of the user object. loadUser reads them from the server response, and
     * updateUserInfo and updateAppData write some of them into request bodies.
     */
    public static final String JSON_USER_ID = "userID";
    public static final String JSON_TALKER = "talker";
    public static final String JSON_SMOKER = "smoker";
    public static final String JSON_GENDER = "gender";
    public static final String JSON_APP_DATA = "appData";
    public static final String JSON_EMAIL = "email";
    public static final String JSON_VALIDATED = "validated";
    public static final String JSON_PHONES = "phones";
    public static final String JSON_PHONE_ID = "id";
    public static final String JSON_PHONE = "phone";
    public static final String JSON_GIVEN_NAME = "givenName";
    public static final String JSON_SURNAME = "surname";
    /**
     * Connection for the current request. Each request method replaces it, and the worker
     * disconnects it when the task ends.
     */
    HttpURLConnection mConnection = null;

    private Context mContext;
    /**
     * A fresh instance starts at 0, which is ACTION_UPDATE_USER_INFO. Only
     * connectionConfiguration, updateUserPhoto and getImage set this field; other methods leave
     * the previous value.
     */
    private int mAction;
    private String mUrl;
    private boolean mDoOutput;
    private boolean mDoInput;
    private String mRequestMethod;
    /**
     * The worker writes this text to the connection only when it is non-null, so null means no
     * body is sent.
     */
    private String mBody;
    private int mResponseCode;
    /**
     * Text of the last successful non-image response. It is set to null when the status is an
     * error, and getResponse returns it.
     */
    private String mResponse;
    private GenericCallback mCallback;
    /**
     * Last path suffix used: the phone id for a delete, or the URL-encoded user id for an image
     * download.
     */
    private String mUrlExtraInfo;

    /**
     * Used both in the Content-Type header that updateUserPhoto sets and in the separators that
     * writeImage writes, so the two always match within one instance.
     */
    private final String boundary;
    /**
     * Holds the whole multipart upload in memory, so its size can be sent as Content-Length before
     * the worker copies it to the connection.
     */
    private ByteArrayOutputStream mOutputStream;
    private DataOutputStream mDataOutputStream;
    private String mImageFilePath;
    /**
     * Set to small or large before getImage runs. analyzeResponse picks the file to write from it,
     * and any value other than small means the large file.
     */
    String mImageSize;


    private XarAccountExtrasController(Context context) {
        mContext = context;
        boundary = "----WebKitFormBoundaryAcb2Pg4P77ppZhVM";
    }

    /**
     * Creates a new controller on every call, so two callers never share a connection, body or
     * callback.
     */
    public static XarAccountExtrasController getInstance(Context context) {
        return new XarAccountExtrasController(context);
    }

    /**
     * Returns 32 random bytes as Base64 with no padding and no line wrap. 32 bytes are 256 bits,
     * and 256 divided by 6 rounds up to a 43-character string.
     */
    private static String generateBoundary() {
        byte[] salt = new byte[32];
        new Random().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Opens mConnection and sets the URL, method and shared headers for the given action. It must
     * run before setToken and executeTask, because both of them use mConnection. Input and output
     * start enabled, and the second switch adjusts them for some actions.
     */
    public void connectionConfiguration(int action) {
        mUrl = SKEDGO_URL;
        mDoInput = true;
        mDoOutput = true;
        mAction = action;


        // First switch picks the method and path. For example, ACTION_GET_USER gives GET on the
        // base URL plus /user, and ACTION_UPDATE_APP_DATA gives POST on the base URL plus
        // /user/appdata/me.
        switch (action) {
            case ACTION_UPDATE_USER_INFO:
                mRequestMethod = METHOD_PUT;
                mUrl = mUrl + "/user";
                break;
            case ACTION_ADD_MOBILE_PHONE:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/user/phone";
                break;
            case ACTION_GET_USER:
                mRequestMethod = METHOD_GET;
                mUrl = mUrl + "/user";
                break;
            case ACTION_EDIT_MOBILE_PHONE:

                break;
            case ACTION_DELETE_MOBILE_PHONE:

                break;
            case ACTION_GET_IMAGE:

                break;
            case ACTION_UPDATE_USER_IMAGE:

                break;
            case ACTION_UPDATE_APP_DATA:
                mRequestMethod = METHOD_POST;
                mUrl = mUrl + "/user/appdata/me";
                break;
        }

        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 5000 ms here and in most requests; the photo upload
            // uses 20000 ms.
            mConnection.setReadTimeout(5000);
            mConnection.setConnectTimeout(5000);
            mConnection.setRequestMethod(mRequestMethod);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setDoInput(mDoInput);
        mConnection.setDoOutput(mDoOutput);

        // Second switch runs once the connection exists and adds the headers each action needs.
        // GET_USER sends no-cache and turns output off, so the GET goes out without a body.
        switch (action) {
            case ACTION_UPDATE_USER_INFO:
                mConnection.setRequestProperty("Content-Type", "application/json");
                break;
            case ACTION_ADD_MOBILE_PHONE:
                mConnection.setDoInput(mDoInput);
                mConnection.setDoOutput(mDoOutput);
                mConnection.setRequestProperty("Content-Type", "application/json");
                break;
            case ACTION_GET_USER:
                mConnection.setRequestProperty("Cache-control", "no-cache");
                mConnection.setDoInput(true);
                mConnection.setDoOutput(false);
                break;
            case ACTION_EDIT_MOBILE_PHONE:

                break;
            case ACTION_DELETE_MOBILE_PHONE:

                break;
            case ACTION_GET_IMAGE:
                mConnection.setDoInput(true);
                mConnection.setDoOutput(true);
                mConnection.setRequestProperty("Content-Type", "application/json");
                break;
            case ACTION_UPDATE_USER_IMAGE:

                break;
            case ACTION_UPDATE_APP_DATA:
                mConnection.setDoOutput(true);
                mConnection.setDoInput(true);
                mConnection.setRequestProperty("Content-Type", "application/json");
                break;
        }
    }

    private void setBody(String body) {
        mBody = body;
    }

    /**
     * Adds the token as the userToken header. mConnection must already be open, and this must
     * happen before the worker connects, because request headers can no longer be set after that.
     */
    private void setToken(String token) {

        mConnection.setRequestProperty("userToken", token);
    }

    public String getResponse() {
        return mResponse;
    }

    /**
     * Stores the wrapped callback before starting the worker, because the worker reads mCallback
     * when it reports the result; getImage passes null here.
     */
    private void executeTask(GenericCallback callback) {

        mCallback = GenericCallback.onMainThread(callback);
        new HttpConnectionTask().execute();
    }

    /**
     * Copies only the keys present in the response into default SharedPreferences; absent keys
     * leave stored values unchanged. Only the first phone is kept, and a phone without "validated"
     * is saved as unvalidated. A missing email, or one without "validated", is saved as validated.
     * Any gender other than "Male" is stored as "F", and the server's smoker flag is stored negated
     * under the NON_SMOKER key. A JSONException, for example appData without gender, skips
     * commit, so nothing is saved and the image fetch does not run.
     */
    private void loadUser(String userInfo) {

        JSONObject jsonUserInfo;
        try {
            jsonUserInfo = new JSONObject(userInfo);
            SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            if (jsonUserInfo.has(JSON_GIVEN_NAME)) {
                spEditor.putString("PREF_XAR_USER_FIRST_NAME", jsonUserInfo.getString(JSON_GIVEN_NAME));
            }
            if (jsonUserInfo.has(JSON_SURNAME)) {
                spEditor.putString("PREF_XAR_USER_LAST_NAME", jsonUserInfo.getString(JSON_SURNAME));
            }

            if (jsonUserInfo.has(JSON_PHONES)) {
                JSONArray phones = jsonUserInfo.getJSONArray(JSON_PHONES);
                if (phones.length() > 0) {
                    // Only index 0 is read. phone and id are fetched with getString, so a first
                    // phone missing either key throws JSONException and nothing is committed.
                    JSONObject phone = phones.getJSONObject(0);
                    spEditor.putString("PREF_XAR_USER_MOBILE_NUMBER", phone.getString(JSON_PHONE));
                    spEditor.putString("PREF_XAR_USER_MOBILE_NUMBER_ID", phone.getString(JSON_PHONE_ID));
                    boolean mobileValidated = (phone.has(JSON_VALIDATED)) ? phone.getBoolean(JSON_VALIDATED) : false;
                    spEditor.putBoolean("PREF_XAR_USER_MOBILE_VALIDATED", mobileValidated);
                }
            }
            if (jsonUserInfo.has(JSON_USER_ID)) {
                spEditor.putString("PREF_XAR_USER_ID", jsonUserInfo.getString(JSON_USER_ID));
            }
            if (jsonUserInfo.has(JSON_APP_DATA)) {
                JSONObject jsonAppData = jsonUserInfo.getJSONObject(JSON_APP_DATA);
                // The comparison is case-sensitive, so a gender of "male" is stored as F, just
                // like "Female".
                spEditor.putString("PREF_XAR_USER_GENDER", (jsonAppData.getString(JSON_GENDER).equals("Male") ? "M" : "F"));
                spEditor.putBoolean("PREF_XAR_USER_NON_SMOKER", !jsonAppData.getBoolean(JSON_SMOKER));
                spEditor.putBoolean("PREF_XAR_USER_TALKER", jsonAppData.getBoolean(JSON_TALKER));
            }
            JSONObject email = jsonUserInfo.optJSONObject(JSON_EMAIL);
            if(email != null) {
                boolean emailValidated = (email.has(JSON_VALIDATED)) ? email.getBoolean(JSON_VALIDATED) : true;
                spEditor.putBoolean("PREF_XAR_USER_EMAIL_VALIDATED", emailValidated);
            } else {
                spEditor.putBoolean("PREF_XAR_USER_EMAIL_VALIDATED", true);
            }
            spEditor.commit();

            // A new instance is used because this one's mConnection still belongs to the running
            // task, which disconnects it in analyzeResponse's finally block.
            XarAccountExtrasController.getInstance(mContext).getImageLarge();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one multipart part: the opening boundary, headers naming the form field fileUpload1
     * with the file's base name and an image/jpeg type, the raw file bytes, then the closing
     * boundary followed by --. Lines end in CRLF, and the empty CRLF line separates the part
     * headers from the data. The headers are already in out when FileInputStream opens the file,
     * so a missing file throws after they are written.
     */
    public void writeImage(DataOutputStream out, String fileName) throws IOException {
        out.writeBytes("--");
        out.writeBytes(boundary);
        out.writeBytes("\r\n");

        final File file = new File(fileName);

        out.writeBytes("Content-Disposition: form-data; name=\"fileUpload1\"");
        out.writeBytes("; filename=\"" + file.getName() + "\"");
        out.writeBytes("\r\n");
        out.writeBytes("Content-Type: image/jpeg");
        out.writeBytes("\r\n");
        out.writeBytes("\r\n");

        FileInputStream in = new FileInputStream(file);
        try {
            byte[] tmp = new byte[4096];
            // read returns -1 at end of file. Each pass copies only the len bytes just read, so a
            // last chunk shorter than 4096 bytes is written at its real length.
            for (int len; (len = in.read(tmp)) != -1; )
                out.write(tmp, 0, len);
        } finally {
            in.close();
        }
        out.writeBytes("\r\n");
        out.writeBytes("--");
        out.writeBytes(boundary);
        out.writeBytes("--");
        out.writeBytes("\r\n");
    }

    /**
     * Runs the request on an AsyncTask worker. The success and error callbacks are called from
     * analyzeResponse on this background thread, and executeTask's wrapper hands them on to the
     * main thread.
     */
    private class HttpConnectionTask extends AsyncTask<Void, Void, Void> {

        /**
         * For ACTION_UPDATE_USER_IMAGE, the multipart buffer prepared earlier is copied to the
         * connection; for other actions, mBody is written only when it is non-null.
         * analyzeResponse then reads the status. An IOException while writing reports
         * onError(null) and skips analyzeResponse.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {
                if (mAction == ACTION_UPDATE_USER_IMAGE) {

                    mOutputStream.writeTo(mConnection.getOutputStream());
                    mOutputStream.flush();
                    mOutputStream.close();
                } else {
                    if (mBody != null) {
                        // The body is staged in memory and then copied to the connection's output
                        // stream in a single write.
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(os);
                        dos.writeBytes(mBody);
                        dos.flush();
                        dos.close();

                        os.writeTo(mConnection.getOutputStream());
                        Log.d("BODY CONTENT:", os.toString());
                    }
                }


                analyzeResponse();
            } catch (IOException e) {
                e.printStackTrace();
                if (mCallback != null) {
                    mCallback.onError(null);
                }
            } finally {
                // Disconnects even after an error. analyzeResponse also disconnects in its own
                // finally block.
                mConnection.disconnect();
            }
            return null;
        }
    }

    /**
     * Reads the status code and branches. A 200, 201 or 204 reads the body. Any other code reads
     * the error stream, sets mResponse to null, passes the error text to onError and returns
     * without calling onSuccess. An IOException from any of these steps becomes onError with the
     * exception's message.
     */
    private void analyzeResponse() {
        try {
            mResponseCode = mConnection.getResponseCode();
            Log.d("RESPONSE CODE:", String.valueOf(mResponseCode));
            StringBuilder sb;

            switch (mResponseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                case HttpURLConnection.HTTP_NO_CONTENT:
                    InputStream is = mConnection.getInputStream();

                    // An image download goes to an app-private file chosen by mImageSize. The old
                    // file is deleted first, and a copy that fails part-way deletes the partial
                    // file.
                    if (mAction == ACTION_GET_IMAGE) {
                        File file = (mImageSize.equals("small")) ?
                                mContext.getFileStreamPath("profile_picture_small.jpg") :
                                mContext.getFileStreamPath("profile_picture_large.jpg");
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            OutputStream out = new FileOutputStream(file);
                            try {
                                try {
                                    byte[] buf = new byte[4096];
                                    int len;
                                    while ((len = is.read(buf)) != -1) {
                                        out.write(buf, 0, len);
                                    }
                                    out.flush();
                                } finally {
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                file.delete();
                                throw e;
                            }
                        } finally {
                            is.close();
                        }

                    } else {
                        // Text responses are read line by line, and each line gets a newline
                        // appended. For example, a one-line body {} is stored as {} followed by a
                        // newline. Bytes are decoded with the platform default charset.
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        sb = new StringBuilder();
                        String line;

                        while ((line = br.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        br.close();
                        Log.d("CODE_OK:", sb.toString());
                        mResponse = sb.toString();
                    }

                    break;
                default:
                    String errorString = IOUtils.toString(new BufferedInputStream(
                            mConnection.getErrorStream()),
                            "UTF-8");
                    mResponse = null;
                    Log.d("ERROR STRING:", errorString);
                    if (mCallback != null) {
                        mCallback.onError(new Throwable(errorString));
                    }
                    return;
            }
            // loadUser commits the preferences before onSuccess is called, so the caller's success
            // handler sees the stored values. For image downloads, onSuccess receives whatever
            // mResponse already held, which is null on a fresh instance.
            if (mAction == ACTION_GET_USER) {
                loadUser(mResponse);
            }
            if (mCallback != null) {
                mCallback.onSuccess(mResponse);
            }
        } catch (IOException e) {
            if (mCallback != null) {
                mCallback.onError(new Throwable(e.getMessage()));
            }
            e.printStackTrace();
        } finally {
            mConnection.disconnect();
        }
    }


    /**
     * Setting mBody to null makes sure the worker writes no body for this GET.
     */
    public void getUser(GenericCallback callback) {

        connectionConfiguration(ACTION_GET_USER);
        setToken(XarAccountManagementController.getInstance(mContext).getXarUserToken());
        mBody = null;
        executeTask(callback);
    }

    /**
     * Null names are left out of the JSON, so only the given fields are sent; with both names null
     * the body is {}. The token comes from the caller, while most other requests here read it from
     * XarAccountManagementController.
     */
    public void updateUserInfo(String xarFirstName,
                               String xarLastName,
                               String xarToken,
                               GenericCallback callback) {
        connectionConfiguration(ACTION_UPDATE_USER_INFO);

        /* Create Json Object */
        JSONObject body = new JSONObject();
        try {
            if (xarFirstName != null) {
                body.put(JSON_GIVEN_NAME, xarFirstName);
            }
            if (xarLastName != null) {
                body.put(JSON_SURNAME, xarLastName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBody(body.toString());
        setToken(xarToken);
        executeTask(callback);
    }

    /**
     * The phone JSON holds the dialling prefix looked up from the network country ISO, the device
     * id from TelephonyManager as its id, type mobile, and validated false.
     */
    public void addMobileNumber(String mobileNumber, GenericCallback callback) {
        connectionConfiguration(ACTION_ADD_MOBILE_PHONE);
        JSONObject jsonMobile = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = CountryToPhonePrefix.prefixFor(tm.getNetworkCountryIso());
            jsonMobile.put("phoneCode", countryCode);
            jsonMobile.put("id", tm.getDeviceId());
            jsonMobile.put("type", "mobile");
            jsonMobile.put("validated", false);
            jsonMobile.put("phone", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBody(jsonMobile.toString());
        setToken(XarAccountManagementController.getInstance(mContext).getXarUserToken());
        executeTask(callback);
    }

    /**
     * Builds its own connection instead of using connectionConfiguration, and leaves mAction
     * unchanged. Both the URL suffix and the new id join the dialling prefix and the number with
     * nothing between them. For example, if prefixFor returned 61, an original number 400111222
     * gives the path /user/phone/61400111222, and a new number 400333444 gives the id 61400333444.
     */
    public void updateMobileNumber(String originalMobileNumber, String newMobileNumber, boolean isMobileVerified, GenericCallback callback) {
        mRequestMethod = METHOD_PUT;
        mUrl = SKEDGO_URL + "/user/phone/";
        JSONObject jsonMobile = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = CountryToPhonePrefix.prefixFor(tm.getNetworkCountryIso());
            jsonMobile.put("phoneCode", countryCode);
            jsonMobile.put("id", countryCode + newMobileNumber);
            jsonMobile.put("type", "mobile");
            jsonMobile.put("phone", newMobileNumber);
            jsonMobile.put("validated", isMobileVerified);
            // The suffix is added inside the try block, so a JSONException thrown earlier leaves
            // the path ending at /user/phone/.
            mUrl = mUrl + countryCode + originalMobileNumber;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBody(jsonMobile.toString());

        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000);
            mConnection.setConnectTimeout(5000);
            mConnection.setRequestMethod(mRequestMethod);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Content-Type", "application/json");
        mConnection.setDoInput(true);
        mConnection.setDoOutput(true);
        mConnection.setRequestProperty("userToken", XarAccountManagementController.getInstance(mContext).getXarUserToken());
        executeTask(callback);
    }

    /**
     * Sends DELETE to /user/phone/ followed by idPhone exactly as given, with no URL encoding.
     * Output is off and the body is null, so the worker sends no body.
     */
    public void deleteMobileNumber(String idPhone, GenericCallback callback) {

        mRequestMethod = METHOD_DELETE;
        mUrl = SKEDGO_URL + "/user/phone/" + idPhone;

        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000);
            mConnection.setConnectTimeout(5000);
            mConnection.setRequestMethod(mRequestMethod);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Content-Type", "application/json");
        mConnection.setDoInput(true);
        mConnection.setDoOutput(false);
        mUrlExtraInfo = idPhone;
        setBody(null);
        setToken(XarAccountManagementController.getInstance(mContext).getXarUserToken());
        executeTask(callback);
    }

    /**
     * Reads mUrl as left by an earlier call on this same instance.
     */
    public void checkIfPhoneValidated(GenericCallback callback) {

        // Sends a GET with no body, using the method, headers and token set below.
        mRequestMethod = METHOD_GET;

        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000);
            mConnection.setConnectTimeout(5000);
            mConnection.setRequestMethod(mRequestMethod);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Content-Type", "application/json");
        mConnection.setDoInput(true);
        mConnection.setDoOutput(false);
        setBody(null);
        setToken(XarAccountManagementController.getInstance(mContext).getXarUserToken());
        executeTask(callback);
    }

    /**
     * Converts the flags to the server's form, the reverse of what loadUser does. For example,
     * isMale false gives Female, and isNonSmoker true gives smoker false.
     */
    public void updateAppData(boolean isNonSmoker, boolean isTalker, boolean isMale, GenericCallback callback) {
        JSONObject jsonAppData = new JSONObject();
        try {
            jsonAppData.put(JSON_GENDER, isMale ? "Male" : "Female");
            jsonAppData.put(JSON_SMOKER, !isNonSmoker);
            jsonAppData.put(JSON_TALKER, isTalker);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateAppData(jsonAppData, callback);
    }

    /**
     * The request is built inside the region subscriber. On both failure paths, callback.onError
     * is called directly, without the main-thread wrapper that executeTask adds.
     */
    public void updateAppData(final JSONObject jsonAppData, final GenericCallback callback) {
        // Resolve the server URL(s) of the region containing the default location
        final Location defaultRegion = RegionController.getInstance(mContext).getDefaultRegion();
        TripKit.singleton().getRegionService().getRegionByLocationAsync(defaultRegion).subscribe(new Action1<Region>() {
            @Override
            public void call(Region region) {
                final List<String> urls = region.getURLs();
                if (urls.size() == 0) {
                    // If there are no URLs, notify the error listener and return.
                    callback.onError(null);
                    return;
                }
                updateAppData(urls.get(0), jsonAppData, callback);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable err) {
                callback.onError(err);
            }
        });
    }

    /**
     * POSTs to the region URL plus /api/appdata/me. It takes the region-eligibility header from
     * LagoApplication instead of the fixed value other requests send, and the token from the
     * logged-in User returned by AccountController.
     */
    private void updateAppData(String theUrl, JSONObject jsonAppData, GenericCallback callback) {
        mRequestMethod = METHOD_POST;
        mUrl = theUrl + "/api/appdata/me";
        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000);
            mConnection.setConnectTimeout(5000);
            mConnection.setRequestMethod(mRequestMethod);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", LagoApplication
                .getRegionEligibility(mContext));
        mConnection.setRequestProperty("Content-Type", "application/json");
        mConnection.setDoOutput(true);
        mConnection.setDoInput(true);
        setBody(jsonAppData.toString());
        User user = AccountController.getInstance(mContext).getUserLogged();
        setToken(user.getToken());
        executeTask(callback);
    }

    /**
     * Installs a TLS socket factory, wrapped in NoSSLv3SocketFactory, as the process-wide default
     * for every HttpsURLConnection opened afterwards, not only this one. The multipart body is
     * built in full before the task starts. An IOException while reading the file calls
     * onError(null) directly, and no request is sent.
     */
    public void updateUserPhoto(String fileName, GenericCallback callback) {
        mAction = ACTION_UPDATE_USER_IMAGE;
        mRequestMethod = METHOD_POST;
        mUrl = SKEDGO_URL + "/user/image";

        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");

            // Null arguments make SSLContext.init use the platform's default key managers, trust
            // managers and random source.
            sslcontext.init(null,
                    null,
                    null);
            SSLSocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(sslcontext.getSocketFactory());
            HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);

            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(20000);
            mConnection.setConnectTimeout(20000);
            mConnection.setRequestMethod(METHOD_POST);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        mConnection.setDoInput(true);
        mConnection.setDoOutput(true);

        mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        mConnection.setRequestProperty("X-TripGo-UUID", "YOUR_TRIPGO_UUID");
        mConnection.setRequestProperty("X-TripGo-Version", "i-xum-beta0.1.3");
        mConnection.setRequestProperty("Accept", "application/json");
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("userToken", XarAccountManagementController.getInstance(mContext).getXarUserToken());

        mImageFilePath = fileName;
        try {
            mOutputStream = new ByteArrayOutputStream();
            mDataOutputStream = new DataOutputStream(mOutputStream);

            writeImage(mDataOutputStream, fileName);

            // DataOutputStream passes each write straight through to the ByteArrayOutputStream, so
            // the buffer size is already final here, before the flush.
            mConnection.setRequestProperty("Content-Length", String.valueOf(mOutputStream.size()));
            mDataOutputStream.flush();
            mDataOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(null);
            }
            return;
        }
        executeTask(callback);
    }

    /**
     * mImageSize must be set before getImage runs, because analyzeResponse reads it to choose the
     * target file.
     */
    public void getImageSmall() {
        mImageSize = "small";
        getImage("small");
    }

    public void getImageLarge() {


        mImageSize = "large";

        getImage("large");
    }

    /**
     * Reads the stored user id, URL-encodes it as UTF-8 and requests /user/image/<size>/<id> with
     * Accept set to image/jpeg. For example, a stored id a b becomes a+b in the path. No callback
     * is passed, so the only result is the saved file.
     */
    private void getImage(String size) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            mUrlExtraInfo = URLEncoder.encode(sp.getString("PREF_XAR_USER_ID", ""),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mAction = ACTION_GET_IMAGE;
        mUrl = SKEDGO_URL + "/user/image/" + size + "/" + mUrlExtraInfo;
        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setReadTimeout(5000);
            mConnection.setConnectTimeout(5000);
            mConnection.setRequestMethod(METHOD_GET);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.setRequestProperty("X-TripGo-RegionEligibility", "xum-beta");
        mConnection.setRequestProperty("Accept", "image/jpeg");
        setToken(XarAccountManagementController.getInstance(mContext).getXarUserToken());
        executeTask(null);
    }
}

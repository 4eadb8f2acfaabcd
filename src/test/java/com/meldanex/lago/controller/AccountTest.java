/*
 * Integration tests that drive the account controllers against the shared StandInServer. They
 * check both what the server stores and what the app saves locally: sign-up, login, Facebook and
 * social login, logout, password reset, fetching the user with its photo, and phone changes. Each
 * request reports to a Result, whose await() pumps the main looper until the callback fires and
 * fails if the callback ran off the main thread. Each test uses its own e-mail, so accounts stay
 * apart on the shared server.
 */
package com.meldanex.lago.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.meldanex.lago.StandIn;
import com.meldanex.lago.controller.sdk.AccountServiceSdkTemp;
import com.meldanex.lago.datamodel.User;
import com.meldanex.lago.datamodel.XarUser;
import com.skedgo.android.common.model.Region;
import com.skedgo.android.tripkit.TripKit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private byte[] photo;

    /** Keeps what a request hands its callback, which must come on the main thread. */
    static class Result<T> implements GenericCallback<T> {
        /**
         * done is written last in both callbacks, so once await sees it set, value or error is
         * already filled in; volatile makes these writes visible across threads.
         */
        volatile boolean done;
        volatile boolean onMainThread;
        volatile T value;
        volatile Throwable error;

        @Override
        public void onSuccess(T t) {
            value = t;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Returns this so a call can chain straight into value or error. A callback that never
         * comes fails after the 10-second limit of StandIn.await.
         */
        Result<T> await() {
            StandIn.await(() -> done);
            assertTrue("callback off the main thread", onMainThread);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        // The sign-up test expects the number 5550100 to be stored on the server with a leading 1,
        // and that depends on this country code.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to JPEG gives the picture that sign-up uploads and the
        // reference bytes for the download check.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        photo = out.toByteArray();
        // Written to the app's private files directory under the name the getUser test later
        // expects the downloaded picture to have.
        try (FileOutputStream file = new FileOutputStream(app.getFileStreamPath("profile_picture_large.jpg"))) {
            file.write(photo);
        }
    }

    private Result<Object> signUp(String email) {
        // The raw type lets the same object be handed to xarSignUp and returned as Result<Object>
        // through an unchecked conversion.
        Result result = new Result();
        XarAccountManagementController.getInstance(app).xarSignUp(email, "secret", "Ana", "Ruiz", "F", true, true,
                "5550100", result);
        return result.await();
    }

    private JSONObject serverUser() throws Exception {
        // Reads the user straight from the server with the token the controller saved, so the
        // server's copy is checked rather than the local preferences.
        return new JSONObject(StandIn.call("GET", "/satapp/api/user",
                XarAccountManagementController.getInstance(app).getXarUserToken(), null));
    }

    @Test
    public void signUpRunsTheWholeChainAndSavesTheUser() throws Exception {
        Result<Object> result = signUp("ana@lago.example");
        assertNull(result.error);

        JSONObject user = serverUser();
        assertEquals("Ana", user.getString("givenName"));
        assertEquals("Ruiz", user.getString("surname"));
        assertEquals("15550100", user.getJSONArray("phones").getJSONObject(0).getString("id"));
        JSONObject appData = user.getJSONObject("appData");
        // The gender "F" sent at sign-up is expected to appear on the server as "Female".
        assertEquals("Female", appData.getString("gender"));
        assertFalse(appData.getBoolean("smoker"));
        assertTrue(appData.getBoolean("talker"));
        // Fetched without a token by the userID the server assigned; a non-empty body shows the
        // photo from setUp was uploaded.
        assertTrue(StandIn.call("GET", "/satapp/api/user/image/large/" + user.getString("userID"), null, null).length() > 0);

        XarUser saved = XarAccountManagementController.getInstance(app).getXarUserLogged();
        assertEquals("Ana", saved.getFirstName());
        assertEquals("Ruiz", saved.getLastName());
        assertEquals("ana@lago.example", saved.getEmail());
        assertEquals("5550100", saved.getMobileNumber());
        // Locally the flag is kept as isNonSmoker, so true here matches smoker false on the
        // server.
        assertTrue(saved.isNonSmoker());
        assertTrue(saved.isTalker());
        assertTrue(saved.isFemale());
    }

    @Test
    public void loginAcceptsTheRightPasswordOnly() throws Exception {
        signUp("login@lago.example");
        String token = XarAccountManagementController.getInstance(app).getXarUserToken();

        Result<JSONObject> right = new Result<>();
        XarAccountManagementController.getInstance(app).login("login@lago.example", "secret", right);
        // The right password must return the same token that sign-up saved.
        assertEquals(token, right.await().value.getString("userToken"));

        Result<JSONObject> wrong = new Result<>();
        XarAccountManagementController.getInstance(app).login("login@lago.example", "guess", wrong);
        // The server's rejection reaches onError, and the message of the Throwable carries this
        // text.
        assertEquals("Wrong e-mail or password", wrong.await().error.getMessage());
    }

    @Test
    public void facebookLoginGetsAToken() throws Exception {
        Result<JSONObject> result = new Result<>();
        XarAccountManagementController.getInstance(app).facebookLogin("fb-ana", result);
        assertTrue(result.await().value.getBoolean("newUser"));
        assertFalse(result.value.getString("userToken").isEmpty());
    }

    @Test
    public void logoutClearsTheSavedUser() {
        signUp("logout@lago.example");
        XarAccountManagementController controller = XarAccountManagementController.getInstance(app);
        assertTrue(controller.isXarUserLogged());
        Result<JSONObject> result = new Result<>();
        controller.logout(result);
        assertNull(result.await().error);
        // Both the Xar user and the AccountController user must be gone, so logout has to clear
        // the state of both controllers.
        assertFalse(controller.isXarUserLogged());
        assertNull(controller.getXarUserLogged());
        assertNull(AccountController.getInstance(app).getUserLogged());
    }

    @Test
    public void resetKnowsOnlyKnownEmails() {
        signUp("reset@lago.example");
        Result<Object> known = new Result<>();
        XarAccountManagementController.getInstance(app).resetPassword("reset@lago.example", known);
        assertNull(known.await().error);
        Result<Object> unknown = new Result<>();
        XarAccountManagementController.getInstance(app).resetPassword("nobody@lago.example", unknown);
        assertEquals("Unknown e-mail", unknown.await().error.getMessage());
    }

    @Test
    public void getUserFillsThePreferencesAndDownloadsThePhoto() throws Exception {
        signUp("get@lago.example");
        File saved = app.getFileStreamPath("profile_picture_large.jpg");
        // Deleting the local picture means the existence check below can only pass after a new
        // download.
        saved.delete();
        // Overwrites the saved first name and flag, so the asserts below prove that getUser
        // replaced them with the server's values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(XarAccountManagementController.PREF_XAR_USER_FIRST_NAME, "?")
                .putBoolean(XarAccountManagementController.PREF_XAR_USER_NON_SMOKER, false).commit();

        Result<String> result = new Result<>();
        XarAccountExtrasController.getInstance(app).getUser(result);
        assertNull(result.await().error);
        // The photo can still be being written after the callback, so the test waits for the file
        // and then for its full length before comparing bytes.
        StandIn.await(saved::exists);
        StandIn.await(() -> saved.length() == photo.length);
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));

        XarUser user = XarAccountManagementController.getInstance(app).getXarUserLogged();
        assertEquals("Ana", user.getFirstName());
        assertTrue(user.isNonSmoker());
        assertEquals(serverUser().getString("userID"), AccountController.getInstance(app).getUserLogged().getId());
    }

    @Test
    public void phoneIsUpdatedThenDeleted() throws Exception {
        signUp("phone@lago.example");
        Result<Object> update = new Result<>();
        // Changes 5550100 to 5550199 with the flag set to true. The server then stores the id
        // 15550199 and marks it validated.
        XarAccountExtrasController.getInstance(app).updateMobileNumber("5550100", "5550199", true, update);
        assertNull(update.await().error);
        JSONObject phone = serverUser().getJSONArray("phones").getJSONObject(0);
        assertEquals("15550199", phone.getString("id"));
        assertTrue(phone.getBoolean("validated"));

        XarAccountExtrasController checker = XarAccountExtrasController.getInstance(app);
        Result<Object> same = new Result<>();
        // Updating to the same number must not add a second entry; the count of 1 below checks
        // this.
        checker.updateMobileNumber("5550199", "5550199", true, same);
        assertNull(same.await().error);
        Result<Object> check = new Result<>();
        checker.checkIfPhoneValidated(check);
        // The value passed to the callback is a JSON string, not a parsed object.
        assertTrue(new JSONObject((String) check.await().value).getBoolean("validated"));
        assertEquals(1, serverUser().getJSONArray("phones").length());

        Result<Object> delete = new Result<>();
        // Deletion takes the id as the server stores it, with the leading 1.
        XarAccountExtrasController.getInstance(app).deleteMobileNumber("15550199", delete);
        assertNull(delete.await().error);
        assertEquals(0, serverUser().getJSONArray("phones").length());

        Result<Object> again = new Result<>();
        XarAccountExtrasController.getInstance(app).deleteMobileNumber("15550199", again);
        // A second delete fails, and the message is the server's raw JSON error body.
        assertEquals("{\"error\":\"Unknown phone\"}", again.await().error.getMessage());
    }

    @Test
    public void socialLoginEmitsTheUserWithTheServersTokenAndId() throws Exception {
        // Resolves the region of the default location synchronously, because
        // loginWithSocialNetwork needs a region.
        Region region = TripKit.singleton().getRegionService()
                .getRegionByLocationAsync(RegionController.getInstance(app).getDefaultRegion()).toBlocking().first();
        User facebookUser = User.buildFromSocialNetwork("fb-social", null);
        facebookUser.setName("Ana Ruiz");
        facebookUser.setEmail("ana@lago.example");
        User[] emitted = new User[1];
        new AccountServiceSdkTemp(app).loginWithSocialNetwork(region, facebookUser, "facebook")
                .subscribe(user -> emitted[0] = user);
        StandIn.await(() -> emitted[0] != null);

        // POSTing the same Facebook id returns that account's token and id, and the emitted user
        // must carry both.
        JSONObject server = new JSONObject(StandIn.call("POST", "/account/facebook/fb-social", null, ""));
        assertEquals(server.getString("userToken"), emitted[0].getToken());
        assertEquals(server.getString("userID"), emitted[0].getId());
        assertEquals("Ana Ruiz", emitted[0].getName());
        assertEquals("ana@lago.example", emitted[0].getEmail());
    }
}

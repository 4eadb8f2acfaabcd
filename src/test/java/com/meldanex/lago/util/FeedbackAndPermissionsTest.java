package com.meldanex.lago.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.meldanex.lago.RideShareNotifyActivity;
import com.meldanex.lago.controller.VehiclesController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPermissionsTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    private static JSONObject lastUserData() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Instabug");
        return new JSONObject(logs.get(logs.size() - 1).msg.substring("User data: ".length()));
    }

    @Test
    public void startHandsInstabugTheUserDataWithPreferencesAndVehicles() throws Exception {
        assertEquals("Lago", lastUserData().getString("AppName"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_walking_speed", "2")
                .putInt("maxWalkTime", 5).putString("pref_distance", "-1")
                .putString(VehiclesController.PREF_VEHICLES_TO_BE_SHOWN, "pt_pub_bus,cy_bic")
                .putString(VehiclesController.PREF_VEHICLES_TO_BE_HIDDEN, "me_car").commit();
        InstabugUtils.setUserData(app);
        JSONObject prefs = lastUserData().getJSONObject("prefs");
        assertEquals(2, prefs.getJSONObject("skedgo preferences").getInt("ws"));
        assertEquals(300, prefs.getInt("max walk secs"));
        assertEquals("auto", prefs.getString("distance unit"));
        assertEquals("[\"pt_pub_bus\",\"cy_bic\"]", prefs.getJSONArray("minimised vehicles").toString());
        assertEquals("[\"me_car\"]", prefs.getJSONArray("hidden vehicles").toString());
    }

    @Test
    public void feedbackEmailOpensAnEmailChooser() {
        assertTrue(FeedbackUtil.sendEmailForOthersTransport(app));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("Send feedback", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@meldanex.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Other transports", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("v1.17.0 build:204 release", FeedbackUtil.getVersionString());
    }

    @Test
    public void activityAsksForLocationOrExplainsFirst() {
        RideShareNotifyActivity activity = Robolectric.buildActivity(RideShareNotifyActivity.class).setup().get();
        assertFalse(PermissionsUtil.checkForLocationPermissions(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        assertEquals(PermissionsUtil.PERMISSION_LOCATION, request.requestCode);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[1], true);
        activity = Robolectric.buildActivity(RideShareNotifyActivity.class).setup().get();
        assertFalse(PermissionsUtil.checkForLocationPermissions(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        assertFalse(PermissionsUtil.checkForLocationPermissionsWithoutAsk(activity));
        shadowOf(app).grantPermissions(LOCATION);
        assertTrue(PermissionsUtil.checkForLocationPermissions(activity));
        assertTrue(PermissionsUtil.checkForLocationPermissionsWithoutAsk(activity));
    }

    @Test
    public void fragmentAsksThroughItselfAndChecksWithoutAsking() {
        RideShareNotifyActivity activity = Robolectric.buildActivity(RideShareNotifyActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "location").commitNow();
        assertFalse(PermissionsUtil.checkForLocationPermissionsWithoutAsk(fragment));
        assertFalse(PermissionsUtil.checkForLocationPermissions(fragment));
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(LOCATION);
        assertTrue(PermissionsUtil.checkForLocationPermissionsWithoutAsk(fragment));
        assertTrue(PermissionsUtil.checkForLocationPermissions(fragment));
    }

    @Test
    public void onlyTheFirstGrantResultCounts() {
        assertFalse(PermissionsUtil.hasGrantedPermission(new int[0]));
        assertTrue(PermissionsUtil.hasGrantedPermission(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        assertFalse(PermissionsUtil.hasGrantedPermission(new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void transportModeIdsMapWholeAndIgnoreCase() {
        assertEquals(Constants.TRANSPORT_TRAIN, Constants.getTransportModeIntFromId("PT_PUB_TRAIN"));
        assertEquals(Constants.TRANSPORT_TNC, Constants.getTransportModeIntFromId("ps_tnc_sidecar"));
        assertEquals(Constants.TRANSPORT_CAR_RENTAL, Constants.getTransportModeIntFromId("me_car-s_gog"));
        assertEquals(Constants.TRANSPORT_DENVER_CYCLE, Constants.getTransportModeIntFromId("cy_bic-s_bld"));
        assertEquals(-1, Constants.getTransportModeIntFromId("pt_pub_bus_x"));
        assertTrue(Constants.isPublicTransport("PT_PUB_BUS"));
        assertFalse(Constants.isPublicTransport("pt_ltd_schoolbus"));
        assertTrue(Constants.isBikeShare("cy_bic-s_denv"));
        assertFalse(Constants.isBikeShare("cy_bic"));
    }
}

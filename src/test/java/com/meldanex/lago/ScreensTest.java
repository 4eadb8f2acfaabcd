/*
 * Robolectric screen tests that build real activities and check what they show. The ride-share
 * notice screen must keep exactly one RideShareNotifyFragment in its content area, also after
 * recreation. The dashboard must show the user stored in default shared preferences, or a no-user
 * message when none is stored. The settings screen must offer distance and walking-speed
 * preferences, and a change to distance must be written through to default shared preferences.
 */
package com.meldanex.lago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.meldanex.lago.controller.XarAccountManagementController;
import com.meldanex.lago.main_fragments.RideShareNotifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void showsOneNoticeFragmentUnderTheActionBarAlsoAfterRecreation() {
        // setup() takes the activity through create, start and resume, so the action bar and the
        // fragment already exist when the asserts run.
        ActivityController<RideShareNotifyActivity> controller = Robolectric.buildActivity(RideShareNotifyActivity.class).setup();
        assertNotNull(controller.get().getSupportActionBar());
        assertTrue(controller.get().getFragmentManager().findFragmentById(android.R.id.content) instanceof RideShareNotifyFragment);
        // Recreation restores saved fragments. Counting instances afterwards catches a second
        // fragment added on top of the restored one, which findFragmentById alone would not show.
        controller.recreate();
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof RideShareNotifyFragment).count());
    }

    /**
     * Reads a TextView's text as a String. It throws ClassCastException if the id belongs to
     * another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsTheSavedUserOrNobody() {
        // Built before any profile preference is written, so no user is stored yet.
        assertEquals("Nobody is signed in.", text(Robolectric.buildActivity(DashboardActivity.class).setup().get(),
                R.id.dashboard_name));

        // commit() writes synchronously, so the dashboard built below reads these values while it
        // is being created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(XarAccountManagementController.PREF_XAR_USER_TOKEN, "token")
                .putString(XarAccountManagementController.PREF_XAR_USER_FIRST_NAME, "Ana")
                .putString(XarAccountManagementController.PREF_XAR_USER_LAST_NAME, "Ruiz")
                .putString(XarAccountManagementController.PREF_XAR_USER_EMAIL, "ana@lago.example")
                .putString(XarAccountManagementController.PREF_XAR_USER_MOBILE_NUMBER, "5550100").commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Ana Ruiz", text(dashboard, R.id.dashboard_name));
        assertEquals("ana@lago.example", text(dashboard, R.id.dashboard_email));
        assertEquals("5550100", text(dashboard, R.id.dashboard_mobile));
    }

    @Test
    public void settingsHoldWalkingSpeedAndDistance() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference distance = (ListPreference) settings.findPreference("pref_distance");
        // With nothing stored yet, the list preference is expected to report "-1".
        assertEquals("-1", distance.getValue());
        distance.setValue("metric");
        // Setting the value through the preference must store it under the same key in default
        // shared preferences.
        assertEquals("metric", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_distance", null));
        assertNotNull(settings.findPreference("pref_walking_speed"));
    }
}

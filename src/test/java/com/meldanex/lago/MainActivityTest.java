/*
 * Robolectric tests that launch MainActivity from the launcher intent. They check the drawer,
 * fragment switching, the activities started from drawer rows, the weather row's refresh, the
 * ride-again flow and push-notification taps. Each test begins once startFromLauncher has seen
 * seven drawer rows: one notification row plus the six menu rows. Row positions in the tests
 * therefore count the notification row, so menu entry n sits at position n.
 */
package com.meldanex.lago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.meldanex.lago.datamodel.TripHistory;
import com.meldanex.lago.main_fragments.MainMyRidesFragment;
import com.meldanex.lago.main_fragments.MainRideNowFragment;
import com.meldanex.lago.notification.NotificationPopupActivity;
import com.meldanex.lago.util.NavigationDrawerItemTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause and resume the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView drawerList;

    @Before
    public void startFromLauncher() {
        // Must run before setup, which drives the activity through create, start and resume.
        StandIn.server();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldanex.lago");
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        drawerList = activity.findViewById(R.id.navigation_drawer);
        // Seven rows are the weather row plus the six MENU_TITLES entries; the weather row arrives
        // asynchronously, so the test waits for it.
        StandIn.await(() -> drawerList.getAdapter().getCount() == 7);
    }

    private Fragment container() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsDrawerRideNowAndPlayServicesDialog() {
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertTrue(container() instanceof MainRideNowFragment);
        // A dialog is expected to be showing right after launch.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private NavigationDrawerItemTemplate row(int position) {
        return (NavigationDrawerItemTemplate) drawerList.getAdapter().getItem(position);
    }

    private Intent click(int position) {
        // Triggers the drawer's item listener, then drains the main looper so fragment
        // transactions and activity starts finish before the check.
        drawerList.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerRowsDoTheirJobsAfterTheNotificationRows() {
        assertEquals(NavigationDrawerItemTemplate.TYPE_NOTIFICATION, row(0).getType());
        assertEquals(activity.getString(R.string.navigation_menu_title_1), row(1).getTitle());
        assertEquals(activity.getString(R.string.navigation_menu_title_6), row(6).getTitle());

        assertNull(click(2));
        assertTrue(container() instanceof MainMyRidesFragment);
        // Row 0 is the weather notification: clicking it starts nothing and leaves My Rides in
        // place.
        assertNull(click(0));
        assertTrue(container() instanceof MainMyRidesFragment);
        assertNull(click(1));
        assertTrue(container() instanceof MainRideNowFragment);

        // Row 3 starts the dashboard as a separate activity; after coming back, Ride Now stays
        // checked at row 1.
        assertEquals(DashboardActivity.class.getName(), click(3).getComponent().getClassName());
        controller.pause().resume();
        assertEquals(1, drawerList.getCheckedItemPosition());

        Intent settings = click(4);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // 0 is what getIntExtra returns when the extra is absent, so 1 shows the value was set.
        assertEquals(1, settings.getIntExtra("com.meldanex.lago.SETTINGS_TYPE", 0));

        // Clearing the log first makes entry 0 the message from this click.
        ShadowLog.clear();
        assertNull(click(5));
        assertEquals("Feedback sender invoked", ShadowLog.getLogsForTag("Instabug").get(0).msg);

        // The share row wraps an inner intent in a chooser titled with the menu title; the inner
        // text ends with the share url.
        Intent chooser = click(6);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.navigation_menu_title_6), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.share_with_friends_url)));
    }

    @Test
    public void optionsMenuAndMenuButtonToggleTheDrawerAndResumeClosesIt() {
        // A PopupMenu's empty Menu serves as the target for onCreateOptionsMenu.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.container)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The menu button opens the drawer; the following pause and resume must close it again.
        activity.findViewById(R.id.open_navigation_drawer).performClick();
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        controller.pause().resume();
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Advances the main looper 100 ms at a time, 20 times (2 seconds in all), calling
     * computeScroll at each step so the drawer's slide runs to its end.
     */
    private static void settle(DrawerLayout drawerLayout) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void weatherRowIsFetchedOnResumeAndReplacedWhenOld() throws InterruptedException {
        NavigationDrawerItemTemplate weather = row(0);
        assertEquals("Weather in Los Angeles, CA, USA", weather.getTitle());
        // "Clear sky" is what describe returns only for weather code 0.
        assertEquals("21.4 °C, Clear sky", weather.getDetails());
        assertEquals(1, drawerList.getCheckedItemPosition());

        // A resume while the weather row is recent must keep the same row object; the sleep gives
        // a background fetch time to finish before the looper is drained.
        controller.pause().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(weather, row(0));
        assertEquals(1, drawerList.getCheckedItemPosition());

        // A failed fetch, delivered as null, leaves the current row in place.
        activity.onWeatherInfoReceived(null);
        assertSame(weather, row(0));

        // 3 * 60 * 60 * 1000 = 10,800,000 ms dates this row three hours back. The next resume must
        // replace it with a newly fetched row, keeping seven rows and row 1 checked.
        activity.onWeatherInfoReceived(new NavigationDrawerItemTemplate(NavigationDrawerItemTemplate.TYPE_NOTIFICATION,
                R.drawable.weather, "old", null, "old", System.currentTimeMillis() - 3 * 60 * 60 * 1000));
        assertEquals("old", row(0).getTitle());
        assertEquals(7, drawerList.getAdapter().getCount());
        controller.pause().resume();
        StandIn.await(() -> !"old".equals(row(0).getTitle()));
        assertEquals("21.4 °C, Clear sky", row(0).getDetails());
        assertEquals(7, drawerList.getAdapter().getCount());
        assertEquals(1, drawerList.getCheckedItemPosition());
    }

    @Test
    public void rideAgainShowsTheTripInRideNow() {
        // Starts from My Rides; launching Ride Now with a trip fills ride_now_trip with its origin
        // and destination and moves the drawer's check back to row 1.
        click(2);
        activity.launchRideNowFragment(new TripHistory("Union Station", "Santa Monica Pier"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("From Union Station to Santa Monica Pier", ((TextView) container().getView()).getText().toString());
        assertEquals(1, drawerList.getCheckedItemPosition());
    }

    @Test
    public void pushTapOpensThePopupWithTheUrl() {
        // A push tap reaches MainActivity as extras; with type "url", the data becomes the popup's
        // "url" extra.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("message_title", "Road closed").putExtra("message_details", "Take the detour")
                .putExtra("type", "url").putExtra("data", "https://lago.example/detour");
        Intent popup = shadowOf(Robolectric.buildActivity(MainActivity.class, tap).setup().get()).getNextStartedActivity();
        assertEquals(NotificationPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Road closed", popup.getStringExtra("message_title"));
        assertEquals("Take the detour", popup.getStringExtra("message_details"));
        assertEquals("https://lago.example/detour", popup.getStringExtra("url"));

        // With type "text", the popup still opens but carries no url.
        tap.putExtra("type", "text");
        popup = shadowOf(Robolectric.buildActivity(MainActivity.class, tap).setup().get()).getNextStartedActivity();
        assertNull(popup.getStringExtra("url"));
    }
}

/*
 * Tests of push message handling. LagoFirebaseMessagingService starts NotificationPopupActivity at
 * once while an activity is up. Otherwise it posts a system notification, and a tap on it opens
 * MainActivity, which passes the message on to the popup. The popup hides an empty title, and on
 * OK it either opens NotificationWebView on the message URL or just closes. The last test checks
 * that a refreshed Firebase token is registered as a device of the signed-in user on the
 * StandInServer.
 */
package com.meldanex.lago.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.meldanex.lago.DashboardActivity;
import com.meldanex.lago.MainActivity;
import com.meldanex.lago.R;
import com.meldanex.lago.StandIn;
import com.meldanex.lago.controller.XarAccountManagementController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The message carries both a data map and a notification part. The data fields give the popup
     * title, details and URL; the notification title and body are what a posted notification
     * shows.
     */
    private static RemoteMessage urlMessage() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "url");
        data.put("data", "https://lago.example/news");
        data.put("message_title", "News");
        data.put("message_details", "Read all about it");
        return new RemoteMessage(data, new RemoteMessage.Notification("Lago", "You have news"));
    }

    @Test
    public void foregroundMessageOpensThePopup() {
        // A dashboard is set up first, so the message arrives while an activity is in the
        // foreground.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        LagoFirebaseMessagingService service = Robolectric.buildService(LagoFirebaseMessagingService.class).create().get();
        service.onMessageReceived(urlMessage());
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("News", popup.getStringExtra("message_title"));
        assertEquals("Read all about it", popup.getStringExtra("message_details"));
        assertEquals("https://lago.example/news", popup.getStringExtra("url"));
        // The activity is started from a service, not from an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With an empty data map, the popup takes the notification's title and body and carries no
        // URL.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("Lago", "Road closed")));
        popup = shadowOf(app).getNextStartedActivity();
        assertEquals("Lago", popup.getStringExtra("message_title"));
        assertEquals("Road closed", popup.getStringExtra("message_details"));
        assertNull(popup.getStringExtra("url"));
    }

    @Test
    public void backgroundMessagePostsANotificationThatOpensMainActivity() {
        Robolectric.buildService(LagoFirebaseMessagingService.class).create().get().onMessageReceived(urlMessage());
        // No activity runs in this test, so nothing is started directly and a notification is
        // posted instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Lago", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("You have news", shadowOf(posted.get(0)).getContentText());
        // The content PendingIntent can hold several intents; the last one is the activity that a
        // tap shows.
        Intent[] intents = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        Intent tap = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("News", tap.getStringExtra("message_title"));
        assertEquals("url", tap.getStringExtra("type"));

        // Starting MainActivity with the tap intent must pass the message on to the popup, URL
        // included.
        Intent popup = shadowOf(Robolectric.buildActivity(MainActivity.class, tap).setup().get()).getNextStartedActivity();
        assertEquals(NotificationPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("https://lago.example/news", popup.getStringExtra("url"));
    }

    @Test
    public void popupHidesAnEmptyTitleAndOkOpensTheUrl() {
        NotificationPopupActivity popup = Robolectric.buildActivity(NotificationPopupActivity.class,
                new Intent(app, NotificationPopupActivity.class).putExtra("message_title", "")
                        .putExtra("message_details", "Detour").putExtra("url", "https://lago.example/detour")).setup().get();
        assertEquals(View.GONE, popup.findViewById(R.id.textViewTitle).getVisibility());
        // With a URL set, OK both starts the web view and finishes the popup.
        popup.findViewById(R.id.buttonOk).performClick();
        Intent web = shadowOf(popup).getNextStartedActivity();
        assertEquals(NotificationWebView.class.getName(), web.getComponent().getClassName());
        assertTrue(popup.isFinishing());

        NotificationWebView page = Robolectric.buildActivity(NotificationWebView.class, web).setup().get();
        // The WebView is expected as the first child of the content frame, that is, set directly
        // as the content view.
        View content = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://lago.example/detour", shadowOf((WebView) content).getLastLoadedUrl());
    }

    @Test
    public void popupWithoutUrlJustCloses() {
        NotificationPopupActivity popup = Robolectric.buildActivity(NotificationPopupActivity.class,
                new Intent(app, NotificationPopupActivity.class).putExtra("message_title", "Hello")
                        .putExtra("message_details", "Have a nice trip")).setup().get();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.textViewTitle).getVisibility());
        popup.findViewById(R.id.buttonOk).performClick();
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void tokenRefreshRegistersTheDeviceOnTheRegionServer() throws Exception {
        // Signs up directly on the server to get a token, so this test does not go through the
        // account controllers.
        String token = new JSONObject(StandIn.call("POST", "/satapp/account/signup", null,
                "{\"name\":\"Ana Ruiz\",\"username\":\"push@lago.example\",\"password\":\"secret\"}")).getString("userToken");
        // Stored under the key the app reads for the user token, so the token refresh has a
        // signed-in user to register the device for.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(XarAccountManagementController.PREF_XAR_USER_TOKEN, token).commit();
        Robolectric.buildService(LagoFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        // Registration finishes in the background, so the test waits until the server lists a
        // device for this token.
        StandIn.await(() -> !StandIn.server().devices(token).isEmpty());
        // The stored device entry must end with a colon followed by the current Firebase token.
        assertTrue(StandIn.server().devices(token).get(0).endsWith(":" + FirebaseInstanceId.getInstance().getToken()));
    }
}

/*
 * Receives Firebase Cloud Messaging messages and shows them to the user. onMessageReceived copies
 * the data payload's type, data, title and details into instance fields and the notification
 * payload's title and body into title and notificationBody. When the app is in the foreground it
 * opens NotificationPopupActivity straight away; otherwise sendNotification posts a system
 * notification whose tap opens MainActivity with the same extras.
 */
package com.meldanex.lago.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meldanex.lago.MainActivity;
import com.meldanex.lago.R;
import com.meldanex.lago.util.ApplicationLifecycleCallbacks;
import com.meldanex.lago.util.LogUtils;

public class LagoFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields live on the service instance. A message without a data payload clears the data
     * fields, and its popup shows the notification's title and body; one without a notification
     * payload reuses the previous title and body.
     */
    String notificationBody;
    private String messageType;
    private String messageData;
    private String messageTitle;
    private String messageDetails;

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Keys shared by the incoming data payload and the Intent extras sent on to the popup and
     * MainActivity.
     */
    public static final String TYPE = "type";
    public static final String TEXT_Notification = "text";
    public static final String MESSAGE_TITLE = "message_title";
    public static final String MESSAGE_DETAILS = "message_details";
    public static final String URL_Notification = "url";
    public static final String TITLE ="title";
    public static final String BODY ="body";
    public static final String REDIRECT = "redirection";
    public static final String DATA = "data";


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtils.LOGI("PN Received", remoteMessage.toString());
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // A missing key yields null, which the later fallbacks and URL checks handle.
            messageType = remoteMessage.getData().get(TYPE);
            messageData = remoteMessage.getData().get(DATA);
            messageTitle = remoteMessage.getData().get(MESSAGE_TITLE);
            messageDetails = remoteMessage.getData().get(MESSAGE_DETAILS);
        } else {
            messageType = null;
            messageData = null;
            messageTitle = null;
            messageDetails = null;
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            RemoteMessage.Notification notificationPayload = remoteMessage.getNotification();
            Log.d(TAG, "Message Notification Body: " + notificationPayload.getBody());
            title = notificationPayload.getTitle();
            notificationBody = notificationPayload.getBody();
        }

        if (ApplicationLifecycleCallbacks.isAppInForeground()) {
            Intent intent = new Intent(getApplicationContext(), NotificationPopupActivity.class);
            // Data-payload title and details win; the notification payload's title and body are
            // the fallback, so a message whose only title is a notification title Hi shows Hi.
            intent.putExtra(MESSAGE_TITLE, messageTitle != null ? messageTitle : title);
            intent.putExtra(MESSAGE_DETAILS, messageDetails != null ? messageDetails : notificationBody);

            // equalsIgnoreCase is called on the constant, so a null type is simply not a URL
            // message; the URL goes under the url key here but under the data key in
            // sendNotification.
            if (URL_Notification.equalsIgnoreCase(messageType)) {
                //Url Message Notification
                intent.putExtra(TYPE, URL_Notification);
                intent.putExtra(URL_Notification, messageData);
            }
            // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, otherwise
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            sendNotification(remoteMessage);
        }
    }

    String title;

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            notificationBody = remoteMessage.getNotification().getBody();
        }

        // Unlike the popup, MainActivity receives only the data-payload values, with no fallback
        // to the notification title and body.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MESSAGE_TITLE, messageTitle);
        intent.putExtra(MESSAGE_DETAILS, messageDetails);
        intent.putExtra(TYPE, messageType);

        if (URL_Notification.equalsIgnoreCase(messageType)) {
            intent.putExtra(DATA, messageData);
        }
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in its task
        // instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The back stack is built from MainActivity's declared parent chain, so pressing back
        // after the tap follows that chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so an older notification's tap carries the newest message's extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(notificationBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent);

        notificationBuilder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0 makes each new notification replace the one already shown rather than
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}

package com.meldanex.lago.notification;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.meldanex.lago.controller.AccountController;
import com.meldanex.lago.util.LogUtils;

/**
 * Re-registers the device with the app server each time Firebase issues a new instance token,
 * including the first one.
 */
public class LagoFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = LogUtils.makeLogTag(LagoFirebaseInstanceIdService.class);

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token is present, never the token itself.
        LogUtils.LOGD(TAG, "Firebase refreshed token received: " + (refreshedToken != null));

        // Register this device for notifications with the app server.
        AccountController.getInstance(getApplicationContext()).registerDeviceForNotifications();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}

package com.meldanex.lago.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.meldanex.lago.controller.sdk.AccountServiceSdkTemp;
import com.meldanex.lago.datamodel.User;
import com.meldanex.lago.util.LogUtils;
import com.skedgo.android.tripkit.TripKit;

/**
 * The saved account, and the registration of this device for its push notifications.
 */
public class AccountController {
    private static final String TAG = LogUtils.makeLogTag(AccountController.class);

    private final Context mContext;

    private AccountController(Context context) {
        mContext = context;
    }

    public static AccountController getInstance(Context context) {
        return new AccountController(context);
    }

    /**
     * The saved account, or null when nobody is signed in.
     */
    public User getUserLogged() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        String token = sp.getString(XarAccountManagementController.PREF_XAR_USER_TOKEN, null);
        if (token == null) {
            return null;
        }
        User user = User.buildFromSocialNetwork(token, sp.getString(XarAccountManagementController.PREF_XAR_USER_ID, null));
        user.setName(sp.getString(XarAccountManagementController.PREF_XAR_USER_FIRST_NAME, "") + " "
                + sp.getString(XarAccountManagementController.PREF_XAR_USER_LAST_NAME, ""));
        user.setEmail(sp.getString(XarAccountManagementController.PREF_XAR_USER_EMAIL, null));
        return user;
    }

    /**
     * Registers the push token with the server of the default location's region, for the saved
     * account; does nothing without an account or a token.
     */
    public void registerDeviceForNotifications() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null || getUserLogged() == null) {
            return;
        }
        TripKit.singleton().getRegionService()
                .getRegionByLocationAsync(RegionController.getInstance(mContext).getDefaultRegion())
                .flatMap(region -> new AccountServiceSdkTemp(mContext).addDeviceForNotifications(region, token))
                .subscribe(registered -> LogUtils.LOGD(TAG, "Device registered for notifications"),
                        error -> LogUtils.LOGD(TAG, "Device not registered for notifications: " + error));
    }
}

/*
 * Sets up the app once at process start. It registers the counter of started activities before
 * anything else, then hands the app to InstabugUtils.setUserData.
 */
package com.meldanex.lago;

import android.app.Application;
import android.content.Context;

import com.meldanex.lago.util.ApplicationLifecycleCallbacks;
import com.meldanex.lago.util.InstabugUtils;

public class LagoApplication extends Application {
    private static final String REGION_ELIGIBILITY = "xum-beta";

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ApplicationLifecycleCallbacks());
        InstabugUtils.setUserData(this);
    }

    /**
     * The region eligibility the servers expect in the X-TripGo-RegionEligibility header.
     */
    public static String getRegionEligibility(Context theContext) {
        // Always the same fixed value; the context argument is not read.
        return REGION_ELIGIBILITY;
    }
}

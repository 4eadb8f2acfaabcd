package com.meldanex.lago.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app, so the app is in the foreground while one is started.
 */
public class ApplicationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static int startedActivities = 0;

    /**
     * Registered once as the application starts, when none of its activities is started yet.
     */
    public ApplicationLifecycleCallbacks() {
        startedActivities = 0;
    }

    public static boolean isAppInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

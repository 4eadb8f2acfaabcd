package com.meldanex.lago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.meldanex.lago.main_fragments.MainRideNowFragment;
import com.meldanex.lago.util.NavigationDrawerItemTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView drawerList;

    @Before
    public void startFromLauncher() {
        StandIn.server();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldanex.lago");
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        drawerList = activity.findViewById(R.id.navigation_drawer);
        StandIn.await(() -> drawerList.getAdapter().getCount() == 7);
    }

    private Fragment container() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsDrawerRideNowAndPlayServicesDialog() {
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertTrue(container() instanceof MainRideNowFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Hosts one ride-share notification fragment that fills the activity's content area, with the
 * action bar home button enabled.
 */
package com.meldanex.lago;

import android.app.Fragment;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.instabug.wrapper.support.activity.InstabugAppCompatActivity;
import com.meldanex.lago.main_fragments.RideShareNotifyFragment;

public class RideShareNotifyActivity extends InstabugAppCompatActivity {
	private static int ID_LAYOUT = 10101010;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setHomeButtonEnabled(true);

		// Add the fragment only on a fresh start, because after recreation the fragment manager
		// restores it and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			Fragment newFragment = new RideShareNotifyFragment();
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, newFragment).commit();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onPostCreate(savedInstanceState, persistentState);
	}
}

package com.meldanex.lago;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings that the app reads from the default preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

/*
 * Inflates the ride-share notification layout. It extends the platform android.app.Fragment, so it
 * must be added through the platform fragment manager, not the support one.
 */
package com.meldanex.lago.main_fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldanex.lago.R;

public class RideShareNotifyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_share_notify, container, false);
    }
}

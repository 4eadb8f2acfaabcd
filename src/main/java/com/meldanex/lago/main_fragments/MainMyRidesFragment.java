/*
 * Shows the My Rides screen. The fragment only inflates its static layout, and newInstance takes
 * no arguments, so the layout is all it shows.
 */
package com.meldanex.lago.main_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldanex.lago.R;

public class MainMyRidesFragment extends Fragment {

    public static MainMyRidesFragment newInstance() {
        return new MainMyRidesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_my_rides, container, false);
    }
}

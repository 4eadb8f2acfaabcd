/*
 * Shows the Ride Now screen as a single TextView. When its arguments hold a TripHistory under
 * MainActivity.FAVORITE, the text becomes the ride_now_trip string filled with the origin, then
 * the destination.
 */
package com.meldanex.lago.main_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldanex.lago.MainActivity;
import com.meldanex.lago.R;
import com.meldanex.lago.datamodel.TripHistory;

/**
 * Ride Now; presents the trip given under MainActivity.FAVORITE.
 */
public class MainRideNowFragment extends Fragment {

    public static MainRideNowFragment newInstance() {
        return new MainRideNowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView rideView = (TextView) inflater.inflate(R.layout.fragment_main_ride_now, container, false);
        // newInstance sets no arguments, so the bundle may be null. Both a null bundle and a
        // missing entry keep the layout's own text.
        TripHistory favorite = getArguments() == null ? null
                : (TripHistory) getArguments().getSerializable(MainActivity.FAVORITE);
        if (favorite != null) {
            rideView.setText(getString(R.string.ride_now_trip, favorite.getOrigin(), favorite.getDestination()));
        }
        return rideView;
    }
}

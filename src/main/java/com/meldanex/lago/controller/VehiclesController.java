/*
 * Reads the transport modes to show and the ones to hide from the default shared preferences. Each
 * list is stored under its own key as a comma-separated string of mode ids, and each id is turned
 * into a mode with TransportMode.fromId.
 */
package com.meldanex.lago.controller;

import android.content.Context;
import android.preference.PreferenceManager;

import com.skedgo.android.common.model.TransportMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The transport modes that the user keeps shown or hidden, saved as comma-separated mode ids.
 */
public class VehiclesController {
    public static final String PREF_VEHICLES_TO_BE_SHOWN = "PREF_VEHICLES_TO_BE_SHOWN";
    public static final String PREF_VEHICLES_TO_BE_HIDDEN = "PREF_VEHICLES_TO_BE_HIDDEN";

    private final Context mContext;

    private VehiclesController(Context context) {
        mContext = context;
    }

    public static VehiclesController getInstance(Context context) {
        return new VehiclesController(context);
    }

    public List<TransportMode> getVehiclesToBeShown() {
        return getVehicles(PREF_VEHICLES_TO_BE_SHOWN);
    }

    public List<TransportMode> getVehiclesToBeHidden() {
        return getVehicles(PREF_VEHICLES_TO_BE_HIDDEN);
    }

    private List<TransportMode> getVehicles(String key) {
        List<TransportMode> modes = new ArrayList<>();
        // A missing key reads as "", which split turns into one empty id. Empty ids are skipped,
        // so "a,,b" gives two modes and an absent key gives an empty list.
        for (String modeId : PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, "").split(",")) {
            if (!modeId.isEmpty()) {
                modes.add(TransportMode.fromId(modeId));
            }
        }
        return modes;
    }
}

/*
 * Supplies the fixed default location, Config.INITIAL_MAP_POSITION, that region lookups start
 * from. Each getInstance call returns a new stateless object and ignores its context.
 */
package com.meldanex.lago.controller;

import android.content.Context;

import com.meldanex.lago.util.Config;
import com.skedgo.android.common.model.Location;

public class RegionController {

    private RegionController() {
    }

    public static RegionController getInstance(Context context) {
        return new RegionController();
    }

    /**
     * The default location, whose region serves the app.
     */
    public Location getDefaultRegion() {
        return new Location(Config.INITIAL_MAP_POSITION.latitude, Config.INITIAL_MAP_POSITION.longitude);
    }
}

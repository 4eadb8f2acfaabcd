package com.meldanex.lago.util;

import com.google.android.gms.maps.model.LatLng;

/*
 * Initial configuration of lago app
 */
public class Config {
    /**
     * Default city and initial map position must name the same city.
     */
    public static final String DEFAULT_CITY = Constants.SUPPORTED_CITIES_NAMES.LA;
    public static final LatLng INITIAL_MAP_POSITION = Constants.laLatLng;
}

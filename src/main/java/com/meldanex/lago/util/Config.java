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
    /**
     * JVM system property that points every outside URL at another server, such as the stand-in
     * one on this machine; unset, each URL keeps its own host.
     */
    public static final String SERVER_URL_PROPERTY = "lago.server";
}

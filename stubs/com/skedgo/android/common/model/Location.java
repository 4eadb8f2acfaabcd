/*
 * Stand-in for SkedGo TripKit's Location, which no registry serves: a point by latitude and longitude.
 */
package com.skedgo.android.common.model;

public class Location {
    private final double lat;
    private final double lon;

    public Location(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}

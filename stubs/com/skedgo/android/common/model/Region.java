/*
 * Stand-in for SkedGo TripKit's Region, which no registry serves: a region as the regions list
 * gives it, with its servers' URLs and its area [south, west, north, east].
 */
package com.skedgo.android.common.model;

import java.util.List;

public class Region {
    private String name;
    private List<String> urls;
    private double[] area;

    public List<String> getURLs() {
        return urls;
    }

    public boolean contains(Location location) {
        return location.getLat() >= area[0] && location.getLon() >= area[1]
                && location.getLat() <= area[2] && location.getLon() <= area[3];
    }
}

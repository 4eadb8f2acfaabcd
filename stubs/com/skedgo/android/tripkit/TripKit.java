/*
 * Stand-in for SkedGo TripKit's entry point, which no registry serves.
 */
package com.skedgo.android.tripkit;

public class TripKit {
    private static final TripKit INSTANCE = new TripKit();
    private final RegionService regionService = new RegionService();

    public static TripKit singleton() {
        return INSTANCE;
    }

    public RegionService getRegionService() {
        return regionService;
    }
}

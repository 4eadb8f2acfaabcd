/*
 * Stand-in for SkedGo TripKit's TripGroup, which no registry serves: trips shown as one group.
 */
package com.skedgo.android.common.model;

import java.util.List;

public class TripGroup {
    private long id;
    private int frequency;
    private List<Trip> trips;

    public void setId(long id) {
        this.id = id;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public List<Trip> getTrips() {
        return trips;
    }

    public void setTrips(List<Trip> trips) {
        this.trips = trips;
    }
}

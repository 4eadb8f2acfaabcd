/*
 * Stand-in for SkedGo TripKit's Trip, which no registry serves: the members the app sets.
 */
package com.skedgo.android.common.model;

public class Trip {
    private long id;
    private float carbonCost;
    private float hassleCost;

    public void setId(long id) {
        this.id = id;
    }

    public float getCarbonCost() {
        return carbonCost;
    }

    public void setCarbonCost(float carbonCost) {
        this.carbonCost = carbonCost;
    }

    public float getHassleCost() {
        return hassleCost;
    }

    public void setHassleCost(float hassleCost) {
        this.hassleCost = hassleCost;
    }
}

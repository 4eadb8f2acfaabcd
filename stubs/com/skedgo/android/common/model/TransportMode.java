/*
 * Stand-in for SkedGo TripKit's TransportMode, which no registry serves: a mode known by its id.
 */
package com.skedgo.android.common.model;

public class TransportMode {
    private final String id;

    private TransportMode(String id) {
        this.id = id;
    }

    public static TransportMode fromId(String id) {
        return new TransportMode(id);
    }

    public String getId() {
        return id;
    }
}

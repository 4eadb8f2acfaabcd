package com.meldanex.lago.datamodel;

import java.io.Serializable;

/**
 * A trip taken before, as Ride Now presents it again.
 */
public class TripHistory implements Serializable {
    private final String origin;
    private final String destination;

    public TripHistory(String origin, String destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }
}

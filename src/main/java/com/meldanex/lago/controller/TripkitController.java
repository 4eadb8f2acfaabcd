/*
 * Holds one process-wide reference to a list of trip groups, shared by every caller of
 * getInstance. The list is stored as given and stays null until setListTripGroup runs.
 */
package com.meldanex.lago.controller;

import com.skedgo.android.common.model.TripGroup;

import java.util.List;

/**
 * Holds the trip groups that the trip screens show.
 */
public class TripkitController {
    private static final TripkitController INSTANCE = new TripkitController();

    private List<TripGroup> listTripGroup;

    public static TripkitController getInstance() {
        return INSTANCE;
    }

    public List<TripGroup> getListTripGroup() {
        return listTripGroup;
    }

    public void setListTripGroup(List<TripGroup> listTripGroup) {
        this.listTripGroup = listTripGroup;
    }
}

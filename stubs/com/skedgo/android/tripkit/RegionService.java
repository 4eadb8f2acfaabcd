/*
 * Stand-in for SkedGo TripKit's region service, which no registry serves: reads the regions list
 * from the server (the JVM property lago.server points it elsewhere) and picks the region that
 * contains a location.
 */
package com.skedgo.android.tripkit;

import com.google.gson.Gson;
import com.skedgo.android.common.model.Location;
import com.skedgo.android.common.model.Region;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RegionService {
    private static final String REGIONS_URL = System.getProperty("lago.server", "https://tripgo.skedgo.com")
            + "/satapp/regions.json";

    private static class Regions {
        List<Region> regions;
    }

    public Observable<Region> getRegionByLocationAsync(final Location location) {
        return Observable.fromCallable(() -> {
            try (InputStreamReader reader = new InputStreamReader(new URL(REGIONS_URL).openStream(), "UTF-8")) {
                for (Region region : new Gson().fromJson(reader, Regions.class).regions) {
                    if (region.contains(location)) {
                        return region;
                    }
                }
            }
            throw new NoSuchElementException("No region at " + location.getLat() + "," + location.getLon());
        }).subscribeOn(Schedulers.io());
    }
}

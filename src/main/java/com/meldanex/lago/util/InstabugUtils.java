/*
 * Gathers app and user preference data into a JSON object and hands it to Instabug as its user
 * data string. setUserData builds the top level, getPreferencesJson reads the default shared
 * preferences and the VehiclesController singleton, and getTransportIdsFromModes turns mode lists
 * into arrays of ids.
 */
package com.meldanex.lago.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.instabug.library.Instabug;
import com.skedgo.android.common.model.TransportMode;
import com.meldanex.lago.R;
import com.meldanex.lago.controller.VehiclesController;

import java.util.List;

public class InstabugUtils {

    /**
     * Sets user data's info (and preferences) on Instabug
     * @param theContext context to retrieve user preferences
     */
    public static void setUserData(Context theContext){
        JsonObject userData = new JsonObject();

        userData.addProperty("AppName", theContext.getString(R.string.app_name));
        // This key is always sent with an empty value.
        userData.addProperty("SkedGo URLForRoutingRoutingRequest", "");


        JsonObject prefsJson = getPreferencesJson(theContext);
        userData.add("prefs", prefsJson);

        Instabug.getInstance().setUserData(userData.toString());
    }

    private static JsonObject getPreferencesJson(Context theContext){
        JsonObject prefsJson = new JsonObject();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(theContext);

        JsonObject skedgoPrefsJson = new JsonObject();
        skedgoPrefsJson.addProperty("v", 11);
        // The stored walking speed must be integer text, or parseInt throws NumberFormatException.
        // When the preference is missing it reads as 0.
        skedgoPrefsJson.addProperty("ws", Integer.parseInt(sp.getString("pref_walking_speed","0")));
        prefsJson.add("skedgo preferences", skedgoPrefsJson);

        // The stored values are multiplied by 60 to give seconds, so a stored 15 becomes 900;
        // missing values give 0.
        prefsJson.addProperty("max walk secs", sp.getInt("maxWalkTime", 0) * 60);
        prefsJson.addProperty("min transfer seconds", sp.getInt("minTransferTime", 0) * 60);

        String dist_unit = sp.getString("pref_distance", "");
        // An unset preference and "-1" both become "auto"; any other stored text is sent as it is.
        if (dist_unit.equals("") || dist_unit.equals("-1")){
            dist_unit = "auto";
        }

        prefsJson.addProperty("distance unit", dist_unit);

        VehiclesController controller = VehiclesController.getInstance(theContext);
        prefsJson.add("minimised vehicles", getTransportIdsFromModes(controller.getVehiclesToBeShown()));
        prefsJson.add("hidden vehicles", getTransportIdsFromModes(controller.getVehiclesToBeHidden()));

        return prefsJson;
    }

    /**
     * Preserves the list's order and any duplicates; an empty list gives an empty array.
     */
    private static JsonArray getTransportIdsFromModes(List<TransportMode> transportModes){
        JsonArray hiddenArray = new JsonArray();
        for(TransportMode modeAux: transportModes){
            hiddenArray.add(modeAux.getId());
        }
        return hiddenArray;
    }
}

/*
 * Fetches the current weather for Config.INITIAL_MAP_POSITION from the Open-Meteo forecast
 * endpoint on a background AsyncTask, and turns it into a TYPE_NOTIFICATION drawer row. The row
 * reaches the listener in onPostExecute, on the main thread. Any failure, from connecting through
 * JSON parsing, is logged and delivered as null. describe turns the WMO weather code into the
 * short phrase used in the row's details.
 */
package com.meldanex.lago.util;

import android.content.Context;
import android.os.AsyncTask;

import com.meldanex.lago.R;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fetches the current weather of the default location and hands it on as a drawer row.
 */
public class WeatherInfoUtils {
    private static final String TAG = LogUtils.makeLogTag(WeatherInfoUtils.class);
    /**
     * The server base can be replaced through the system property named by
     * Config.SERVER_URL_PROPERTY; %1$s and %2$s take the latitude and the longitude.
     */
    private static final String WEATHER_URL = System.getProperty(Config.SERVER_URL_PROPERTY, "https://api.open-meteo.com")
            + "/v1/forecast?latitude=%1$s&longitude=%2$s&current_weather=true";

    public interface WeatherInfoListener {
        /**
         * Called on the main thread with the weather row, or null when the fetch failed.
         */
        void onWeatherInfoReceived(NavigationDrawerItemTemplate theWeatherTemplate);
    }

    public static void retrieveWeatherInfo(final Context theContext, final WeatherInfoListener theListener) {
        new AsyncTask<Void, Void, NavigationDrawerItemTemplate>() {
            @Override
            protected NavigationDrawerItemTemplate doInBackground(Void... params) {
                try {
                    URL url = new URL(String.format(Locale.US, WEATHER_URL,
                            Config.INITIAL_MAP_POSITION.latitude, Config.INITIAL_MAP_POSITION.longitude));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Five-second limits on connecting and reading stop an unresponsive server
                    // from holding the task indefinitely.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    try {
                        JSONObject weather = new JSONObject(IOUtils.toString(connection.getInputStream(), "UTF-8"))
                                .getJSONObject("current_weather");
                        // The details combine the temperature with describe's phrase; for example,
                        // code 2 gives "Partly cloudy".
                        String details = theContext.getString(R.string.weather_details,
                                weather.getDouble("temperature"), describe(weather.getInt("weathercode")));
                        return new NavigationDrawerItemTemplate(NavigationDrawerItemTemplate.TYPE_NOTIFICATION,
                                R.drawable.weather, theContext.getString(R.string.weather_title, Config.DEFAULT_CITY),
                                new SimpleDateFormat("EEEE d MMM yyyy").format(new Date()), details,
                                System.currentTimeMillis());
                    } finally {
                        // Runs on success and on failure, so the connection is always released.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    LogUtils.LOGD(TAG, "Weather not retrieved: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(NavigationDrawerItemTemplate theWeatherTemplate) {
                // Also called with null, so the listener must handle a failed fetch.
                theListener.onWeatherInfoReceived(theWeatherTemplate);
            }
        }.execute();
    }

    /**
     * The conditions of a WMO weather code.
     */
    static String describe(int weatherCode) {
        // Codes are checked against rising upper bounds, so each branch covers the codes above the
        // previous bound. For example, 51 gives "Rain", 80 gives "Showers", and 95 or any code
        // above 82 gives "Thunderstorm".
        if (weatherCode == 0) {
            return "Clear sky";
        } else if (weatherCode <= 3) {
            return "Partly cloudy";
        } else if (weatherCode <= 48) {
            return "Fog";
        } else if (weatherCode <= 67) {
            return "Rain";
        } else if (weatherCode <= 77) {
            return "Snow";
        } else if (weatherCode <= 82) {
            return "Showers";
        }
        return "Thunderstorm";
    }
}

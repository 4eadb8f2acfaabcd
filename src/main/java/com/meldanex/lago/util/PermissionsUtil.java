/*
 * Checks whether both coarse and fine location permissions are granted and, if not, asks for them
 * on behalf of an Activity or a Fragment, first showing a rationale dialog when the platform
 * suggests one. Each request uses the code PERMISSION_LOCATION, so the answer comes later in the
 * caller's onRequestPermissionsResult, where hasGrantedPermission reads the grant results. The
 * "WithoutAsk" variants only check and never prompt.
 */
package com.meldanex.lago.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.meldanex.lago.R;

public class PermissionsUtil {
    /**
     * Callers compare this against the request code in onRequestPermissionsResult to pick out the
     * answer to these location requests.
     */
    public static final int PERMISSION_LOCATION = 1;

    /**
     * Returns true only when both permissions are already granted. Otherwise it starts a request
     * and returns false at once, without waiting for the user's answer.
     */
    public static boolean checkForLocationPermissions(final Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Show an explanation
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.trips_grant_access_dialog_message)
                    .setTitle(R.string.trips_grant_access_dialog_title);

            // Add the button
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    ActivityCompat.requestPermissions(activity,
                            new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            PERMISSION_LOCATION);
                }
            });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(activity,
                    new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_LOCATION);
        }

        return false;
    }

    /**
     * Needs the fragment to be attached, because the check uses its activity as the context.
     */
    public static boolean checkForLocationPermissionsWithoutAsk(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(fragment.getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    public static boolean checkForLocationPermissionsWithoutAsk(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Works like the Activity version, but fragment.requestPermissions sends the answer to the
     * fragment's own onRequestPermissionsResult. The fragment must be attached when this is
     * called.
     */
    public static boolean checkForLocationPermissions(final Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(fragment.getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // Should we show an explanation?
        if (fragment.shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_COARSE_LOCATION) ||
                fragment.shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Show an explanation
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(R.string.trips_grant_access_dialog_message)
                    .setTitle(R.string.trips_grant_access_dialog_title);

            // Add the button
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    if (fragment.isAdded()) {
                        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                PERMISSION_LOCATION);
                    }
                }
            });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // No explanation needed, we can request the permission.
            fragment.requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_LOCATION);
        }

        return false;
    }

    /**
     * Reads only the first result. For the requests made here that is coarse location, so a grant
     * of coarse with fine denied still returns true. An empty array, which the platform can
     * deliver when the request is interrupted, returns false.
     */
    public static boolean hasGrantedPermission(@NonNull int[] grantResults) {
        return grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Shows the signed-in user's name, email, mobile number and photo, read once in onCreate from
 * XarAccountManagementController. With no saved user, only the name field is filled, with a
 * not-signed-in message.
 */
package com.meldanex.lago;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldanex.lago.controller.XarAccountManagementController;
import com.meldanex.lago.datamodel.XarUser;

/**
 * My Profile: the saved user, or that nobody is signed in.
 */
public class DashboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        XarUser user = XarAccountManagementController.getInstance(this).getXarUserLogged();
        TextView nameView = (TextView) findViewById(R.id.dashboard_name);
        if (user == null) {
            nameView.setText(R.string.dashboard_not_signed_in);
            // Returning early leaves the email, mobile and photo views as the layout defines them.
            return;
        }
        // First and last name are joined with one space; a null part prints as the text "null"
        // through string concatenation.
        nameView.setText(user.getFirstName() + " " + user.getLastName());
        ((TextView) findViewById(R.id.dashboard_email)).setText(user.getEmail());
        ((TextView) findViewById(R.id.dashboard_mobile)).setText(user.getMobileNumber());
        ((ImageView) findViewById(R.id.dashboard_photo)).setImageBitmap(user.getImage());
    }
}

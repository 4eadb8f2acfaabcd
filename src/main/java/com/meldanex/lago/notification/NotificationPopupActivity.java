/*
 * Shows a notification's title and message in a popup, then on OK either opens NotificationWebView
 * with the notification's URL or just closes. onCreate reads the "message_title",
 * "message_details" and "url" extras, fills the two text views and keeps the URL in a field that
 * the OK button's listener reads later.
 */
package com.meldanex.lago.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldanex.lago.R;

public class NotificationPopupActivity extends Activity{
    private TextView textViewTitle;
    private TextView textViewMessage;
    public static final String TAG = "XarNotificationPopupActivity";
    /**
     * Set only when the launching intent carries a "url" extra, and read by the OK listener; null
     * or empty means there is no page to open.
     */
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_popup);

        // Without any extras, title and message stay "", so the title view is hidden and the
        // message view is blank.
        Bundle extras = getIntent().getExtras();
        String title = "";
        String message = "";
        if (extras != null){
            // Either extra may be absent, so title and message can be null from here on.
            title = extras.getString("message_title");
            message = extras.getString("message_details");

            if (extras.containsKey("url")){
                url = extras.getString("url");

            }
        }

        //set the title
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);
        // An absent or empty title removes the title view from the layout, so the message moves up
        // instead of leaving a blank gap.
        if (title == null || title.equals("")){
            textViewTitle.setVisibility(View.GONE);
        }
        //set the message
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);
        textViewMessage.setText(message);

        findViewById(R.id.buttonOk).setOnClickListener(v -> {
            // An empty URL counts as no URL, so a "url" extra of "" just closes the popup.
            if (url != null && !url.isEmpty()){
                //start the web view to load the url
                Intent lIntent = new Intent(NotificationPopupActivity.this, NotificationWebView.class);
                lIntent.putExtra("url",url);
                lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP means that if a NotificationWebView is already in the task, the
                // activities above it are cleared and that instance gets this intent.
                lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(lIntent);
                // The popup finishes in both branches, so it never stays behind the web view.
                finish();
            }else{
                //no url so shutdown this window
                finish();
            }
        });
    }

}

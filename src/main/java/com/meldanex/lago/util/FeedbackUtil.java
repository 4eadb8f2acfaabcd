/*
 * Builds email intents for user feedback and starts them through a chooser. It also formats the
 * version label, which for the values shown here is "v1.17.0 build:204 release".
 */
package com.meldanex.lago.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.meldanex.lago.R;

public class FeedbackUtil {

    /**
     * Takes the recipient, subject and body from string resources and passes them to sendEmail,
     * returning what sendEmail returns.
     */
    public static boolean sendEmailForOthersTransport(Context context) {
        final String emailRecipient = context.getString(R.string.feedback_recipient);
        final String subject = context.getString(R.string.vehicle_selection_other_transports);
        final String body = context.getString(R.string.feedback_email_body);

        return sendEmail(context, emailRecipient, subject, body);
    }

    /**
     * Returns false only when starting the chooser throws ActivityNotFoundException. A true result
     * means the chooser was shown, not that any mail was sent.
     */
    public static boolean sendEmail(Context context, String emailRecipient, String subject,
            String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type limits the chooser to apps that accept email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailRecipient });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // Needed because the context may not be an Activity; the chooser that is started needs it too.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(Intent.createChooser(emailIntent,
                    context.getString(R.string.feedback_send_title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
            return false;
        }

        return true;
    }

    public static String getVersionString(){
        return String.format("v%s build:%s %s",
                "1.17.0",
                Integer.toString(204),
                "release");
    }
}

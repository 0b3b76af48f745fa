// Stand-in for the amplify rating-prompt library: opens an e-mail to the given address for critical feedback.
package com.github.stkent.amplify.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class DefaultEmailFeedbackCollector implements IFeedbackCollector {

    private final String emailAddress;

    public DefaultEmailFeedbackCollector(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public boolean collectFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for the amplify rating-prompt library: what a positive or critical answer leads to.
package com.github.stkent.amplify.feedback;

import android.app.Activity;

public interface IFeedbackCollector {

    /** Returns true when the feedback screen could be opened. */
    boolean collectFeedback(Activity activity);
}

// Stand-in for the amplify rating-prompt library: an inline prompt ("Enjoying the app?" yes/no) that
// hands the answer to the feedback collectors set on Amplify. Hidden until Amplify shows it.
package com.github.stkent.amplify.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.stkent.amplify.prompt.interfaces.IPromptView;
import com.github.stkent.amplify.tracking.Amplify;

public class DefaultLayoutPromptView extends LinearLayout implements IPromptView {

    private final TextView questionView;
    private final Button yesButton;
    private final Button noButton;

    public DefaultLayoutPromptView(Context context) {
        this(context, null);
    }

    public DefaultLayoutPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        questionView = new TextView(context);
        yesButton = new Button(context);
        noButton = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(noButton);
        buttons.addView(yesButton);
        addView(questionView);
        addView(buttons);
        setVisibility(GONE);
    }

    @Override
    public void show(final Amplify amplify) {
        questionView.setText("Enjoying the app?");
        yesButton.setText("Yes");
        noButton.setText("No");
        yesButton.setOnClickListener(v -> ask(amplify, true));
        noButton.setOnClickListener(v -> ask(amplify, false));
        setVisibility(VISIBLE);
    }

    private void ask(final Amplify amplify, final boolean positive) {
        questionView.setText(positive ? "Would you rate the app?" : "Would you tell us what to improve?");
        yesButton.setText("Sure");
        noButton.setText("Not now");
        yesButton.setOnClickListener(v -> {
            amplify.onFeedbackGiven(findActivity(), positive);
            setVisibility(GONE);
        });
        noButton.setOnClickListener(v -> {
            amplify.onFeedbackGiven(null, positive);
            setVisibility(GONE);
        });
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

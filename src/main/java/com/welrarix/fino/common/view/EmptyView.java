package com.welrarix.fino.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrarix.fino.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Placeholder shown instead of an empty list: an image, a description and an optional action
 * button whose taps go to the listener set with setActionClickedListener.
 */
public final class EmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView descriptionView;
    private final Button actionButton;
    private Function0<Unit> actionClickedListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionClickedListener != null) {
                    actionClickedListener.invoke();
                }
            }
        });
        addView(imageView);
        addView(descriptionView);
        addView(actionButton);
    }

    public final void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    public final void setDescription(int stringRes) {
        descriptionView.setText(stringRes);
    }

    public final void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * 0 hides the action button.
     */
    public final void setActionLabel(int stringRes) {
        if (stringRes == 0) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setText(stringRes);
            actionButton.setVisibility(VISIBLE);
        }
    }

    public final void setActionClickedListener(Function0<Unit> listener) {
        actionClickedListener = listener;
    }
}

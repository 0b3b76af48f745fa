/*
 * Animator listener that sets the given view to GONE when its animation ends, so a faded-out view
 * stops taking layout space.
 */
package com.welrarix.fino.dashboard.finance.domain.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    final View view;

    FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
    }
}

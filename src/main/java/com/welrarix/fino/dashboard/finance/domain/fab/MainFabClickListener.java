package com.welrarix.fino.dashboard.finance.domain.fab;

import android.view.View;

import f.r.a.a;

/**
 * Forwards a main fab tap to the menu's callback; the view is ignored.
 */
final class MainFabClickListener implements View.OnClickListener {
    final a listener;

    MainFabClickListener(a listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.b();
    }
}

package com.welrarix.fino.dashboard.finance.domain.fab;

import android.view.View;

import f.r.a.a;

/**
 * Forwards an income fab tap to the menu's callback; the view is ignored.
 */
final class IncomeFabClickListener implements View.OnClickListener {
    final a listener;

    IncomeFabClickListener(a listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.b();
    }
}

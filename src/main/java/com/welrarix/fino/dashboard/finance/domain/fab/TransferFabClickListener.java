package com.welrarix.fino.dashboard.finance.domain.fab;

import android.view.View;

import f.r.a.a;

/**
 * Forwards a transfer fab tap to the menu's callback; the view is ignored.
 */
final class TransferFabClickListener implements View.OnClickListener {
    final a listener;

    TransferFabClickListener(a listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.b();
    }
}

/*
 * Click listener for the main fab that runs the Kotlin callback passed in by FloatingActionMenu
 * and ignores the clicked view.
 */
package com.welrarix.fino.dashboard.finance.domain.fab;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class MainFabClickListener implements View.OnClickListener {
    final Function0 listener;

    MainFabClickListener(Function0 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.invoke();
    }
}

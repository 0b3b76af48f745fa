/*
 * Forwards a tap on the left date-filter arrow to the NavigationListener's previous() method,
 * ignoring which view was tapped.
 */
package com.welrarix.fino.common.view;

import android.view.View;

final class PreviousClickListener
implements View.OnClickListener {
    final DateFilterView.NavigationListener listener;

    PreviousClickListener(DateFilterView.NavigationListener navigationListener) {
        this.listener = navigationListener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.previous();
    }
}

/*
 * Forwards a tap on the right date-filter arrow to the NavigationListener's next() method, passing
 * nothing from the view.
 */
package com.welrarix.fino.common.view;

import android.view.View;

final class NextClickListener
implements View.OnClickListener {
    final DateFilterView.NavigationListener listener;

    NextClickListener(DateFilterView.NavigationListener navigationListener) {
        this.listener = navigationListener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.next();
    }
}

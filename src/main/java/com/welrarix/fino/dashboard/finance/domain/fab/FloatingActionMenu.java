/*
 * Floating action menu made of a main button and two pairs of actions, income and transfer, each
 * pair a fab plus a labelled button. The expanded flag gates expand and collapse: expand fades the
 * four action views in and rotates the main fab to 45 degrees, and collapse fades them out and
 * rotates it back to 0. collapseImmediately also fades out the main fab, and showMainFab brings it
 * back. Click callbacks are Kotlin functions wrapped in small listener classes; one callback
 * serves both views of a pair.
 */
package com.welrarix.fino.dashboard.finance.domain.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FloatingActionMenu extends LinearLayout {
    /**
     * Id-to-view cache filled lazily by findCachedViewById; a null result is looked up again on
     * the next call.
     */
    private HashMap cachedViews;
    /**
     * Duration in milliseconds shared by every fade and rotation in this menu.
     */
    private final long animationDuration = 250;
    /**
     * True after expand and false after collapse or collapseImmediately; setExpanded can change it
     * without any animation.
     */
    private boolean expanded;

    public View findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View)this.cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }


    /**
     * Does nothing when the menu is already collapsed, so repeated calls don't restart the fades.
     */
    public final void collapse() {
        if (this.expanded) {
            this.expanded = false;
            FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedViewById(ViewIds.incomeFab);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "incomeFab");
            hideWithFade(floatingActionButton);
            Button button = (Button) findCachedViewById(ViewIds.incomeButton);
            Intrinsics.checkExpressionValueIsNotNull(button, "incomeButton");
            hideWithFade(button);
            FloatingActionButton floatingActionButton2 = (FloatingActionButton) findCachedViewById(ViewIds.transferFab);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton2, "transferFab");
            hideWithFade(floatingActionButton2);
            button = (Button) findCachedViewById(ViewIds.transferButton);
            Intrinsics.checkExpressionValueIsNotNull(button, "transferButton");
            hideWithFade(button);
            ((FloatingActionButton) findCachedViewById(ViewIds.mainFab)).clearAnimation();
            ((FloatingActionButton) findCachedViewById(ViewIds.mainFab)).animate().rotation(0.0f).setDuration(this.animationDuration);
        }
    }

    public FloatingActionMenu(Context context) {
        // Mask 6 defaults both the attribute set and the style attribute; mask 4 in the next
        // constructor defaults only the style.
        this(context, null, 0, 6, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflates the menu layout into this view; every id lookup depends on it having run first.
        View.inflate(context, R.layout.view_fab_menu, this);
    }

    // Default-argument constructor: bit 2 of the mask defaults the attribute set, bit 4 the style attribute.
    public FloatingActionMenu(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Starts from full opacity and fades to 0, and FadeOutListener sets the view to GONE once the
     * fade ends.
     */
    private final void hideWithFade(View view) {
        view.clearAnimation();
        view.setAlpha(1.0f);
        view.animate().alpha(0.0f).setDuration(this.animationDuration).setListener(new FadeOutListener(view));
    }

    private final void showWithFade(View view) {
        view.clearAnimation();
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        // Replaces the animator's listener with null so that a FadeOutListener left from an
        // earlier hide cannot set the view to GONE at the end of this fade-in.
        view.animate().setListener(null).alpha(1.0f).setDuration(this.animationDuration);
    }

    /**
     * Does nothing when already expanded; it fades in the four action views and rotates the main
     * fab to 45 degrees.
     */
    public final void expand() {
        if (!this.expanded) {
            this.expanded = true;
            FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedViewById(ViewIds.incomeFab);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "incomeFab");
            showWithFade(floatingActionButton);
            Button button = (Button) findCachedViewById(ViewIds.incomeButton);
            Intrinsics.checkExpressionValueIsNotNull(button, "incomeButton");
            showWithFade(button);
            FloatingActionButton floatingActionButton2 = (FloatingActionButton) findCachedViewById(ViewIds.transferFab);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton2, "transferFab");
            showWithFade(floatingActionButton2);
            button = (Button) findCachedViewById(ViewIds.transferButton);
            Intrinsics.checkExpressionValueIsNotNull(button, "transferButton");
            showWithFade(button);
            ((FloatingActionButton) findCachedViewById(ViewIds.mainFab)).clearAnimation();
            ((FloatingActionButton) findCachedViewById(ViewIds.mainFab)).animate().rotation(45.0f).setDuration(this.animationDuration);
        }
    }

    /**
     * Ignores the current flag and always runs the hide fades, and also fades out the main fab.
     * Its rotation is reset to 0 at once rather than animated, so a later showMainFab starts from
     * the collapsed angle.
     */
    public final void collapseImmediately() {
        this.expanded = false;
        FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedViewById(ViewIds.incomeFab);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "incomeFab");
        hideWithFade(floatingActionButton);
        Button button = (Button) findCachedViewById(ViewIds.incomeButton);
        Intrinsics.checkExpressionValueIsNotNull(button, "incomeButton");
        hideWithFade(button);
        FloatingActionButton floatingActionButton2 = (FloatingActionButton) findCachedViewById(ViewIds.transferFab);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton2, "transferFab");
        hideWithFade(floatingActionButton2);
        button = (Button) findCachedViewById(ViewIds.transferButton);
        Intrinsics.checkExpressionValueIsNotNull(button, "transferButton");
        hideWithFade(button);
        FloatingActionButton floatingActionButton3 = (FloatingActionButton) findCachedViewById(ViewIds.mainFab);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton3, "mainFab");
        hideWithFade(floatingActionButton3);
        floatingActionButton3 = (FloatingActionButton) findCachedViewById(ViewIds.mainFab);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton3, "mainFab");
        floatingActionButton3.setRotation(0.0f);
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Fades the main fab back in after collapseImmediately hid it; the action views stay hidden.
     */
    public final void showMainFab() {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedViewById(ViewIds.mainFab);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "mainFab");
        showWithFade(floatingActionButton);
    }

    /**
     * Changes only the flag, so later expand or collapse calls may skip their animation if it no
     * longer matches what is on screen.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Wraps the same callback for the income fab and the income button, so both trigger the same
     * action.
     */
    public final void setIncomeFabClickListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        ((FloatingActionButton) findCachedViewById(ViewIds.incomeFab)).setOnClickListener(new IncomeFabClickListener(listener));
        ((Button) findCachedViewById(ViewIds.incomeButton)).setOnClickListener(new IncomeButtonClickListener(listener));
    }

    /**
     * Only the main fab gets this callback; the callback itself decides whether to call expand or
     * collapse.
     */
    public final void setMainFabClickListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        ((FloatingActionButton) findCachedViewById(ViewIds.mainFab)).setOnClickListener(new MainFabClickListener(listener));
    }

    /**
     * Wraps the same callback for the transfer fab and the transfer button, so both trigger the
     * same action.
     */
    public final void setTransferFabClickListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        ((FloatingActionButton) findCachedViewById(ViewIds.transferFab)).setOnClickListener(new TransferFabClickListener(listener));
        ((Button) findCachedViewById(ViewIds.transferButton)).setOnClickListener(new TransferButtonClickListener(listener));
    }
}

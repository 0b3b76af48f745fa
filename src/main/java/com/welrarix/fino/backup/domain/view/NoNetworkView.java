/*
 * Shows an inflated notice layout inside a linear layout and tunes it from XML attributes: message
 * text size, button visibility, button text size and a square image size. All constructors end in
 * the three-argument one, which inflates children before reading attributes because each
 * adjustment finds children through getCachedView.
 */
package com.welrarix.fino.backup.domain.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.fino.R;
import com.welrarix.fino.StyleableAttrs;
import com.welrarix.fino.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NoNetworkView extends LinearLayout {
    private HashMap viewCache;

    public NoNetworkView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and the style 0.
        this(context, null, 0, 6, null);
    }

    public NoNetworkView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public NoNetworkView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Must run first: before inflation findViewById finds no children and the lookups below
        // would return null.
        inflateContent(context);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.NoNetworkView, 0, 0);
        try {
            // Index 3 is a pixel size, 0 when unset; unit 0 in setTextSize means pixels, so no
            // rescaling happens.
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(3, 0);
            ((TextView) getCachedView(ViewIds.textView)).setTextSize(0, (float) dimensionPixelSize);
            boolean z = obtainStyledAttributes.getBoolean(2, false);
            Button button = (Button) getCachedView(ViewIds.button);
            Intrinsics.checkExpressionValueIsNotNull(button, "button");
            // Unset reads false, so the button stays GONE (8) unless the XML enables it; VISIBLE
            // is 0.
            button.setVisibility(z ? 0 : 8);
            int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(0, 0);
            ((Button) getCachedView(ViewIds.button)).setTextSize(0, (float) dimensionPixelSize2);
            int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(1, 0);
            ImageView imageView = (ImageView) getCachedView(ViewIds.imageView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = dimensionPixelSize3;
            // Index 1 sets both sides, keeping the image square; setLayoutParams below applies the
            // change.
            layoutParams.width = dimensionPixelSize3;
            ImageView imageView2 = (ImageView) getCachedView(ViewIds.imageView);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "imageView");
            imageView2.setLayoutParams(layoutParams);
        } finally {
            // In finally so the TypedArray is returned even if a lookup or cast throws.
            obtainStyledAttributes.recycle();
        }
    }

    public NoNetworkView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces the attribute set with null; bit 4 replaces the style with 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    private final void inflateContent(Context context) {
        inflate(context, R.layout.view_no_internet, this);
    }

    /**
     * Searches the tree only on a cache miss. A null result is stored too, but it reads back as a
     * miss, so an absent id is searched again on every call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void setOnButtonClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, "listener");
        ((Button) getCachedView(ViewIds.button)).setOnClickListener(onClickListener);
    }
}

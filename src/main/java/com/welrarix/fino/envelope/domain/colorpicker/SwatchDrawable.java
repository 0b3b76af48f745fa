package com.welrarix.fino.envelope.domain.colorpicker;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A class for drawing a color swatch, darkened while pressed or focused.
 */
public class SwatchDrawable extends LayerDrawable {

    private int color;

    /**
     * Create a drawable for the given color.
     * The layers are tinted with the given color.
     * @param layers The drawables that make up the layers of this drawable.
     * @param color The color of the swatch.
     */
    SwatchDrawable(Drawable[] layers, int color) {
        super(layers);
        this.color = color;
    }

    private int darkenColor(int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales only brightness to 70% and keeps hue and saturation. A value of 1.0 becomes 0.7,
        // so white turns mid-light gray.
        hsv[2] *= 0.7F;
        return Color.HSVToColor(hsv);
    }

    /**
     * Must return true, otherwise onStateChange is never called and the pressed darkening never
     * appears.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        // Pressed and focused get the same darkened look.
        boolean pressedOrFocused = false;
        for (int state : states)
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                pressedOrFocused = true;
                break;
            }
        int color = this.color;
        if (pressedOrFocused)
            color = darkenColor(color);
        // SRC_ATOP paints the color only over the layers' opaque pixels, keeping the swatch shape.
        // It is reapplied on every state change, so leaving pressed restores the base color.
        super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return super.onStateChange(states);
    }



}

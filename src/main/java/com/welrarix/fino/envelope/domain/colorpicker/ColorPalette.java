package com.welrarix.fino.envelope.domain.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.welrarix.fino.R;

/**
 * Dialog that shows the colours of color_choice_values as a {@link ColorPickerPalette} grid. A tap
 * on a swatch hands its colour to the listener and closes the dialog.
 */
public class ColorPalette extends DialogFragment {
    private static final int COLUMNS = 4;

    private ColorSwatchView.OnColorSelectedListener listener;
    private int[] colors;
    private int selectedColor;

    public static ColorPalette newInstance(Context context, int selectedColor, ColorSwatchView.OnColorSelectedListener listener) {
        ColorPalette palette = new ColorPalette();
        palette.colors = getColors(context);
        palette.selectedColor = selectedColor;
        palette.listener = listener;
        return palette;
    }

    /** The colour a new envelope starts with: the first one offered. */
    public static int getDefaultColor(Context context) {
        return getColors(context)[0];
    }

    private static int[] getColors(Context context) {
        String[] values = context.getResources().getStringArray(R.array.color_choice_values);
        int[] colors = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            colors[i] = Color.parseColor(values[i]);
        }
        return colors;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (colors == null) colors = getColors(getActivity());

        ColorPickerPalette palette = new ColorPickerPalette(getActivity());
        palette.setup(0, COLUMNS, color -> {
            selectedColor = color;
            if (listener != null) listener.onColorSelected(color);
            dismiss();
        });
        palette.setColors(colors, selectedColor);

        FrameLayout frame = new FrameLayout(getActivity());
        int padding = getResources().getDimensionPixelSize(R.dimen.color_swatch_margins_small) * 4;
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(palette);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.all_color)
                .setView(frame)
                .setNegativeButton(R.string.all_cancel, null)
                .create();
    }
}

package com.welrarix.fino.envelope.domain.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrarix.fino.R;

/**
 * A color swatch is a View for selecting a color that is displayed in the given color
 * with an optional check mark for indicating selection.
 */
public class ColorSwatchView extends FrameLayout implements View.OnClickListener {

    private ImageView swatchView;
    private ImageView checkmarkView;
    private int color;
    private OnColorSelectedListener listener;

    /**
     * The listener may be null. Clicks then do nothing.
     */
    public ColorSwatchView(Context context, int color, boolean checked,
                                OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;

        // Inflates into this frame, so the two ImageViews below exist before setColor and
        // setChecked use them.
        LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
        swatchView = (ImageView) findViewById(R.id.color_picker_swatch);
        checkmarkView = (ImageView) findViewById(R.id.color_picker_checkmark);
        setColor(color);
        setChecked(checked);
        setOnClickListener(this);
    }

    private void setChecked(boolean checked) {
        // GONE leaves the swatch image alone in the frame when unchecked.
        checkmarkView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onColorSelected(color);
    }

    protected void setColor(int color) {
        // The swatch shape is the only layer, and SwatchDrawable tints it with the color.
        final Drawable[] colorDrawable = new Drawable[]{getContext()
                .getResources().getDrawable(R.drawable.calendar_color_picker_swatch)
        };
        swatchView.setImageDrawable(new SwatchDrawable(colorDrawable, color));
    }



    public interface OnColorSelectedListener {
        /**
         * Called when a swatch is clicked.
         * @param color The color of the clicked swatch.
         */
        void onColorSelected(int color);
    }
}

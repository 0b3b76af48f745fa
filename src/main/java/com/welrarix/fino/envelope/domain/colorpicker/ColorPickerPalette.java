/*
 * Lays out color swatches in a table with a fixed number of columns, filling rows in a snake
 * order: even rows run left to right and odd rows right to left. setup must run before setColors,
 * since it sets the column count, the swatch size and margins, the listener handed to every swatch
 * and the description strings. setColors rebuilds the whole table on each call, marks the swatch
 * matching the selected color and pads a short last row with blank spacers of the same size.
 */
package com.welrarix.fino.envelope.domain.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.Nullable;

import com.welrarix.fino.R;

/**
 * A color picker custom view which creates a grid of color squares.  The number of squares per
 * row is set by the caller.
 */
public class ColorPickerPalette extends TableLayout {

    /**
     * Passed to each swatch when it is created, so changing it later does not affect swatches
     * already shown.
     */
    public ColorSwatchView.OnColorSelectedListener listener;
    private String unselectedDescription;
    private String selectedDescription;
    private int swatchSize;
    private int swatchMargin;
    private int columnCount;

    public ColorPickerPalette(Context context) {
        super(context);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initialize the columns and listener; swatch size and margins come from resources and the
     * size argument is not used.
     */
    public void setup(int size, int columns, ColorSwatchView.OnColorSelectedListener listener) {

        columnCount = columns;

        Resources res = getResources();

        swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
        swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);

        this.listener = listener;

        unselectedDescription = res.getString(R.string.all_color);
        selectedDescription = res.getString(R.string.all_color);
    }


    public void setColors(@Nullable int[] color, int selectedColor) {
        // A null array leaves the current swatches in place; an empty one clears the table and
        // adds no rows.
        if (color == null) return;
        removeAllViews();
        TableRow row = createRow();
        int itemCountDown = 0;
        int rowElementCount = 0;
        int rowNumber = 0;
        //add swatches to table
        for (final int swatchColor : color) {
            ++itemCountDown;
            final ColorSwatchView swatch = createSwatch(swatchColor, selectedColor);
            updateSwatchDescription(rowNumber, rowElementCount, itemCountDown, swatchColor == selectedColor, swatch);
            addSwatchToRow(row, swatch, rowNumber);
            ++rowElementCount;
            // A full row is added to the table and a new one is started, so with 4 columns and 10
            // colors the rows hold 4, 4 and 2 swatches.
            if (rowElementCount == columnCount) {
                addView(row);
                row = createRow();
                ++rowNumber;
                rowElementCount = 0;
            }
        }

        // Create blank views to fill the row if the last row has not been filled.
        if (rowElementCount > 0) {
            // Spacers go through addSwatchToRow, so on an odd row they are inserted at the front
            // and end up on the left.
            while (rowElementCount != columnCount) {
                addSwatchToRow(row, createSpacer(), rowNumber);
                ++rowElementCount;
            }
            addView(row);
        }
    }

    private TableRow createRow() {
        final TableRow row = new TableRow(getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addSwatchToRow(TableRow row, View swatch, int rowNumber) {
        // Inserting at index 0 reverses the order within odd rows, which produces the snake
        // layout.
        if (rowNumber % 2 == 0) row.addView(swatch);
        else row.addView(swatch, 0);
    }

    private void updateSwatchDescription(int rowNumber, int startIndex, int swatchNumber, boolean selected, View swatch) {
        // On odd rows the number is recomputed to match the left-to-right position: with 4
        // columns, the first swatch of row 1 (startIndex 0, item 5) ends up rightmost and is
        // described as 8.
        if (rowNumber % 2 != 0) swatchNumber = (rowNumber + 1) * columnCount - startIndex;
        swatch.setContentDescription(selected
            ? String.format(selectedDescription, swatchNumber)
            : String.format(unselectedDescription, swatchNumber));
    }

    private ColorSwatchView createSwatch(int color, int selectedColor) {
        final ColorSwatchView view = new ColorSwatchView(getContext(), color, color == selectedColor,
            listener);
        final TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
        params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
        view.setLayoutParams(params);
        return view;
    }

    private ImageView createSpacer() {
        final ImageView view = new ImageView(getContext());
        final TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
        params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
        view.setLayoutParams(params);
        return view;
    }
}

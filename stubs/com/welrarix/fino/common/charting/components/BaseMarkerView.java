// Stand-in for the app's in-app chart library (not served): the popup shown over a highlighted entry.
package com.welrarix.fino.common.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welrarix.fino.common.charting.data.ChartEntry;
import com.welrarix.fino.common.charting.highlight.Highlight;

public abstract class BaseMarkerView extends RelativeLayout {
    public BaseMarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public abstract void refreshContent(ChartEntry e, Highlight highlight);
}

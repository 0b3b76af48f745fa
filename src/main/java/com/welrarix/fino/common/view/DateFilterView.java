/*
 * Shows the current date-filter period as a formatted range between two arrow images, and opens
 * DateFilterActivity when the bar itself is tapped. updateFilter is the entry point: it builds a
 * PeriodSection from the DateFilter, writes start and end into the stored period, sets the label,
 * then retints the arrows. Arrow taps are forwarded through small listener classes to a
 * NavigationListener given to setCallback. Child views are looked up once per id and cached.
 */
package com.welrarix.fino.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.datefilter.DateFilterActivity;
import com.welrarix.fino.common.model.PeriodSection;
import com.welrarix.fino.data.datefilter.DateFilter;

import java.util.HashMap;

public final class DateFilterView
extends RelativeLayout
implements View.OnClickListener {
    private HashMap viewCache;
    /**
     * Kept across updates and replaced only when an incoming period name differs from the stored
     * one.
     */
    private PeriodSection period;

    public DateFilterView(Context context) {
        super(context);
        this.init();
    }

    /**
     * Tints the arrow icon active grey when enabled and negative grey otherwise. mutate() detaches
     * the drawable's state so the colour filter does not change other users of the same resource.
     */
    private final Drawable getTintedArrowDrawable(int drawableRes, boolean enabled) {
        int colorRes;
        if (enabled) {
            colorRes = R.color.grey_active;
        } else {
            colorRes = R.color.grey_negative;
        }
        int color = ContextCompat.getColor(this.getContext(), colorRes);
        Context context = this.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            return drawable;
        }
        throw new NullPointerException();
    }

    /**
     * Sets the left arrow view's enabled state and returns its tinted icon; the caller installs
     * that icon.
     */
    private final Drawable updateLeftArrow(boolean enabled) {
        ImageView imageView = (ImageView)this.findCachedView(ViewIds.arrowLeft);
        if (imageView != null) {
            imageView.setEnabled(enabled);
            return this.getTintedArrowDrawable(R.drawable.ic_arrow_left, enabled);
        }
        throw new NullPointerException();
    }

    private final void init() {
        View.inflate(this.getContext(), R.layout.view_date_filter, this);
        Context context = this.getContext();
        int backgroundColor = ContextCompat.getColor(context, R.color.white);
        this.setBackgroundColor(backgroundColor);
        // The whole bar is its own click target.
        this.setOnClickListener(this);
    }

    private final Drawable updateRightArrow(boolean enabled) {
        ImageView imageView = (ImageView)this.findCachedView(ViewIds.arrowRight);
        if (imageView != null) {
            imageView.setEnabled(enabled);
            return this.getTintedArrowDrawable(R.drawable.ic_arrow_right, enabled);
        }
        throw new NullPointerException();
    }

    /**
     * The left arrow is always enabled and only the right one depends on nextEnabled. Both
     * drawables are built before either is installed.
     */
    private final void setupArrows(boolean nextEnabled) {
        Drawable leftDrawable = this.updateLeftArrow(true);
        Drawable rightDrawable = nextEnabled ? this.updateRightArrow(true) : this.updateRightArrow(false);
        ImageView leftArrow = (ImageView)this.findCachedView(ViewIds.arrowLeft);
        if (leftArrow != null) {
            leftArrow.setImageDrawable(leftDrawable);
            ImageView rightArrow = (ImageView)this.findCachedView(ViewIds.arrowRight);
            if (rightArrow != null) {
                rightArrow.setImageDrawable(rightDrawable);
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public DateFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public DateFilterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init();
    }

    // Looks up each view id once and caches the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final void updateFilter(DateFilter dateFilter) {
        PeriodSection periodSection = PeriodSection.fromName(dateFilter.getDate());
        PeriodSection current = this.period;
        // Repeated updates with the same period name keep the existing object and only overwrite
        // its start and end.
        if (current == null || !current.name().equals(periodSection.name())) {
            this.period = periodSection;
        }
        current = this.period;
        if (current != null) {
            current.setStart(dateFilter.getStart());
        } else {
            throw new NullPointerException();
        }
        current = this.period;
        if (current != null) {
            current.setEnd(dateFilter.getEnd());
        } else {
            throw new NullPointerException();
        }
        TextView filterPeriod = (TextView)this.findCachedView(ViewIds.filterPeriod);
        if (filterPeriod != null) {
            Context context = this.getContext();
            // The label and the right arrow are computed from the newly built section's own start
            // and end. The right arrow is enabled only when that end is before now.
            filterPeriod.setText(periodSection.formatRange(context, periodSection.getStart(), periodSection.getEnd()));
            this.setupArrows(periodSection.isBeforeNow(periodSection.getEnd()));
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void onClick(View view) {
        Context context = this.getContext();
        Intent intent = new Intent(context, DateFilterActivity.class);
        // Starts the activity from the view's own context with no extras.
        this.getContext().startActivity(intent);
    }

    /**
     * Wraps one listener in both arrow handlers; the arrows have no click listeners until this is
     * called.
     */
    public final void setCallback(NavigationListener navigationListener) {
        ImageView leftArrow = (ImageView)this.findCachedView(ViewIds.arrowLeft);
        if (leftArrow != null) {
            leftArrow.setOnClickListener(new PreviousClickListener(navigationListener));
            ImageView rightArrow = (ImageView)this.findCachedView(ViewIds.arrowRight);
            if (rightArrow != null) {
                rightArrow.setOnClickListener(new NextClickListener(navigationListener));
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public final void setDate(DateFilter dateFilter) {
        this.updateFilter(dateFilter);
    }

    /**
     * Receives the arrow taps: next() comes from the right arrow and previous() from the left.
     */
    public static interface NavigationListener {
        public void next();

        public void previous();
    }

}

/*
 * Shows three radio buttons (all, spend and income) in a radio group on a white background, bolds
 * whichever button is checked, and reports the chosen Trend to one caller-supplied callback.
 * Calling setType checks a button in code, which goes through the same group listener as a tap.
 * Views are found through findCachedViewById, which remembers each findViewById result by id.
 */
package com.welrarix.fino.dashboard.transaction.domain.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.model.Trend;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * A class of [LinearLayout] used to show types of [Trend] in a [RadioGroup]
 * which enables types to be checked.
 */
public final class TypeView extends LinearLayout
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Stays null until setTypeChangeListener runs; until then a selection change only restyles the
     * buttons.
     */
    private Function1<? super Trend, Unit> typeChangeListener;
    /**
     * Created on the first lookup and keyed by view id; a lookup that found no view stores null,
     * so that id is searched again on the next call.
     */
    private HashMap viewCache;

    public TypeView(Context context) {
        // Mask 6 sets bits 2 and 4, so the marker constructor passes null attrs and a zero
        // defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public TypeView(Context context, AttributeSet attrs) {
        // Mask 4 resets only defStyleAttr to 0 and keeps the given attrs.
        this(context, attrs, 0, 4, null);
    }

    public TypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflation must come first, because the radio buttons looked up below exist only as
        // inflated children.
        inflate(context, R.layout.view_type, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        RadioButton view = (RadioButton) findCachedViewById(ViewIds.allRB);
        // Each button reports to this view's onCheckedChanged, which only changes its typeface.
        view.setOnCheckedChangeListener(this);
        RadioButton view1 = (RadioButton) findCachedViewById(ViewIds.spendRB);
        view1.setOnCheckedChangeListener(this);
        RadioButton view2 = (RadioButton) findCachedViewById(ViewIds.incomeRB);
        view2.setOnCheckedChangeListener(this);
        RadioGroup view3 = (RadioGroup) findCachedViewById(ViewIds.radioGroup);
        view3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                Trend type;
                int checkedButtonId;
                RadioGroup view = (RadioGroup) findCachedViewById(ViewIds.radioGroup);
                checkedButtonId = view.getCheckedRadioButtonId();
                // The "all" button and any other id map to UNKNOWN.
                switch (checkedButtonId) {
                    case R.id.incomeRB:
                        type = Trend.UP;
                        break;
                    case R.id.spendRB:
                        type = Trend.DOWN;
                        break;
                    default:
                        type = Trend.UNKNOWN;
                }

                // For example, checking spendRB gives checkedButtonId R.id.spendRB, so DOWN is
                // passed to the callback.
                Function1 listener = TypeView.this.typeChangeListener;
                if (listener != null) {
                    Unit invoke = (Unit) listener.invoke(type);
                }

            }
        });
    }

    public TypeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask drops attrs to null and bit 4 drops defStyleAttr to 0; for mask 6 both
        // are reset.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final Function1 access$getTypeChangeListener$p(TypeView $this) {
        return $this.typeChangeListener;
    }

    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkParameterIsNotNull(buttonView, "buttonView");
        // Unchecking the previous button also calls this, so the old selection goes back to normal
        // weight.
        Typeface type = isChecked?Typeface.DEFAULT_BOLD:Typeface.DEFAULT;
        buttonView.setTypeface(type);
    }

    public final void setType(Trend type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Only these three cases check a button, so any other Trend value leaves the selection
        // unchanged.
        switch(type) {
            case DOWN:
                ((RadioButton)this.findCachedViewById(ViewIds.spendRB)).setChecked(true);
                break;
            case UNKNOWN:
                ((RadioButton)this.findCachedViewById(ViewIds.allRB)).setChecked(true);
                break;
            case UP:
                ((RadioButton)this.findCachedViewById(ViewIds.incomeRB)).setChecked(true);
        }

    }

    public final void setTypeChangeListener(Function1<? super Trend, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Replaces any earlier callback, because only one listener is held.
        this.typeChangeListener = callback;
    }
}

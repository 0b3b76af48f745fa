/*
 * Fills a chart marker popup with the details of the highlighted entry's transaction: its date,
 * its description, its amount formatted against the entry's envelope, and its signed sum. Each
 * text view is looked up through findCachedView, which remembers views by id so that repeated
 * refreshes as the highlight moves skip findViewById.
 */
package com.welrarix.fino.envelope.charts.marker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.charting.components.BaseMarkerView;
import com.welrarix.fino.common.charting.data.ChartEntry;
import com.welrarix.fino.common.charting.highlight.Highlight;
import com.welrarix.fino.common.transaction.format.AmountText;
import com.welrarix.fino.common.transaction.format.TransactionAmountFormatter;
import com.welrarix.fino.common.transaction.format.TransactionDescriber;
import com.welrarix.fino.common.utils.TimeUtil;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

import java.util.HashMap;

public final class TransactionMarkerView extends BaseMarkerView {
    public TransactionMarkerView(Context context) {
        super(context, R.layout.marker_view_override);
    }

    @Override
    public void refreshContent(@NonNull ChartEntry e, @NonNull Highlight highlight) {
        // The highlight itself is not used; everything shown comes from the entry's transaction
        // and envelope.
        final Transaction transaction = e.getTransaction();
        final Envelope envelope = e.envelope;

        ((TextView) findCachedView(ViewIds.dateView)).setText(TimeUtil.formatDateTime(transaction.getDate()));
        ((TextView) findCachedView(ViewIds.descriptionView)).setText(TransactionDescriber.Companion.getDescription(
            transaction, this.getContext()
        ));
        ((TextView) findCachedView(ViewIds.balanceView)).setText(TransactionAmountFormatter.Companion.formatAmount(
            getContext(), transaction, envelope
        ));

        ((TextView) findCachedView(ViewIds.sumView)).setText(AmountText.Companion.formatSigned(transaction));
    }

    // Views already looked up, keyed by id
    private HashMap viewCache;

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Ids are autoboxed to Integer keys, and the map is created lazily on the first lookup.
        View view = (View) viewCache.get(id);
        // A missing view is stored as null, so get returns null again and later calls repeat the
        // findViewById lookup.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

/*
 * Supplies the Google Maps info window for transaction markers by filling one layout, inflated
 * once in the constructor, with a transaction's date, description, signed amount coloured by
 * trend, balance and envelope. The same view is returned for every marker, so bindMarker must be
 * called with a marker's data before the map asks for its window, and the last bind wins.
 * getInfoWindow returns null, so the map falls back to getInfoContents inside its default frame.
 * MarkerData is a value holder with no setters that carries the transaction plus the balance text,
 * envelope name and envelope icon.
 */
package com.welrarix.fino.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.transaction.format.AmountText;
import com.welrarix.fino.common.transaction.format.ColorHelper;
import com.welrarix.fino.common.transaction.format.TransactionDescriber;
import com.welrarix.fino.common.utils.TimeUtil;
import com.welrarix.fino.data.transaction.Transaction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.util.Objects;

public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
	private final Activity activity;
	/**
	 * One shared view, so every marker's info window shows whatever bindMarker last wrote into it.
	 */
	private final View markerView;

	public MarkerInfoAdapter(Activity activity) {
		this.activity = activity;
		// Passing a null parent leaves the view unattached, so the map can host it.
		markerView = this.activity.getLayoutInflater().inflate(
				com.welrarix.fino.R.layout.marker_map, null);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return markerView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// The map calls this each time it needs a window frame, so the marker's icon is reset to
		// ic_marker whenever its window opens. Returning null keeps the default frame and makes
		// the map call getInfoContents.
		marker.setIcon(BitmapDescriptorFactory.fromResource(com.welrarix.fino.R.drawable.ic_marker));
		return null;
	}

	/**
	 * Rewrites every field of the shared view from markerData and looks the views up by id on each
	 * call. It must run before the window is shown, because getInfoContents returns the view
	 * without binding anything.
	 */
	public void bindMarker(MarkerData markerData) {
		Transaction transaction = markerData.getTransaction();

		TextView dateView = (TextView) markerView.findViewById(ViewIds.dateView);
		dateView.setText(TimeUtil.formatDateTime(transaction.getDate()));

		TextView descriptionView = (TextView) markerView.findViewById(ViewIds.descriptionView);
		descriptionView.setText(TransactionDescriber.Companion.getDescription(transaction, activity));

		TextView balanceView = (TextView) markerView.findViewById(ViewIds.balanceView);
		balanceView.setText(markerData.getBalance());

		TextView sumView = (TextView) markerView.findViewById(ViewIds.sumView);
		sumView.setText(AmountText.Companion.formatSigned(transaction));

		// The sum view's text colour comes from the transaction's trend through ColorHelper and is
		// applied to the same view whose text was just set.
		int color = ColorHelper.Companion.colorForTrend(activity, transaction.getTrend());
		((TextView) markerView.findViewById(ViewIds.sumView)).setTextColor(color);

		TextView envelopeView = (TextView) markerView.findViewById(ViewIds.envelopeView);
		envelopeView.setText(markerData.getEnvelopeName());

		// resize envelope drawable
		TextView envelopeSizeView = (TextView) markerView.findViewById(ViewIds.envelopeView);

		// The icon is scaled to a square whose side is the envelope text size in pixels, rounded,
		// so a 15.6 px text size gives 16 x 16 bounds. setCompoundDrawables draws using these
		// bounds, and a null drawable skips sizing and clears the left icon.
		int textSize = Math.round(envelopeSizeView.getTextSize());
		Drawable drawable = markerData.getEnvelopeDrawable();
		if (drawable != null) {
			drawable.setBounds(0, 0, textSize, textSize);
		}

		// set drawable
		((TextView) markerView.findViewById(ViewIds.envelopeView)).setCompoundDrawables(
				markerData.getEnvelopeDrawable(), null, null, null);
	}

	public static final class MarkerData {
		private Transaction transaction;
		private String balance;
		private String envelopeName;
		private Drawable envelopeDrawable;

		public MarkerData(Transaction transaction, String balance, String envelopeName, Drawable envelopeDrawable) {
			this.transaction = transaction;
			this.balance = balance;
			this.envelopeName = envelopeName;
			this.envelopeDrawable = envelopeDrawable;
		}

		@Override
		public boolean equals(Object other) {
			// Identical references are equal without comparing fields. Otherwise all four fields
			// must match through Objects.equals, which treats two nulls as equal.
			if (!(this != other)) {
				return true;
			}
			if (!(other instanceof MarkerData)) {
				return false;
			}
			MarkerData transactionMarkerDataOther = (MarkerData) other;
			return (Objects.equals(transaction, transactionMarkerDataOther.transaction))
					&& (Objects.equals(balance, transactionMarkerDataOther.balance))
					&& (Objects.equals(envelopeName, transactionMarkerDataOther.envelopeName))
					&& (Objects.equals(envelopeDrawable, transactionMarkerDataOther.envelopeDrawable));
		}

		@Override
		public int hashCode() {
			int result = 0;
			// Folds the four fields with the multiplier 31, counting null as 0. With only balance
			// hashing to 1, result goes 0, then 31*(0+1)=31, then 31*31=961, then 961+0 for the
			// drawable.
			result = 31 * (transaction != null ? transaction.hashCode() : 0);
			String balanceHelper = balance;
			result = 31 * (result + (balanceHelper != null ? balanceHelper.hashCode() : 0));
			String envelopeNameHelper = envelopeName;
			result = 31 * (result + (envelopeNameHelper != null ? envelopeNameHelper.hashCode() : 0));
			Drawable drawableHelper = envelopeDrawable;
			return result + (drawableHelper != null ? drawableHelper.hashCode() : 0);
		}

		@Override
		public String toString() {
			return "MarkerData(transaction=" + transaction + ", balance=" + balance + ", envelopeName="
					+ envelopeName + ", envelopeDrawable=" + envelopeDrawable + ")";
		}

		public final Transaction getTransaction() {
			return transaction;
		}

		public final String getBalance() {
			return balance;
		}

		public final String getEnvelopeName() {
			return envelopeName;
		}

		public final Drawable getEnvelopeDrawable() {
			return envelopeDrawable;
		}
	}
}

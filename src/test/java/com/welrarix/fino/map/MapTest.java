package com.welrarix.fino.map;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Address2;
import com.welrarix.fino.envelope.EnvelopeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A marker per located transaction of the period, its details on a tap; the location picker stores a picked place. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void grantLocation() {
        fresh();
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static List<View> markers(ViewGroup map) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) markers.add(map.getChildAt(i));
        }
        return markers;
    }

    @Test
    public void markersOfLocatedTransactionsShowTheirDetails() {
        Envelope card = card(BankName.OTP, "4321", 0);
        long now = System.currentTimeMillis();
        sms(Trend.DOWN, 12, 88, now - DAY, card.getIdentifier(), BankName.OTP, "4321", new Address2(50.45, 30.52, "Kyiv"));
        sms(Trend.DOWN, 20, 68, now - 2 * DAY, card.getIdentifier(), BankName.OTP, "4321", new Address2(49.84, 24.03, "Lviv"));
        sms(Trend.DOWN, 5, 63, now - 3 * DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        sms(Trend.DOWN, 7, 56, now - 90 * DAY, card.getIdentifier(), BankName.OTP, "4321", new Address2(46.48, 30.72, "Odesa"));

        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapView map = (MapView) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        waitUntil("two markers", () -> markers(map).size() == 2 && field(activity, "transactions") != null
                && field(activity, "accounts") != null);

        markers(map).get(0).performClick();
        assertNotNull("info window shown", map.findViewById(R.id.descriptionView));
        assertEquals(card.getDisplayName(), ((TextView) map.findViewById(R.id.envelopeView)).getText().toString());
        String sum = ((TextView) map.findViewById(R.id.sumView)).getText().toString();
        assertTrue(sum, sum.contains("12") || sum.contains("20"));
    }

    /** The device's geocoder: a two-line address that names the latitude. */
    @Implements(Geocoder.class)
    public static class KyivGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Khreshchatyk " + Math.round(latitude));
            address.setAddressLine(1, "Kyiv");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = KyivGeocoder.class)
    public void locationPickerStoresTheAddressOnTheTransaction() {
        Envelope card = card(BankName.OTP, "4321", 0);
        long id = sms(Trend.DOWN, 12, 88, System.currentTimeMillis() - DAY, card.getIdentifier(), BankName.OTP, "4321", null)
                .getTransactionId();
        Intent intent = new Intent(app(), EnvelopeActivity.class).putExtra("EXTRA_ENVELOPE_ID", card.getIdentifier());
        EnvelopeActivity activity = Robolectric.buildActivity(EnvelopeActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        waitUntil("the transaction row", () -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            return recycler.getChildCount() == 2;
        });
        recycler.getChildAt(1).performClick();
        waitUntil("its details", () -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.envelopeView)).length() > 0);
        Dialog details = ShadowDialog.getLatestDialog();

        ((View) details.findViewById(R.id.locationView).getParent()).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView place = picker.findViewById(R.id.textView);
        waitUntil("the first place", () -> place.length() > 0);
        assertEquals("Khreshchatyk 0, Kyiv", place.getText().toString());
        ((MapView) picker.findViewById(R.id.map)).getMapAsync(
                map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.45, 30.52), 14f)));
        waitUntil("the picked place", () -> place.getText().toString().startsWith("Khreshchatyk 50"));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("address stored", () -> transactions().get(0).getAddress() != null);
        Address2 stored = transactions().get(0).getAddress();
        assertEquals(id, transactions().get(0).getTransactionId());
        assertEquals(50.45, stored.getLatitude(), 1e-6);
        assertEquals(30.52, stored.getLongitude(), 1e-6);
        assertEquals("Khreshchatyk 50, Kyiv", stored.getAddress());
        assertEquals("Khreshchatyk 50, Kyiv", ((TextView) details.findViewById(R.id.locationView)).getText().toString());
    }
}

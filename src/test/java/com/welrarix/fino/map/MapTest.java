package com.welrarix.fino.map;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.hiddencard.HiddenCardsActivity;
import com.welrarix.fino.common.map.LocationMapDialog;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Address2;
import com.welrarix.fino.data.transaction.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J22: a marker per located transaction of the period, its details on a tap; the location picker's place. */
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

    @Test
    public void locationPickerResolvesThePlaceOfTheTransaction() {
        Transaction transaction = make(Trend.DOWN, 12, 88, System.currentTimeMillis(), -1, BankName.OTP, "4321",
                new Address2(50.45, 30.52, "Kyiv"));
        HiddenCardsActivity host = Robolectric.buildActivity(HiddenCardsActivity.class).setup().get();
        LocationMapDialog picker = new LocationMapDialog(host, transaction);
        picker.show();
        waitUntil("place resolved", () -> picker.getLocation() != null);
        assertEquals(50.45, picker.getLocation().getLatitude(), 1e-6);
        assertEquals(30.52, picker.getLocation().getLongitude(), 1e-6);
    }
}

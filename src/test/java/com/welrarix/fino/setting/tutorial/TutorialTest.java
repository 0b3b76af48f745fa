package com.welrarix.fino.setting.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.dashboard.MainActivity;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.sms.SmsFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** First run with bank SMS in the inbox: scan, offer the cards, ask the wallet currency, create wallet and cards. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstRunScansOffersCardsAndDoneCreatesWalletAndCards() throws Exception {
        Application app = FreshApp.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        PreferenceStore.getInstance(app).setIdMigrationNecessary(false);
        SmsFixtures.inbox(
                new Object[]{"DELTABANK", "Operacia v SILPO na sumu 120.50 UAH za kartkoiu 12**-3456.\nZalyshok 1000.00 UAH", 2000L},
                new Object[]{"Oschadbank", "Card:1234-5678 Sum: 250.00 UAH M=ATB Balance=750.00 UAH", 3000L},
                new Object[]{"Mom", "Call me", 4000L});

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ((ViewPager) tutorial.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle();
        RecyclerView cards = tutorial.findViewById(R.id.recycler);
        int offered = cards.getAdapter().getItemCount();
        assertEquals("one per card found", 2, offered);

        tutorial.findViewById(R.id.doneButton).performClick();
        settle();
        AlertDialog currency = (AlertDialog) ShadowDialog.getLatestDialog();
        currency.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        List<Envelope> envelopes = SmsFixtures.io(() -> RepositoryProvider.INSTANCE.provideStore(app).getAllEnvelopes());
        int wallets = 0;
        for (Envelope e : envelopes) {
            if (e.getEnvelopeType() == PaymentMethod.WALLET) {
                wallets++;
                assertEquals(Currency.UAH, e.getCurrency());
            }
        }
        assertEquals(1, wallets);
        assertEquals(1 + offered, envelopes.size());
        assertTrue(PreferenceStore.getInstance(app).isTutorialShown());
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.welrarix.fino.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The repository rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryRulesTest {

    @Test
    public void deletingLastEnvelopeRemovesItsAccount() throws Throwable {
        Application app = FreshApp.reset();
        MigrationTest.onWorker(() -> {
            AccountRepository accounts = new AccountRepository(app);
            accounts.insertAccount(new Account(1L, "Bank", "UA1"));
            Envelope card = new Envelope(1L, 1L, PaymentMethod.CARD, "Card", false, 0, 0, com.welrarix.fino.common.model.Currency.UAH, null, com.welrarix.fino.bank2.BankName.ANY, 0, 0L);
            Envelope wallet = new Envelope(2L, 1L, PaymentMethod.WALLET, "Cash", false, 1, 0, com.welrarix.fino.common.model.Currency.UAH, null, com.welrarix.fino.bank2.BankName.ANY, 0, 0L);
            accounts.insertEnvelope(card);
            accounts.insertEnvelope(wallet);
            accounts.deleteEnvelope(card);
            assertEquals(1, accounts.getAllAccounts().size());
            accounts.deleteEnvelope(wallet);
            assertEquals(0, accounts.getAllAccounts().size());
        });
    }
}

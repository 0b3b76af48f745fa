package com.welrarix.fino.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.category.CategoryTestSupport;
import com.welrarix.fino.common.event.Day;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.utils.TransactionGrouper;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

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

    @Test
    public void manualTransactionRebalancesLaterOnes() throws Throwable {
        Application app = FreshApp.reset();
        long hour = 3_600_000L;
        long now = System.currentTimeMillis();
        MigrationTest.onWorker(() -> {
            Envelope wallet = new Envelope(0L, -1L, PaymentMethod.WALLET, "Cash", false, 0, 0, Currency.UAH, null, BankName.ANY, 0, -1L);
            wallet.setId(RepositoryProvider.provideStore(app).insertEnvelope(wallet));
            TransactionRepository transactions = RepositoryProvider.provideTransactionRepository(app);
            await(transactions.createAsync(manual(wallet, Trend.UP, 100f, 100f, now - 4 * hour)));
            await(transactions.createAsync(manual(wallet, Trend.DOWN, 10f, 90f, now - 2 * hour)));
            await(transactions.createAsync(manual(wallet, Trend.DOWN, 5f, 85f, now - hour)));

            // a spend dated before the last two, as the category screen stores it: balance from the latest, then recomputed
            Transaction spend = manual(wallet, Trend.DOWN, 30f, 55f, now - 3 * hour);
            await(transactions.createAsync(spend));
            await(transactions.updateBalanceAsync(spend));

            assertEquals(55f, await(transactions.getLastAsync(wallet)).getBalance().getAmount(), 0.001f);
            assertEquals(70f, balanceAt(transactions, now - 3 * hour), 0.001f);
            assertEquals(60f, balanceAt(transactions, now - 2 * hour), 0.001f);
        });
    }

    @Test
    public void smsStoredTwiceUpdatesTheRowWithTheSameBody() throws Throwable {
        Application app = FreshApp.reset();
        MigrationTest.onWorker(() -> {
            TransactionRepository transactions = RepositoryProvider.provideTransactionRepository(app);
            // the SMS scan hands each parsed batch to saveSmsTransactions
            transactions.saveSmsTransactions(Collections.singletonList(CategoryTestSupport.sms(1L, -1L, false, "card 1234 pay 50", "Shop", 1000L)));
            transactions.saveSmsTransactions(Collections.singletonList(CategoryTestSupport.sms(1L, -1L, false, "card 1234 pay 50", "Cafe", 1000L)));
            List<Transaction> stored = transactions.getAllTransactions();
            assertEquals(1, stored.size());
            assertEquals("Cafe", stored.get(0).getPlace());

            transactions.saveSmsTransactions(Collections.singletonList(CategoryTestSupport.sms(1L, -1L, false, "card 1234 pay 70", "Shop", 2000L)));
            assertEquals(2, transactions.getAllTransactions().size());
        });
    }

    private static Transaction manual(Envelope envelope, Trend trend, float sum, float balance, long date) {
        return new Transaction(0L, MessageSource.MANUAL, trend, new Money(sum, Currency.UAH), new Money(balance, Currency.UAH),
                null, false, date, null, null, envelope.getId(), -1L, -1L, false, null, null, 0.0, null, false, BankName.ANY);
    }

    private static float balanceAt(TransactionRepository transactions, long date) {
        for (Transaction t : transactions.getAllTransactions()) if (t.getDate() == date) return t.getBalance().getAmount();
        throw new AssertionError("no transaction at " + date);
    }

    private static <T> T await(Deferred<T> deferred) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> deferred.await(continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Each declined SMS cancels its own earlier spend of the same amount in the day's total. */
    @Test
    public void everyDeclinedSmsCancelsItsOwnSpend() {
        Envelope card = new Envelope(7L, 1L, PaymentMethod.CARD, "Card", false, 0, 0, Currency.UAH, "1234", BankName.ANY, 0, -1L);
        Day day = new Day("Today");
        day.getItems().add(new Day.TransactionItem(manual(card, Trend.DOWN, 10f, 90f, 1000L)));
        day.getItems().add(new Day.TransactionItem(manual(card, Trend.DOWN, 20f, 70f, 2000L)));
        day.getItems().add(new Day.TransactionItem(manual(card, Trend.UNKNOWN, 10f, 80f, 3000L)));
        day.getItems().add(new Day.TransactionItem(manual(card, Trend.UNKNOWN, 20f, 100f, 4000L)));

        TransactionGrouper.applyEnvelopeAdjustments(day, Collections.singletonList(card));

        assertEquals(0f, day.getAmount(Currency.UAH), 0.001f);
    }
}

/*
 * Shows the transactions from TransactionViewModel newest first, each tinted with the color of the
 * envelope whose identifier matches its envelope id, and lets the user restore one after
 * confirming. onCreate wires the toolbar, both repositories and the RecyclerView adapter; onStart
 * then subscribes once to an envelope stream and a transaction stream. Each observer stores its
 * latest list in a field and calls updateList, which rebuilds the rows only when both lists are
 * present. A click opens a dialog whose positive button calls unzipTransactionAsync and drops the
 * row from the adapter.
 */
package com.welrarix.fino.common.hidden;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.adapter.TransactionAdapter;
import com.welrarix.fino.common.transaction.format.TransactionDescriber;
import com.welrarix.fino.dashboard.MainActivity;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.FinanceViewModel;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.data.transaction.TransactionViewModel;
import com.welrarix.fino.di.RepositoryProvider;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HiddenTransactionActivity extends AppCompatActivity implements TransactionAdapter.ItemClickListener {
    /**
     * Views keyed by resource id, created lazily on the first lookup.
     */
    private HashMap _$_findViewCache;
    private AccountRepository accountRepository;
    private TransactionAdapter adapter;
    /**
     * Latest envelope list; null until the first emission, and while it is null updateList draws
     * nothing.
     */
    private List<Envelope> accounts;
    private List<Transaction> hiddenTransactions;
    private TransactionRepository transactionRepository;
    /**
     * Set on the first onStart so that later onStart calls do not add duplicate observers.
     */
    private boolean observersRegistered;

    @Override
    public void onBackPressed() {
        // Back is routed to MainActivity.Companion.onNavigate instead of the default back
        // handling, and the toolbar up button goes through here too.
        MainActivity.Companion.onNavigate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_sms);
        ((Toolbar) _$_findCachedViewById(ViewIds.toolbar)).setTitle(R.string.title_toolbar_hidden);
        setSupportActionBar((Toolbar) _$_findCachedViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeButtonEnabled(true);
        }
        // Both repositories must be set here, because onStart throws an uninitialized-property
        // exception if either is still null.
        this.transactionRepository = RepositoryProvider.INSTANCE.provideTransactionRepository(this);
        this.accountRepository = RepositoryProvider.INSTANCE.provideStore(this);
        TransactionAdapter adapter2 = new TransactionAdapter(this);
        this.adapter = adapter2;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recycler)).addItemDecoration(new DividerItemDecoration(this, 1));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.recycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler");
        recyclerView2.setAdapter(this.adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the home (up) item does anything, but true is returned for every item, so every
        // menu selection counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Observers are bound to this activity's lifecycle, so they are registered only once.
        if (this.observersRegistered) {
            return;
        }
        this.observersRegistered = true;
        FinanceViewModel viewModel = ViewModelProviders.of(this).get(FinanceViewModel.class);
        AccountRepository accountRepository2 = this.accountRepository;
        if (accountRepository2 != null) {
            // This stream delivers Envelope lists, which updateList uses as the color lookup.
            LiveData transactions = viewModel.getTransactions(accountRepository2);
            if (transactions != null) {
                transactions.observe(this, new Observer<List<? extends Envelope>>() {
                    @Override
                    public final void onChanged(List<? extends Envelope> it) {
                        // A null emission keeps the previous list but still refreshes the screen.
                        if (it != null) {
                            HiddenTransactionActivity.this.accounts = (List<Envelope>) it;
                            Unit unit = Unit.INSTANCE;
                        }
                        HiddenTransactionActivity.this.updateList();
                    }
                });
            }
            // The second subscription is reached only when accountRepository is set, so its check
            // always runs after the first.
            TransactionViewModel transactionViewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
            TransactionRepository transactionRepository2 = this.transactionRepository;
            if (transactionRepository2 != null) {
                LiveData transactions2 = transactionViewModel.getTransactions(transactionRepository2);
                if (transactions2 != null) {
                    transactions2.observe(this, new Observer<List<? extends Transaction>>() {
                        @Override
                        public final void onChanged(List<? extends Transaction> it) {
                            if (it != null) {
                                HiddenTransactionActivity.this.hiddenTransactions = (List<Transaction>) it;
                                Unit unit = Unit.INSTANCE;
                            }
                            HiddenTransactionActivity.this.updateList();
                        }
                    });
                    // Returning here skips the uninitialized-property throw below, which runs only
                    // when transactionRepository is null.
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("transactionRepository");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("accountRepository");
        throw null;
    }

    /**
     * Builds one adapter row per transaction, sorted newest first, pairing each with its envelope
     * color, and swaps between the list and the empty view.
     */
    private final void updateList() {
        TextView textView;
        List<Envelope> list = this.accounts;
        if (list != null) {
            List<Transaction> list2 = this.hiddenTransactions;
            if (list2 != null) {
                // Sorts a copy by descending date, so dates 100, 300, 200 become 300, 200, 100 and
                // the stored list is left unchanged.
                List<Transaction> list3 = CollectionsKt.sortedWith(list2, new DateDescComparator<Transaction>());
                ArrayList<TransactionAdapter.TransactionItem> destination = new ArrayList<>(list3.size());
                for (Transaction it : list3) {
                    Object candidate;
                    // Linear search for the first envelope whose identifier equals the
                    // transaction's envelope id; with no match the row gets a null color.
                    Iterator iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                        if (((Envelope) candidate).getIdentifier() == it.getEnvelopeId()) {
                            break;
                        }
                    }
                    Envelope matchingAccount = (Envelope) candidate;
                    destination.add(new TransactionAdapter.TransactionItem(it, matchingAccount != null ? Integer.valueOf(matchingAccount.getColorValue()) : null));
                }
                List<TransactionAdapter.TransactionItem> list4 = destination;
                // With no rows the recycler is set to GONE (8) and the empty view to VISIBLE (0);
                // the adapter is not updated here and keeps its previous items.
                if (list4.isEmpty()) {
                    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recycler);
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
                    recyclerView.setVisibility(8);
                    textView = (TextView) _$_findCachedViewById(ViewIds.emptyView);
                    Intrinsics.checkNotNullExpressionValue(textView, "emptyView");
                    textView.setVisibility(0);
                    return;
                }
                RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.recycler);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler");
                recyclerView2.setVisibility(0);
                textView = (TextView) _$_findCachedViewById(ViewIds.emptyView);
                Intrinsics.checkNotNullExpressionValue(textView, "emptyView");
                textView.setVisibility(8);
                TransactionAdapter transactionAdapter = this.adapter;
                if (transactionAdapter != null) {
                    // Only the non-empty path hands the new rows to the adapter.
                    transactionAdapter.setItems(list4);
                }
            }
        }
    }

    @Override
    public void onItemClicked(final TransactionAdapter.TransactionItem transactionItem) {
        Intrinsics.checkNotNullParameter(transactionItem, "transactionItem");
        // The dialog message is the same description text that TransactionDescriber builds for the
        // transaction.
        String description = TransactionDescriber.Companion.getDescription(transactionItem.getTransaction(), this);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setTitle(R.string.title_dialog_restore);
        alertDialog.setMessage(description);
        alertDialog.setPositiveButton(R.string.all_yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                TransactionRepository repository = HiddenTransactionActivity.this.transactionRepository;
                if (repository != null) {
                    // The restore runs asynchronously, and the row is removed from the adapter at
                    // once instead of waiting for the call or the next emission.
                    repository.unzipTransactionAsync(transactionItem.getTransaction());
                    TransactionAdapter transactionAdapter = HiddenTransactionActivity.this.adapter;
                    if (transactionAdapter != null) {
                        transactionAdapter.removeItem(transactionItem);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("transactionRepository");
                throw null;
            }
        });
        // A null listener means Cancel only closes the dialog.
        alertDialog.setNegativeButton(R.string.all_cancel, null);
        alertDialog.show();
    }

    /**
     * Returns the view for an id, calling findViewById on a cache miss; a null result is stored
     * too, but because get then returns null, later calls look it up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

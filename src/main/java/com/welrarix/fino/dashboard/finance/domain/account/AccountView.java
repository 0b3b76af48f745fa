/*
 * Shows accounts as a reorderable list built from three separately supplied lists: accounts,
 * envelopes and transactions. Each setter stores its list and calls rebuildAccountList, which does
 * nothing until all three are present. It then groups envelopes under their account, attaches the
 * latest transaction and an icon, sorts the items by first-envelope position and hands them to the
 * adapter. User actions, from the empty view's action, the add view or the adapter, reach the
 * caller through one AccountListener. The view starts with the empty view showing and switches to
 * the account layout on the first setAccounts call.
 */
package com.welrarix.fino.dashboard.finance.domain.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.view.EmptyView;
import com.welrarix.fino.dashboard.account.AccountItem;
import com.welrarix.fino.dashboard.reorder.EnvelopeReorderCallback;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class AccountView extends FrameLayout {
    /**
     * Map from view id to the view found for it, created lazily on first lookup.
     */
    private HashMap cachedViews;
    /**
     * Backs the recycler; it also gets the reorder callback and, through setListener, the same
     * listener as this view.
     */
    private AccountListAdapter adapter = new AccountListAdapter();
    /**
     * Each of these three lists stays null until its setter runs, and rebuildAccountList checks
     * all three for null.
     */
    private List<Account> accounts;
    private List<Transaction> transactions;
    private List<Envelope> envelopes;
    /**
     * Null until setListener runs; every caller checks for null before using it.
     */
    private AccountListener listener;

    /**
     * Callbacks for selection, add requests, opening transactions and list changes; this class
     * itself only calls onAddAccountRequested, and passes the listener on to the adapter.
     */
    public interface AccountListener {
        void onAccountSelected(long id);
        void onAddAccountRequested();
        void onTransactionsOpened(long id);
        void onAccountsChanged(List<AccountItem> accounts);
    }

    /**
     * Caches findViewById results by id, so the constructor and setAccounts repeat lookups
     * cheaply; a null result is stored but looked up again next time, because get returns null for
     * it.
     */
    public View findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View)this.cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    public AccountView(Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the style attribute take their
        // defaults: null and 0.
        this(context, null, 0, 6, null);
    }

    public AccountView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute to 0 and keeps the given attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Inflates the layout and then wires the recycler with a layout manager, a divider, the
     * adapter and drag reordering through EnvelopeReorderCallback on the same adapter. It also
     * sets the empty view's text and action, and routes the empty view's action and the add view's
     * click to onAddAccountRequested.
     */
    public AccountView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_envelope, this);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedViewById(ViewIds.recycler)).addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler");
        recyclerView.setAdapter(this.adapter);
        new ItemTouchHelper(new EnvelopeReorderCallback(this.adapter)).attachToRecyclerView((RecyclerView) findCachedViewById(ViewIds.recycler));
        ((EmptyView) findCachedViewById(ViewIds.emptyView)).setDescription(R.string.finance_accounts_not_found);
        ((EmptyView) findCachedViewById(ViewIds.emptyView)).setActionLabel(R.string.all_create_new);
        // Zero-argument function given to the empty view as its action; invoke forwards the
        // request and returns Unit as a Function0 requires.
        final class AddAccountAction extends Lambda implements Function0 {
            AddAccountAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                notifyAddRequested();
                return Unit.INSTANCE;
            }

            public final void notifyAddRequested() {
                AccountListener accountListener = AccountView.getListener(AccountView.this);
                if (accountListener != null) {
                    accountListener.onAddAccountRequested();
                }
            }
        }

        ((EmptyView) findCachedViewById(ViewIds.emptyView)).setActionClickedListener(new AddAccountAction());
        ((TextView) findCachedViewById(ViewIds.addView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AccountListener accountListener = AccountView.getListener(AccountView.this);
                if (accountListener != null) {
                    accountListener.onAddAccountRequested();
                }
            }
        });
        // Starting state: the empty view is visible and the account layout is hidden until
        // setAccounts swaps them.
        LinearLayout linearLayout = (EmptyView) findCachedViewById(ViewIds.emptyView);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "emptyView");
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout = (LinearLayout) findCachedViewById(ViewIds.accountLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "accountLayout");
        linearLayout.setVisibility(View.GONE);
    }

    // Default-argument constructor: bit 2 of the mask defaults the attribute set, bit 4 the style attribute.
    public AccountView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Static accessor through which the inner action and click listener read the current listener
     * at click time, so a listener set later is still used.
     */
    public static final AccountListener getListener(AccountView view) {
        return view.listener;
    }

    /**
     * Does nothing while any of the three lists is null. Accounts that own no envelope yet are
     * left out of the list.
     */
    private final void rebuildAccountList() {
        Iterable iterable = this.accounts;
        if (iterable != null) {
            List list = this.transactions;
            if (list != null) {
                List list2 = this.envelopes;
                if (list2 != null) {
                    try {
                        // Sorted by AccountBalanceComparator on the item keys; the stored position
                        // values are never read back, and only keySet is used.
                        TreeMap treeMap = new TreeMap(AccountBalanceComparator.INSTANCE);
                        Iterable<Account> iterable2 = iterable;
                        for (Account account : iterable2) {
                            Collection arrayList = new ArrayList();
                            // Scans every envelope for each account, so the work grows with
                            // accounts times envelopes.
                            for (Object envelope : list2) {
                                if (((Envelope) envelope).getAccountId() == account.getId()) {
                                    arrayList.add(envelope);
                                }
                            }
                            List accountEnvelopes = CollectionsKt.toList(arrayList);
                            if (accountEnvelopes.isEmpty()) {
                                continue;
                            }
                            // The two nulls and mask 12 take the constructor's defaults for its
                            // last two parameters, and the setters below fill in the last
                            // transaction and the drawable.
                            AccountItem accountItem = new AccountItem(account, accountEnvelopes, null, null, 12, null);
                            // The latest transaction is searched only through the account's first
                            // envelope, together with the full transaction and envelope lists.
                            accountItem.setLastTransaction(TransactionRepository.Companion.findLatestTransaction(list, (Envelope) accountEnvelopes.get(0), list2));
                            Drawable drawable;
                            // An account with two or more envelopes gets the shared linked-cards
                            // icon; a single envelope supplies its own icon from
                            // AccountRepository.
                            if (accountEnvelopes.size() > 1) {
                                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_linked_cards);
                            } else {
                                AccountRepository.Companion companion = AccountRepository.Companion;
                                Context context = getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context, "this@AccountView.context");
                                drawable = companion.getEnvelopeIcon(context, (Envelope) accountEnvelopes.get(0));
                            }
                            accountItem.setDrawable(drawable);
                            // Non-empty envelope lists are guaranteed by the continue above, so
                            // get(0) and the comparator's get(0) are safe. For example, items
                            // whose first envelopes have positions 3 and 1 iterate as 1 then 3.
                            treeMap.put(accountItem, ((Envelope) accountEnvelopes.get(0)).getPos());
                        }
                        // Copies the keys in ascending first-envelope position and replaces the
                        // adapter's items with them.
                        List arrayList2 = new ArrayList(treeMap.keySet());
                        this.adapter.setAccountItems(arrayList2);
                        Object unit = Unit.INSTANCE;
                    } catch (Exception e) {
                        // Any failure during the rebuild is only logged, and the adapter keeps its
                        // previous items.
                        Integer.valueOf(Log.w("AccountView", "updateBalanceAsync: " + e));
                    }
                }
            }
        }
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        rebuildAccountList();
    }

    /**
     * Shows the account layout and hides the empty view even when the list is empty, then
     * rebuilds.
     */
    public final void setAccounts(List<Account> list) {
        Intrinsics.checkParameterIsNotNull(list, "accounts");
        this.accounts = list;
        LinearLayout linearLayout = (EmptyView) findCachedViewById(ViewIds.emptyView);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "emptyView");
        linearLayout.setVisibility(View.GONE);
        linearLayout = (LinearLayout) findCachedViewById(ViewIds.accountLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "accountLayout");
        linearLayout.setVisibility(View.VISIBLE);
        rebuildAccountList();
    }

    public final void setEnvelopes(List<Envelope> list) {
        Intrinsics.checkParameterIsNotNull(list, "envelopes");
        this.envelopes = list;
        rebuildAccountList();
    }

    /**
     * Stores the listener for this view's own clicks and also gives it to the adapter, so both
     * report to the same receiver.
     */
    public final void setListener(AccountListener accountListener) {
        Intrinsics.checkParameterIsNotNull(accountListener, "listener");
        this.listener = accountListener;
        this.adapter.setListener(accountListener);
    }

    public final void setTransactions(List<Transaction> list) {
        Intrinsics.checkParameterIsNotNull(list, "transactions");
        this.transactions = list;
        rebuildAccountList();
    }
}

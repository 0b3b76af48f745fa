/*
 * Shows the transactions of the envelopes the user has selected, narrowed by the repository's
 * trend and by a date range. onViewCreated sets up the repositories, the adapter and the views,
 * then subscribes to three LiveData streams: date filter, envelopes and recent transactions. Each
 * observer stores its value in a field and calls updateList, which draws nothing until all three
 * fields are non-null. The type, date-navigation and envelope-selection controls write their
 * choice to a repository, and some of them also redraw. The adapter and repositories are assigned
 * in onViewCreated, so updateList, onRemoved and onChanged depend on it having run first.
 */
package com.welrarix.fino.dashboard.envelope;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.adapter.TransactionListAdapter;
import com.welrarix.fino.common.event.RemovedItem;
import com.welrarix.fino.common.event.RemovedItemField;
import com.welrarix.fino.common.model.DateRange;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.model.PeriodSection;
import com.welrarix.fino.common.utils.TimeUtil;
import com.welrarix.fino.common.view.DateFilterView;
import com.welrarix.fino.common.view.EmptyView;
import com.welrarix.fino.common.view.EnvelopeFilterView;
import com.welrarix.fino.dashboard.transaction.domain.view.TypeView;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.FinanceViewModel;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.datefilter.DateFilterRepository;
import com.welrarix.fino.data.datefilter.DateFilterViewModel;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.data.transaction.TransactionViewModel;
import com.welrarix.fino.di.RepositoryProvider;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EnvelopeListFragment
  extends Fragment
  implements TransactionListAdapter.TransactionListener
{
  /**
   * Maps a view id to the view found for it; onDestroyView empties it.
   */
  private HashMap _$_findViewCache;
  private AccountRepository accountRepository;
  /**
   * All envelopes from the latest emission, not only the selected ones; null until the first
   * emission.
   */
  private List<Envelope> accounts;
  private TransactionListAdapter adapter;
  /**
   * Latest date filter from its LiveData; null until the first emission.
   */
  private DateFilter dateRange;
  private DateFilterRepository dateRepository;
  /**
   * Unfiltered recent transactions; updateList applies trend, envelope and date filtering on each
   * call.
   */
  private List<Transaction> transactions;
  private TransactionRepository transactionRepository;
  
  /**
   * These static accessors let the anonymous observers, TypeChangeListener and
   * EnvelopeSelectListener reach the private fields and updateList.
   */
  public static final AccountRepository getAccountRepository(EnvelopeListFragment fragment)
  {
    return fragment.accountRepository;
  }
  
  public static final void setDateRange(EnvelopeListFragment fragment, DateFilter dateRange)
  {
    fragment.dateRange = dateRange;
  }
  
  public static final void setAccounts(EnvelopeListFragment fragment, List accounts)
  {
    fragment.accounts = accounts;
  }
  
  /**
   * forceReload is passed unchanged to TransactionListAdapter.reload.
   */
  public static final void refreshList(EnvelopeListFragment fragment, boolean forceReload)
  {
    fragment.updateList(forceReload);
  }
  
  // Default-argument bridge: bit 0 of the mask means the flag was left out and becomes false.
  static void refreshList$default(EnvelopeListFragment fragment, boolean forceReload, int mask, Object marker)
  {
    fragment.updateList((mask & 1) != 0 ? false : forceReload);
  }
  
  public static final DateFilter getDateRange(EnvelopeListFragment fragment)
  {
    return fragment.dateRange;
  }
  
  public static final void setTransactions(EnvelopeListFragment fragment, List transactions)
  {
    fragment.transactions = transactions;
  }
  
  public static final DateFilterRepository getDateRepository(EnvelopeListFragment fragment)
  {
    return fragment.dateRepository;
  }
  
  public static final TransactionRepository getTransactionRepository(EnvelopeListFragment fragment)
  {
    return fragment.transactionRepository;
  }
  
  // Shows the transactions of the selected envelopes that fall inside the current date range.
  private final void updateList(boolean forceReload)
  {
    // If any of the three streams has not emitted yet, the method returns without changing any
    // view.
    List transactionList = this.transactions;
    if (transactionList != null)
    {
      List<Envelope> envelopes = this.accounts;
      if (envelopes != null)
      {
        DateFilter dateFilter = this.dateRange;
        if (dateFilter != null)
        {
          // The filter view gets every envelope, the repository's ordering of the selected ones,
          // and a listener that saves a new selection and redraws.
          List<Envelope> selected = this.accountRepository.orderBySelectedIds(envelopes);
          ((EnvelopeFilterView)_$_findCachedViewById(ViewIds.envelopeFilterView)).setEnvelopes(envelopes, selected, new EnvelopeSelectListener(envelopes, transactionList, this, forceReload));
          TransactionRepository repository = this.transactionRepository;
          // Trend.UNKNOWN turns the type filter off; any other trend keeps only transactions with
          // that exact trend.
          if (repository.getTrend() != Trend.UNKNOWN)
          {
            List sameTrend = new ArrayList();
            Iterator iterator = transactionList.iterator();
            while (iterator.hasNext())
            {
              Object item = iterator.next();
              Transaction transaction = (Transaction)item;
              TransactionRepository itemRepository = this.transactionRepository;
              if (itemRepository.getTrend() == transaction.getTrend()) {
                sameTrend.add(item);
              }
            }
            transactionList = sameTrend;
          }
          Collection matching = new ArrayList();
          Iterator iterator = transactionList.iterator();
          while (iterator.hasNext())
          {
            Object item = iterator.next();
            Transaction transaction = (Transaction)item;
            // The ids of the selected envelopes are collected here, with the selection's size as
            // the initial capacity.
            List selectedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
            Iterator<Envelope> envelopeIterator = selected.iterator();
            while (envelopeIterator.hasNext()) {
              selectedIds.add(envelopeIterator.next().getId());
            }
            // Both ends of the range are inclusive: with start 100 and end 200, dates 100 and 200
            // pass and 201 fails. An empty selection lets no transaction through.
            if ((selectedIds.contains(Long.valueOf(transaction.getEnvelopeId()))) && (transaction.getDate() >= dateFilter.getStart()) && (transaction.getDate() <= dateFilter.getEnd())) {
              matching.add(item);
            }
          }
          List result = CollectionsKt.toList(matching);
          if (!result.isEmpty())
          {
            RecyclerView recyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the list and the empty view
            // is shown.
            recyclerView.setVisibility(0);
            EmptyView emptyView = (EmptyView)_$_findCachedViewById(ViewIds.emptyView);
            emptyView.setVisibility(8);
            TransactionListAdapter listAdapter = this.adapter;
            Context context = getContext();
            // ENVELOPE_LIST is passed with this fragment as the listener, which is how onRemoved
            // and onChanged below get called for this list.
            listAdapter.reload(context, RemovedItemField.ENVELOPE_LIST, this, result, forceReload);
          }
          else
          {
            RecyclerView recyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
            recyclerView.setVisibility(8);
            EmptyView emptyView = (EmptyView)_$_findCachedViewById(ViewIds.emptyView);
            emptyView.setVisibility(0);
            // The empty message is the fixed text, a newline, then the start and end dates as
            // day-month-year joined by " - ".
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.all_nothing_by_date));
            message.append("\n");
            message.append(TimeUtil.formatDayMonthYear(dateFilter.getStart()));
            message.append(" - ");
            message.append(TimeUtil.formatDayMonthYear(dateFilter.getEnd()));
            ((EmptyView)_$_findCachedViewById(ViewIds.emptyView)).setDescription(message.toString());
          }
        }
      }
    }
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Without clearing, views from the destroyed hierarchy would be returned from the cache after
    // the view is recreated.
    _$_clearFindViewByIdCache();
  }
  
  /**
   * Looks up the map first and falls back to findViewById on the root view, storing the result.
   * Returns null when the fragment has no root view. A null lookup result is stored, but it reads
   * back as a miss, so the next call searches again.
   */
  public View _$_findCachedViewById(int id)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
    View result = view;
    if (view == null)
    {
      view = getView();
      if (view == null) {
        return null;
      }
      result = view.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), result);
    }
    return result;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Passing false for attachToRoot leaves attaching the view to the fragment machinery.
    return inflater.inflate(R.layout.fragment_transaction, container, false);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    RepositoryProvider provider = RepositoryProvider.INSTANCE;
    // The repositories must be set before any observer below fires, because updateList and the
    // listeners read them.
    this.dateRepository = provider.provideRecordStore(getContext());
    this.transactionRepository = provider.provideTransactionRepository(getContext());
    this.accountRepository = provider.provideStore(getContext());
    FragmentManager fragmentManager = getFragmentManager();
    this.adapter = new TransactionListAdapter(fragmentManager);
    RecyclerView recyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
    // 1 is DividerItemDecoration.VERTICAL, matching the vertical LinearLayoutManager.
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
    recyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
    recyclerView.setAdapter(this.adapter);
    ((EmptyView)_$_findCachedViewById(ViewIds.emptyView)).setImage(R.drawable.ic_empty_light_grey_48dp);
    ((EmptyView)_$_findCachedViewById(ViewIds.emptyView)).setActionLabel(0);
    TypeView typeView = (TypeView)_$_findCachedViewById(ViewIds.typeView);
    // The type selector starts at the trend already stored in the repository, so it matches the
    // filter updateList applies.
    typeView.setType(this.transactionRepository.getTrend());
    ((TypeView)_$_findCachedViewById(ViewIds.typeView)).setTypeChangeListener(new TypeChangeListener());
    DateFilterView dateFilterView = (DateFilterView)_$_findCachedViewById(ViewIds.dateFilterView);
    DateFilterView.NavigationListener navigationListener = new DateFilterView.NavigationListener()
    {
      @Override
      public void next()
      {
        DateFilter dateFilter = EnvelopeListFragment.getDateRange(EnvelopeListFragment.this);
        // Before any filter has loaded, the period comes from a null name. The shifted period is
        // only saved through updateDateFilter; the list is redrawn only when the date filter
        // LiveData emits.
        PeriodSection periodSection = PeriodSection.fromName(dateFilter != null ? dateFilter.getDate() : null);
        periodSection.shiftBackward();
        DateFilterRepository dateFilterRepository = EnvelopeListFragment.getDateRepository(EnvelopeListFragment.this);
        dateFilterRepository.updateDateFilter(periodSection, DateRange.PREVIOUS_DAY, false);
      }
      
      @Override
      public void previous()
      {
        DateFilter dateFilter = EnvelopeListFragment.getDateRange(EnvelopeListFragment.this);
        PeriodSection periodSection = PeriodSection.fromName(dateFilter != null ? dateFilter.getDate() : null);
        periodSection.shiftForward();
        DateFilterRepository dateFilterRepository = EnvelopeListFragment.getDateRepository(EnvelopeListFragment.this);
        dateFilterRepository.updateDateFilter(periodSection, DateRange.PREVIOUS_DAY, false);
      }
    };
    dateFilterView.setCallback(navigationListener);
    DateFilterViewModel dateFilterViewModel = ViewModelProviders.of(this).get(DateFilterViewModel.class);
    // Each observer is bound to getViewLifecycleOwner, so it stops receiving values once the view
    // is destroyed. A null LiveData means that stream is never observed, and updateList then never
    // draws.
    LiveData dateFilterData = dateFilterViewModel.loadDateFilter(this.dateRepository);
    if (dateFilterData != null)
    {
      dateFilterData.observe(getViewLifecycleOwner(), new Observer<DateFilter>()
      {
        @Override
        public final void onChanged(DateFilter dateFilter)
        {
          if (dateFilter != null)
          {
            ((DateFilterView)EnvelopeListFragment.this._$_findCachedViewById(ViewIds.dateFilterView)).setDate(dateFilter);
            EnvelopeListFragment.setDateRange(EnvelopeListFragment.this, dateFilter);
            // A new date range forces the adapter to reload.
            EnvelopeListFragment.refreshList(EnvelopeListFragment.this, true);
          }
        }
      });
    }
    FinanceViewModel financeViewModel = ViewModelProviders.of(this).get(FinanceViewModel.class);
    LiveData envelopeData = financeViewModel.getEnvelopes(this.accountRepository);
    if (envelopeData != null)
    {
      envelopeData.observe(getViewLifecycleOwner(), new Observer<List<Envelope>>()
      {
        @Override
        public final void onChanged(List<Envelope> envelopes)
        {
          if (envelopes != null)
          {
            EnvelopeListFragment.setAccounts(EnvelopeListFragment.this, envelopes);
            // A new envelope list forces the adapter to reload.
            EnvelopeListFragment.refreshList(EnvelopeListFragment.this, true);
          }
        }
      });
    }
    TransactionViewModel transactionViewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
    LiveData transactionData = transactionViewModel.getRecentTransactions(this.transactionRepository);
    if (transactionData != null)
    {
      transactionData.observe(getViewLifecycleOwner(), new Observer<List<Transaction>>()
      {
        @Override
        public final void onChanged(List<Transaction> transactionList)
        {
          if (transactionList != null)
          {
            EnvelopeListFragment.setTransactions(EnvelopeListFragment.this, transactionList);
            // Mask 1 makes the bridge substitute false, so new transaction data redraws without a
            // forced reload.
            EnvelopeListFragment.refreshList$default(EnvelopeListFragment.this, false, 1, null);
          }
        }
      });
    }
  }
  
  @Override
  public void onRemoved(RemovedItem removedItem)
  {
    Transaction transaction = removedItem.getTransactionItem().getTransaction();
    TransactionRepository repository = this.transactionRepository;
    // The transaction is archived (hidden) in the repository whether or not the event carries an
    // annotation.
    repository.archiveTransaction(transaction);
    List<Envelope> envelopes = this.accounts;
    // With an annotation, or before envelopes have loaded, the adapter row is not updated here.
    if ((envelopes != null) && (removedItem.getAnnotation() == null))
    {
      TransactionListAdapter listAdapter = this.adapter;
      // The removed row's position and the full envelope list are passed to the adapter.
      listAdapter.assignEnvelopes(removedItem.getPosition(), envelopes);
      Unit unit = Unit.INSTANCE;
    }
  }
  
  public void _$_clearFindViewByIdCache()
  {
    // Only the map's entries are removed; the map object stays allocated for reuse.
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  @Override
  public void onChanged()
  {
    // The adapter's change callback redraws with a forced reload, re-filtering from the current
    // fields.
    updateList(true);
  }
  
  /**
   * Receives the trend chosen in TypeView, stores it on the transaction repository and forces a
   * redraw, so the trend filter in updateList picks up the new value.
   */
  private final class TypeChangeListener
    extends Lambda
    implements Function1
  {
    TypeChangeListener()
    {
      // 1 is the lambda's arity, matching Function1.
      super(1);
    }
    
    @Override
    public Object invoke(Object trend)
    {
      applyType((Trend)trend);
      return Unit.INSTANCE;
    }
    
    public final void applyType(Trend trend)
    {
      EnvelopeListFragment.getTransactionRepository(EnvelopeListFragment.this).setTrend(trend);
      EnvelopeListFragment.refreshList(EnvelopeListFragment.this, true);
    }
  }
}

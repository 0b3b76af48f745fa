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
  private HashMap _$_findViewCache;
  private AccountRepository accountRepository;
  private List<Envelope> accounts;
  private TransactionListAdapter adapter;
  private DateFilter dateRange;
  private DateFilterRepository dateRepository;
  private List<Transaction> transactions;
  private TransactionRepository transactionRepository;
  
  /**
   * Static accessors let the listener classes read and write this fragment's private state.
   */
  public static final AccountRepository getAccountRepository(EnvelopeListFragment paramFragment)
  {
    return paramFragment.accountRepository;
  }
  
  public static final void setDateRange(EnvelopeListFragment paramFragment, DateFilter paramDateFilter)
  {
    paramFragment.dateRange = paramDateFilter;
  }
  
  public static final void setAccounts(EnvelopeListFragment paramFragment, List paramList)
  {
    paramFragment.accounts = paramList;
  }
  
  public static final void refreshList(EnvelopeListFragment paramFragment, boolean paramBoolean)
  {
    paramFragment.updateList(paramBoolean);
  }
  
  // Default-argument bridge: bit 0 of the mask means the flag was left out and becomes false.
  static void refreshList$default(EnvelopeListFragment paramFragment, boolean paramBoolean, int paramInt, Object paramObject)
  {
    paramFragment.updateList((paramInt & 1) != 0 ? false : paramBoolean);
  }
  
  public static final DateFilter getDateRange(EnvelopeListFragment paramFragment)
  {
    return paramFragment.dateRange;
  }
  
  public static final void setTransactions(EnvelopeListFragment paramFragment, List paramList)
  {
    paramFragment.transactions = paramList;
  }
  
  public static final DateFilterRepository getDateRepository(EnvelopeListFragment paramFragment)
  {
    return paramFragment.dateRepository;
  }
  
  public static final TransactionRepository getTransactionRepository(EnvelopeListFragment paramFragment)
  {
    return paramFragment.transactionRepository;
  }
  
  // Shows the transactions of the selected envelopes that fall inside the current date range.
  private final void updateList(boolean paramBoolean)
  {
    // Each observer fills in one of transactions, envelopes or date range, and they may arrive in
    // any order. Nothing is shown until all three are non-null, so earlier calls return silently.
    List localList = this.transactions;
    if (localList != null)
    {
      List<Envelope> localAccounts = this.accounts;
      if (localAccounts != null)
      {
        DateFilter localDateFilter = this.dateRange;
        if (localDateFilter != null)
        {
          // The selection is read back from the repository on every refresh, and the filter view
          // gets a fresh listener bound to this fragment each time.
          List<Envelope> localSelected = this.accountRepository.orderBySelectedIds(localAccounts);
          ((EnvelopeFilterView)_$_findCachedViewById(ViewIds.envelopeFilterView)).setEnvelopes(localAccounts, localSelected, new EnvelopeSelectListener(localAccounts, localList, this, paramBoolean));
          TransactionRepository localTransactionRepository = this.transactionRepository;
          // Trend.UNKNOWN means no type filter, so every transaction passes this step. Any other
          // type keeps only transactions of exactly that type.
          if (localTransactionRepository.getTrend() != Trend.UNKNOWN)
          {
            List localList1 = new ArrayList();
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
              Object localObject2 = localIterator.next();
              Transaction localTransaction = (Transaction)localObject2;
              TransactionRepository localTransactionRepository2 = this.transactionRepository;
              if (localTransactionRepository2.getTrend() == localTransaction.getTrend()) {
                localList1.add(localObject2);
              }
            }
            localList = localList1;
          }
          Collection localCollection = new ArrayList();
          Iterator localIterator = localList.iterator();
          while (localIterator.hasNext())
          {
            Object localObject1 = localIterator.next();
            Transaction localTransaction = (Transaction)localObject1;
            // Only the selected envelopes count, not all loaded ones, so an empty selection always
            // leads to the empty view.
            List localIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(localSelected, 10));
            Iterator<Envelope> localEnvelopeIterator = localSelected.iterator();
            while (localEnvelopeIterator.hasNext()) {
              localIds.add(localEnvelopeIterator.next().getId());
            }
            // Both bounds are inclusive: with start 100 and end 200, dates 100 and 200 are kept
            // and 201 is dropped.
            if ((localIds.contains(Long.valueOf(localTransaction.getEnvelopeId()))) && (localTransaction.getDate() >= localDateFilter.getStart()) && (localTransaction.getDate() <= localDateFilter.getEnd())) {
              localCollection.add(localObject1);
            }
          }
          List localResult = CollectionsKt.toList(localCollection);
          if (!localResult.isEmpty())
          {
            RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
            // 0 is View.VISIBLE and 8 is View.GONE. The list and the empty view are always
            // switched together so only one is on screen.
            localRecyclerView.setVisibility(0);
            EmptyView localEmptyView = (EmptyView)_$_findCachedViewById(ViewIds.emptyView);
            localEmptyView.setVisibility(8);
            TransactionListAdapter localAdapter = this.adapter;
            Context localContext = getContext();
            // The flag is true for date, envelope, type and adapter-requested refreshes, and false
            // when only the transaction list changed.
            localAdapter.reload(localContext, RemovedItemField.ENVELOPE_LIST, this, localResult, paramBoolean);
          }
          else
          {
            RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
            localRecyclerView.setVisibility(8);
            EmptyView localEmptyView = (EmptyView)_$_findCachedViewById(ViewIds.emptyView);
            localEmptyView.setVisibility(0);
            // The message is the "nothing by date" text, a line break, then the range as "start -
            // end".
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(getString(R.string.all_nothing_by_date));
            localStringBuilder.append("\n");
            localStringBuilder.append(TimeUtil.formatDayMonthYear(localDateFilter.getStart()));
            localStringBuilder.append(" - ");
            localStringBuilder.append(TimeUtil.formatDayMonthYear(localDateFilter.getEnd()));
            ((EmptyView)_$_findCachedViewById(ViewIds.emptyView)).setDescription(localStringBuilder.toString());
          }
        }
      }
    }
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cached views belong to the destroyed view, and clearing them keeps a recreated view from
    // reaching into the old hierarchy.
    _$_clearFindViewByIdCache();
  }
  
  /**
   * Caches views by id. Returns null when there is no view yet or after it is gone; that null is
   * not cached, so a later call looks again.
   */
  public View _$_findCachedViewById(int paramInt)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View localView2 = (View)this._$_findViewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null)
    {
      localView2 = getView();
      if (localView2 == null) {
        return null;
      }
      localView1 = localView2.findViewById(paramInt);
      this._$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(R.layout.fragment_transaction, paramViewGroup, false);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Repositories and the adapter are set up before the observers below are registered, since
    // their callbacks run updateList, which uses them.
    RepositoryProvider localRepositoryProvider = RepositoryProvider.INSTANCE;
    this.dateRepository = localRepositoryProvider.provideRecordStore(getContext());
    this.transactionRepository = localRepositoryProvider.provideTransactionRepository(getContext());
    this.accountRepository = localRepositoryProvider.provideStore(getContext());
    FragmentManager localFragmentManager = getFragmentManager();
    this.adapter = new TransactionListAdapter(localFragmentManager);
    RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
    // 1 is DividerItemDecoration.VERTICAL, matching the vertical LinearLayoutManager.
    localRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
    localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.recyclerView);
    localRecyclerView.setAdapter(this.adapter);
    ((EmptyView)_$_findCachedViewById(ViewIds.emptyView)).setImage(R.drawable.ic_empty_light_grey_48dp);
    ((EmptyView)_$_findCachedViewById(ViewIds.emptyView)).setActionLabel(0);
    TypeView localTypeView = (TypeView)_$_findCachedViewById(ViewIds.typeView);
    // The type selector starts from the type stored in the repository, the same value updateList
    // filters by.
    localTypeView.setType(this.transactionRepository.getTrend());
    ((TypeView)_$_findCachedViewById(ViewIds.typeView)).setTypeChangeListener(new TypeChangeListener());
    DateFilterView localDateFilterView = (DateFilterView)_$_findCachedViewById(ViewIds.dateFilterView);
    // Navigation only writes the moved period to the date repository. The list is not refreshed
    // here but by the date filter observer.
    DateFilterView.NavigationListener localNavigationListener = new DateFilterView.NavigationListener()
    {
      @Override
      public void next()
      {
        DateFilter localDateFilter = EnvelopeListFragment.getDateRange(EnvelopeListFragment.this);
        // Before the first date filter arrives the period name is null, and PeriodSection.fromName
        // receives null.
        PeriodSection localPeriodSection = PeriodSection.fromName(localDateFilter != null ? localDateFilter.getDate() : null);
        localPeriodSection.shiftBackward();
        DateFilterRepository localDateFilterRepository = EnvelopeListFragment.getDateRepository(EnvelopeListFragment.this);
        localDateFilterRepository.updateDateFilter(localPeriodSection, DateRange.PREVIOUS_DAY, false);
      }
      
      @Override
      public void previous()
      {
        DateFilter localDateFilter = EnvelopeListFragment.getDateRange(EnvelopeListFragment.this);
        PeriodSection localPeriodSection = PeriodSection.fromName(localDateFilter != null ? localDateFilter.getDate() : null);
        localPeriodSection.shiftForward();
        DateFilterRepository localDateFilterRepository = EnvelopeListFragment.getDateRepository(EnvelopeListFragment.this);
        localDateFilterRepository.updateDateFilter(localPeriodSection, DateRange.PREVIOUS_DAY, false);
      }
    };
    localDateFilterView.setCallback(localNavigationListener);
    DateFilterViewModel localDateFilterViewModel = ViewModelProviders.of(this).get(DateFilterViewModel.class);
    LiveData localLiveData = localDateFilterViewModel.loadDateFilter(this.dateRepository);
    if (localLiveData != null)
    {
      localLiveData.observe(this, new Observer<DateFilter>()
      {
        @Override
        public final void onChanged(DateFilter paramDateFilter)
        {
          // Null values are ignored, leaving the last date range in place.
          if (paramDateFilter != null)
          {
            ((DateFilterView)EnvelopeListFragment.this._$_findCachedViewById(ViewIds.dateFilterView)).setDate(paramDateFilter);
            // The range is stored before refreshing because updateList reads the field.
            EnvelopeListFragment.setDateRange(EnvelopeListFragment.this, paramDateFilter);
            EnvelopeListFragment.refreshList(EnvelopeListFragment.this, true);
          }
        }
      });
    }
    FinanceViewModel localFinanceViewModel = ViewModelProviders.of(this).get(FinanceViewModel.class);
    LiveData localLiveData1 = localFinanceViewModel.getEnvelopes(this.accountRepository);
    if (localLiveData1 != null)
    {
      localLiveData1.observe(this, new Observer<List<Envelope>>()
      {
        @Override
        public final void onChanged(List<Envelope> paramList)
        {
          if (paramList != null)
          {
            EnvelopeListFragment.setAccounts(EnvelopeListFragment.this, paramList);
            EnvelopeListFragment.refreshList(EnvelopeListFragment.this, true);
          }
        }
      });
    }
    TransactionViewModel localTransactionViewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
    LiveData localLiveData2 = localTransactionViewModel.getRecentTransactions(this.transactionRepository);
    if (localLiveData2 != null)
    {
      localLiveData2.observe(this, new Observer<List<Transaction>>()
      {
        @Override
        public final void onChanged(List<Transaction> paramList)
        {
          if (paramList != null)
          {
            EnvelopeListFragment.setTransactions(EnvelopeListFragment.this, paramList);
            // A new transaction list refreshes with the flag false. Mask 1 marks the flag as left
            // out, so the passed value is replaced by the default false.
            EnvelopeListFragment.refreshList$default(EnvelopeListFragment.this, false, 1, null);
          }
        }
      });
    }
  }
  
  @Override
  public void onRemoved(RemovedItem paramRemovedItem)
  {
    Transaction localTransaction = paramRemovedItem.getTransactionItem().getTransaction();
    TransactionRepository localTransactionRepository = this.transactionRepository;
    // The transaction is archived (hidden) in the repository whether or not the event carries an
    // annotation.
    localTransactionRepository.archiveTransaction(localTransaction);
    List<Envelope> localList = this.accounts;
    // With an annotation, or before envelopes have loaded, the adapter row is not updated here.
    if ((localList != null) && (paramRemovedItem.getAnnotation() == null))
    {
      TransactionListAdapter localAdapter = this.adapter;
      localAdapter.assignEnvelopes(paramRemovedItem.getPosition(), localList);
      Unit localUnit = Unit.INSTANCE;
    }
  }
  
  public void _$_clearFindViewByIdCache()
  {
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public void onChanged()
  {
    // Adapter callback that re-runs the filter with the flag true, like the user-driven changes.
    updateList(true);
  }
  
  private final class TypeChangeListener
    extends Lambda
    implements Function1
  {
    TypeChangeListener()
    {
      super(1);
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      applyType((Trend)paramObject);
      return Unit.INSTANCE;
    }
    
    public final void applyType(Trend paramTrend)
    {
      // The chosen type is kept in the repository rather than in this fragment, and the refresh
      // then applies it.
      EnvelopeListFragment.getTransactionRepository(EnvelopeListFragment.this).setTrend(paramTrend);
      EnvelopeListFragment.refreshList(EnvelopeListFragment.this, true);
    }
  }
}

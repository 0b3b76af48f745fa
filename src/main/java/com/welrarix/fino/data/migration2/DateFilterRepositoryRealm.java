/*
 * Returns the stored Realm DateFilter. When none is stored yet, it creates a default and saves it.
 * The default takes its date name, start and end from PeriodSection.LAST_30_DAYS.
 */
package com.welrarix.fino.data.migration2;

import com.welrarix.fino.common.model.PeriodSection;
import com.welrarix.fino.data.model.DateFilter;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class DateFilterRepositoryRealm {
  private final Realm realm;

  public DateFilterRepositoryRealm(Realm realm) {
    Intrinsics.checkParameterIsNotNull(realm, "realm");
    this.realm = realm;
    Intrinsics.checkExpressionValueIsNotNull(this.realm.where(DateFilter.class).findAll(), "realm.where(DateFilter::class.java).findAll()");
  }

  private DateFilter createDefaultDateFilter() {
    DateFilter dateFilter = new DateFilter();
    PeriodSection defaultPeriod = PeriodSection.LAST_30_DAYS;

    // Set values to the new date filter
    dateFilter.setDateCopy(defaultPeriod.name());
    dateFilter.setStartCopy(defaultPeriod.computeStart());
    dateFilter.setEndCopy(defaultPeriod.computeEnd());

    // Insert the date filter using a Realm transaction
    realm.executeTransaction(new InsertDateFilterTransaction(dateFilter));
    // This returns the local unmanaged object, not the managed copy the transaction stored, so
    // later changes to it are not saved.
    return dateFilter;
  }

  public final DateFilter getDateFilter() {
    DateFilter existingDateFilter = realm.where(DateFilter.class).findFirst();
    // An existing filter comes back as a live managed object, but a new default comes back
    // unmanaged.
    return existingDateFilter == null ? createDefaultDateFilter() : existingDateFilter;
  }
}

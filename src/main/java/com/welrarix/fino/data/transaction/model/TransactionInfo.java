/*
 * Read-only view of one transaction, manual or SMS-derived, as the composite repository returns
 * it: amount, date, currencies, balance, category and place.
 */
package com.welrarix.fino.data.transaction.model;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;

public interface TransactionInfo {
    long getId();

    String getBody();

    String getBank2();

    float getAmount();

    long getDate();

    Currency getCurrency();

    Trend getLocation();

    Currency getOriginalCurrency();

    float getBalance();

    long getCategoryId();

    String getAddress();

    double getLatitude();

    double getLongitude();
}

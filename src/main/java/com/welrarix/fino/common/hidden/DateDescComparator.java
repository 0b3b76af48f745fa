/*
 * Orders Transaction objects newest first by comparing the second argument's date to the first's;
 * a non-Transaction argument fails the cast.
 */
package com.welrarix.fino.common.hidden;

import com.welrarix.fino.data.transaction.Transaction;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DateDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((Transaction) t2).getDate()), Long.valueOf(((Transaction) t).getDate()));
    }
}

/*
 * Declares reads and writes of DateFilter records, with get returning a filter directly and
 * observe wrapping it in LiveData.
 */
package com.welrarix.fino.data.datefilter;

import androidx.lifecycle.LiveData;

public interface DateFilterDao {
   void insert(DateFilter dateFilter);

   DateFilter get();

   LiveData<DateFilter> observe();

   void clear();

   void update(DateFilter dateFilter);
}

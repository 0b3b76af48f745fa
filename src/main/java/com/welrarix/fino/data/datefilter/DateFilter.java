/*
 * Holds one date filter selection: start and end values, date and compare strings that default to
 * the names of a PeriodSection and a DateRange constant, and a flag for whether comparison is on.
 * Value equality, hashing and toString all cover the same six fields. Serializable lets the whole
 * object be passed in serialized form.
 */
package com.welrarix.fino.data.datefilter;

import com.welrarix.fino.common.model.DateRange;
import com.welrarix.fino.common.model.PeriodSection;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateFilter implements Serializable {
   /**
    * Has no setter, so a filter's id is fixed once it is constructed.
    */
   private int id;
   private long start;
   private long end;
   private String date;
   private String compare;
   private boolean isCompareEnabled;

   public final String getDate() {
      return this.date;
   }

   public final void setDate(String date) {
      Intrinsics.checkParameterIsNotNull(date, "<set-?>");
      this.date = date;
   }

   public final String getCompare() {
      return this.compare;
   }

   public final void setCompare(String compare) {
      Intrinsics.checkParameterIsNotNull(compare, "<set-?>");
      this.compare = compare;
   }

   public final boolean isCompareEnabled() {
      return this.isCompareEnabled;
   }

   public final void setCompareEnabled(boolean isCompareEnabled) {
      this.isCompareEnabled = isCompareEnabled;
   }

   public final int getId() {
      return this.id;
   }

   public final long getStart() {
      return this.start;
   }

   public final void setStart(long start) {
      this.start = start;
   }

   public final long getEnd() {
      return this.end;
   }

   public final void setEnd(long end) {
      this.end = end;
   }

   @Override
   public String toString() {
      return "DateFilter(id=" + this.id + ", start=" + this.start + ", end=" + this.end + ", date=" + this.date + ", compare=" + this.compare + ", isCompareEnable=" + this.isCompareEnabled + ")";
   }

   @Override
   public int hashCode() {
      // Each long is folded to an int by xoring its high and low 32 bits, and the fields are
      // combined with multiplier 31. It uses the same six fields as equals, so equal filters hash
      // alike.
      return ((((this.id * 31 + (int)(this.start ^ this.start >>> 32)) * 31 + (int)(this.end ^ this.end >>> 32)) * 31 + (this.date != null ? this.date.hashCode() : 0)) * 31 + (this.compare != null ? this.compare.hashCode() : 0)) * 31 + (this.isCompareEnabled ? 1 : 0);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DateFilter) {
            DateFilter filter = (DateFilter)other;
            if (this.id == filter.id && this.start == filter.start && this.end == filter.end && Intrinsics.areEqual(this.date, filter.date) && Intrinsics.areEqual(this.compare, filter.compare) && this.isCompareEnabled == filter.isCompareEnabled) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * date and compare must be non-null here and in their setters, while start and end are taken as
    * given with no ordering check.
    */
   public DateFilter(int id, long start, long end, String date, String compare, boolean isCompareEnabled) {
      Intrinsics.checkParameterIsNotNull(date, "date");
      Intrinsics.checkParameterIsNotNull(compare, "compare");
      this.id = id;
      this.start = start;
      this.end = end;
      this.date = date;
      this.compare = compare;
      this.isCompareEnabled = isCompareEnabled;
   }

   // Applies the default values for the arguments flagged in mask.
   public DateFilter(int id, long start, long end, String date, String compare, boolean isCompareEnabled, int mask, DefaultConstructorMarker marker) {
      // Bits 1, 8, 16 and 32 select id, date, compare and isCompareEnabled, while start and end
      // have no default and always pass through. For example, mask 9 (8 + 1) yields id 0 and date
      // set to the LAST_30_DAYS name, keeping the given compare and flag.
      this((mask & 1) != 0 ? 0 : id, start, end,
              (mask & 8) != 0 ? PeriodSection.LAST_30_DAYS.name() : date,
              (mask & 16) != 0 ? DateRange.PREVIOUS_MONTH.name() : compare,
              (mask & 32) != 0 ? false : isCompareEnabled);
   }
}

/*
 * Represents one filter that belongs to a category, holding an id, the owning categoryId, an
 * isWord flag and a filter text that may not be null. equals and hashCode compare all four fields,
 * so two instances with the same values are interchangeable as map keys or set entries. copy and
 * copy$default build a new instance in which the fields chosen by a bit mask are taken from an
 * existing filter.
 */
package com.welrarix.fino.data.categoryfilter;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryFilter implements Serializable {
    /**
     * An id of 0 is the default chosen by the mask constructor. RoomCategoryFilterDao stores 0 as
     * NULL so that SQLite assigns a real id.
     */
    private long id;
    private long categoryId;
    private boolean isWord;
    private String filterText;

    public final long getCategoryId() {
        return this.categoryId;
    }

    public final CategoryFilter copy(long id, long categoryId, boolean isWord, String filterText) {
        // A null filterText is rejected with an exception before any object is built.
        Intrinsics.checkParameterIsNotNull(filterText, "filterText");
        return new CategoryFilter(id, categoryId, isWord, filterText);
    }

    public CategoryFilter(long id, long categoryId, boolean isWord, String filterText) {
        Intrinsics.checkParameterIsNotNull(filterText, "filterText");
        this.id = id;
        this.categoryId = categoryId;
        this.isWord = isWord;
        this.filterText = filterText;
    }

    public final void setFilterText(String filterText) {
        Intrinsics.checkParameterIsNotNull(filterText, "<set-?>");
        this.filterText = filterText;
    }

    public final void setIsWord(boolean isWord) {
        this.isWord = isWord;
    }


    public final String getFilterText() {
        return this.filterText;
    }

    public final long getId() {
        return this.id;
    }

    public final boolean isWord() {
        return this.isWord;
    }

    @Override
    public boolean equals(Object other) {
        // A filter compared with itself returns true without checking its fields.
        if (this != other) {
            if (other instanceof CategoryFilter) {
                CategoryFilter filter = (CategoryFilter) other;
                // Intrinsics.areEqual compares the filter texts by value and handles null on
                // either side.
                if ((this.id == filter.id) && (this.categoryId == filter.categoryId) && (this.isWord == filter.isWord) && Intrinsics.areEqual(this.filterText, filter.filterText)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // The long is folded into an int by XORing its high and low 32-bit halves. For example,
        // both 1 and 1L<<32 hash to 1.
        int result = (int) (id ^ id >>> 32);
        long categoryId = this.categoryId;
        int categoryHash = (int) (categoryId ^ categoryId >>> 32);
        int wordFlag = this.isWord ? 1 : 0;

        // The field hashes are combined with multiplier 31. For id 1, categoryId 2 and isWord
        // true, the result is (1*31+2)*31+1 = 1024, before the text hash is added.
        result = (result * 31 + categoryHash) * 31 + wordFlag;
        String filterText = this.filterText;
        return result * 31 + (filterText != null ? filterText.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CategoryFilter(id=" + this.id + ", categoryId=" + this.categoryId + ", isWord=" + this.isWord + ", filterText=" + this.filterText + ")";
    }

    // Bit 0 of the mask selects the default id of 0.
    public CategoryFilter(long id, long categoryId, boolean isWord, String filterText, int mask, DefaultConstructorMarker marker) {
        // Only bit 0 of the mask is checked. When it is set, the id becomes 0 whatever value was
        // passed. The marker is not used.
        this((mask & 1) != 0 ? 0L : id, categoryId, isWord, filterText);
    }

    // Each set bit of the mask takes that property from the given filter.
    public static CategoryFilter copy$default(CategoryFilter filter, long id, long categoryId, boolean isWord, String filterText, int mask, Object marker) {
        // For example, mask 11 (bits 0, 1 and 3) keeps id, categoryId and filterText from filter
        // and takes isWord from the arguments. The marker argument is ignored.
        if ((mask & 1) != 0) {
            id = filter.id;
        }

        if ((mask & 2) != 0) {
            categoryId = filter.categoryId;
        }

        if ((mask & 4) != 0) {
            isWord = filter.isWord;
        }

        if ((mask & 8) != 0) {
            filterText = filter.filterText;
        }

        // Passing through copy means a null filterText that was not replaced from filter is still
        // rejected.
        return filter.copy(id, categoryId, isWord, filterText);
    }


}

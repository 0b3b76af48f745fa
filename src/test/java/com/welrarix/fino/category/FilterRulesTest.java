package com.welrarix.fino.category;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.CategoryFinder;

import org.junit.Test;

/** The matching rules a filter write re-categorises SMS with. */
public class FilterRulesTest {

    private static CategoryFilter filter(long categoryId, String text, boolean word) {
        return new CategoryFilter(0, categoryId, word, text);
    }

    private static long match(String body, CategoryFilter... filters) {
        return CategoryFinder.Companion.matchFilterId(asList(filters), body);
    }

    @Test
    public void wordFiltersMatchWholeWordsInAnyOrderFragmentsMatchInsideWords() {
        assertEquals(-1, match("Purchase COFFEEHOUSE 50 UAH", filter(1, "coffee", true)));
        assertEquals(1, match("Purchase Coffee house 50 UAH", filter(1, "coffee", true)));
        assertEquals(1, match("Purchase coffee house 50 UAH", filter(1, "house coffee", true)));
        assertEquals(-1, match("Purchase coffee bar 50 UAH", filter(1, "house coffee", true)));
        assertEquals(2, match("Purchase COFFEEHOUSE 50 UAH", filter(2, "coffee", false)));
    }

    @Test
    public void lastMatchingFilterWins() {
        assertEquals(2, match("coffee house", filter(1, "coffee", false), filter(2, "house", true)));
        assertEquals(1, match("coffee house", filter(2, "house", true), filter(1, "coffee", false)));
        assertEquals(1, match("coffee house", filter(1, "coffee", false), filter(3, "tea", true)));
    }

    /** A stored word filter with a sign in it matches as plain text and keeps the other filters working. */
    @Test
    public void wordFilterWithSignsIsPlainText() {
        assertEquals(2, match("coffee house", filter(1, "caf(e", true), filter(2, "house", true)));
        assertEquals(1, match("caf(e house", filter(1, "caf(e", true)));
    }
}

package com.welrarix.fino.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrarix.fino.bank.pattern.SumCurrencyRegex;

import org.junit.Test;

public class NamedPatternTest {

    /** UniversalBankParser's amount pattern has the card digits in an unnamed group before "sum". */
    @Test
    public void namedGroupAfterAnUnnamedOneReadsItsOwnText() {
        SumCurrencyRegex regex = new SumCurrencyRegex(
                "Perekaz\\spo\\s\\*(\\d{4}):\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})");
        assertTrue(regex.matchAndExtract("Perekaz po *1234: 1 500.00 UAH"));
        assertEquals("1 500.00", regex.getSum().trim());
        assertEquals("UAH", regex.getCurrency());
    }

    /** Non-capturing groups, look-arounds, escaped and bracketed parentheses are not counted. */
    @Test
    public void onlyCapturingGroupsAreCounted() {
        NamedPattern pattern = NamedPattern.compile("(?:a)(?<=a)\\((x)[(](?<n>y)(?!z)(?<m>w)?");
        assertEquals(1, pattern.indexOf("n"));
        assertEquals(2, pattern.indexOf("m"));
        assertEquals(-1, pattern.indexOf("missing"));
        NamedMatchResultImpl result = pattern.find("a(x(y");
        assertTrue(result.findNext());
        assertEquals("y", result.groupNamed("n"));
        assertEquals(null, result.groupNamed("m"));
        assertFalse(result.findNext());
    }
}

package com.welrarix.fino.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter that limits a field to decimal numbers.
 */
public class DecimalInputFilter implements InputFilter {

    private Pattern pattern;

    /**
     * Constructor for the custom decimal filter
     *
     * @param digits   digits before dot
     * @param decimals digits after dot
     */
    public DecimalInputFilter(int digits, int decimals) {

        // Allows an optional leading "-", up to digits integer digits and decimals fraction
        // digits: (5, 3) accepts "-12345.123". The alternation also accepts empty text or a lone ".".
        pattern = Pattern.compile("-?[0-9]{0," + digits + "}+((\\.[0-9]{0," + decimals + "})?)||(\\.)?");
    }

    /**
     * Filtering string
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Matches the text the field would hold after the edit. On a mismatch the
        // incoming text is replaced with nothing; null keeps the edit as typed.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        Matcher matcher = pattern.matcher(result);
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}

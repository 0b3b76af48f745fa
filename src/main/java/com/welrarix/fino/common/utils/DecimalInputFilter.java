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

        // Allows up to digits-1 integer digits and decimals-1 fraction digits: (5, 3) accepts
        // "1234.12". The alternation also accepts empty text or a lone ".".
        pattern = Pattern.compile("[0-9]{0," + (digits - 1) + "}+((\\.[0-9]{0," + (decimals - 1) + "})?)||(\\.)?");
    }

    /**
     * Filtering string
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Matches the field's current text, not the text after the edit. On a mismatch the
        // incoming text is replaced with nothing; null keeps the edit as typed.
        Matcher matcher = pattern.matcher(dest);
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}

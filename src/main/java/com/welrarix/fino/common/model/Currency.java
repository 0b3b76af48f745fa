/*
 * Maps currency codes to a display symbol and a string resource for the currency's name. The
 * constants are cached once in ALL and their names in NAMES, both in declaration order, so index i
 * of getNames matches ALL[i]. fromCode and getCurrencyByOrder resolve a code case-insensitively
 * against the constant names and fall back to UNKNOWN.
 */
package com.welrarix.fino.common.model;

import com.welrarix.fino.R;

import java.util.ArrayList;
import java.util.List;

public enum Currency {
    UNKNOWN("???", R.string.currency_unknown),
    UAH("грн", R.string.currency_ukraine),
    USD("$", R.string.currency_usa),
    EUR("€", R.string.currency_euro),
    RUB("руб", R.string.currency_russia),
    RUR("руб", R.string.currency_russia2),
    GEL("ლ", R.string.currency_georgia),
    HUF("Ft", R.string.currency_hungary),
    PLN("zł", R.string.currency_poland),
    BYR("Br", R.string.currency_belarus),
    BYN("Br", R.string.currency_belarus),
    AUD("$", R.string.currency_australia),
    ARS("$", R.string.currency_argentina),
    BRL("R$", R.string.currency_brazil),
    BGN("лв", R.string.currency_bulgaria),
    CAD("$", R.string.currency_canada),
    CNY("¥", R.string.currency_china),
    HRK("kn", R.string.currency_croatia),
    CZK("Kč", R.string.currency_czech),
    DKK("kr", R.string.currency_denmark),
    EGP("E£", R.string.currency_egypt),
    INR("₹", R.string.currency_india),
    ILS("₪", R.string.currency_israel),
    JPY("¥", R.string.currency_japan),
    MXN("$", R.string.currency_mexico),
    MDL("L", R.string.currency_moldova),
    NZD("$", R.string.currency_zealand),
    NOK("kr", R.string.currency_norway),
    RON("lei", R.string.currency_romania),
    LKR("රු", R.string.currency_srilanka),
    SEK("kr", R.string.currency_sweden),
    CHF("Fr", R.string.currency_swizz),
    TRY("lir", R.string.currency_turkey),
    AED("د.إ", R.string.currency_uae),
    GBP("£", R.string.currency_britan),
    NPR("रूपैयाँ", R.string.currency_nepal);
    /**
     * Public array shared by every caller and scanned by both fromCode and the static block below.
     */
    public static Currency[] ALL = values();
    private static ArrayList<String> NAMES = new ArrayList<>();

    static {
        // Runs after ALL is assigned, because static initializers run in source order; it adds one
        // name per constant, so NAMES has as many entries as ALL.
        for (Currency currency : ALL) {
            NAMES.add(currency.name());
        }
    }

    private String symbol;
    private int nameResId;

    Currency(String symbol, int nameResId) {
        this.symbol = symbol;
        this.nameResId = nameResId;
    }

    /**
     * Symbols repeat (several "$", two "руб"), so only the code identifies a constant. A null or
     * unmatched code gives UNKNOWN, because equalsIgnoreCase(null) is false; "usd" and "USD" both
     * give USD.
     */
    public static Currency fromCode(String code) {
        Currency result = UNKNOWN;
        for (Currency currency : ALL) {
            if (currency.name().equalsIgnoreCase(code)) {
                return currency;
            }
        }
        return result;
    }

    /** fromCode under the name the converter and the SMS parsers call it. */
    public static Currency getCurrencyByOrder(String code) {
        return fromCode(code);
    }

    /**
     * Returns the shared list itself, so a caller's changes show up in every later call.
     */
    public static List<String> getNames() {
        return NAMES;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getSymbol() {
        return symbol;
    }
}

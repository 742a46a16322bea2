/*
 * Number text for the screens: Arabic-Indic digits, and a 12-hour Arabic clock as TimeText writes it.
 */
package com.zalvarex.duaforfather;

public final class Num {
    private Num() {}

    /** 12 -> "١٢"; a minus sign stays as it is. */
    public static String ar(long n) {
        return n < 0 ? "-" + TimeText.digits(n) : TimeText.digits(n);
    }

    public static String ar(int n) { return ar((long) n); }

    /** "٣:٠٥ م" */
    public static String clock(long ms) { return TimeText.clock(ms); }
}

/*
 * Static helpers that format numbers and times in Arabic. digits maps each decimal character to an
 * Arabic-Indic digit, and clock, hours, minutes and until all build their text on it. clock reads
 * the time through Calendar.getInstance(), so it uses the device's default time zone.
 */
package com.zalvarex.duaforfather;

import java.util.Calendar;

/**
 * Shared time formatting. Everything here renders in Arabic with
 * Arabic-Indic digits, on a 12-hour clock.
 */
public final class TimeText {

    private static final char[] AR_DIGITS = {
        '\u0660','\u0661','\u0662','\u0663','\u0664',
        '\u0665','\u0666','\u0667','\u0668','\u0669'
    };

    private TimeText() {}

    /** 1234 -> "١٢٣٤" */
    public static String digits(long number) {
        // The sign is dropped, so -5 renders as "٥".
        String s = String.valueOf(Math.abs(number));
        StringBuilder out = new StringBuilder(s.length());
        // Subtracting '0' turns each character into a table index, so '7' picks AR_DIGITS[7].
        for (int i = 0; i < s.length(); i++) out.append(AR_DIGITS[s.charAt(i) - '0']);
        return out.toString();
    }

    /** 4 -> "٠٤" */
    private static String two(int number) {
        // Minutes below 10 get a leading Arabic zero, so 5 becomes "٠٥".
        return (number < 10 ? "٠" : "") + digits(number);
    }

    /** 16 -> 4, 12 -> 12, 0 -> 12 */
    public static int hour12(int hour24) {
        // 16 % 12 gives 4, and both 0 and 12 give 0, which becomes 12.
        int h = hour24 % 12;
        return h == 0 ? 12 : h;
    }

    /** "٣:٤٥ م" */
    public static String clock(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // HOUR_OF_DAY is 0 to 23, so marker still sees the 24-hour value. For example, 15:45 gives
        // "٣:٤٥ م".
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        return digits(hour12(h)) + ":" + two(m) + " " + marker(h);
    }

    static String hours(long h) {
        if (h == 1) return "ساعة";
        if (h == 2) return "ساعتين";
        // 3 to 10 take the plural form and 11 up take the singular form, so 5 gives "٥ ساعات" and
        // 11 gives "١١ ساعة".
        return h <= 10 ? digits(h) + " ساعات" : digits(h) + " ساعة";
    }

    static String minutes(long m) {
        if (m == 1) return "دقيقة";
        if (m == 2) return "دقيقتين";
        return m <= 10 ? digits(m) + " دقائق" : digits(m) + " دقيقة";
    }

    /**
     * "بعد ساعتين و٣٠ دقيقة" - hours and minutes, never seconds.
     */
    public static String until(long millis) {
        // Division truncates leftover seconds, so 119 seconds counts as 1 minute. Negative input
        // clamps to 0.
        long totalMin = Math.max(0, millis / 60_000L);
        if (totalMin <= 0) return "بعد أقل من دقيقة";
        long h = totalMin / 60;
        long m = totalMin % 60;
        StringBuilder out = new StringBuilder("بعد ");
        if (h > 0) {
            out.append(hours(h));
            // Minutes are added only when nonzero. For example, 150 minutes splits into 2 and 30,
            // giving "بعد ساعتين و٣٠ دقيقة".
            if (m > 0) { out.append(" و"); out.append(minutes(m)); }
        } else {
            out.append(minutes(m));
        }
        return out.toString();
    }

    /** Marker letter: "ص" before midday, "م" from 12 on. */
    public static String marker(int hour24) {
        // Hour 12 already counts as afternoon.
        return hour24 < 12 ? "ص" : "م";
    }
}

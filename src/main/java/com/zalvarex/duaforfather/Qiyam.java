/*
 * Finds when the last third of the night begins from prayer times, moves that start a day ahead
 * once it has passed, and formats it with the matching fajr for display.
 */
package com.zalvarex.duaforfather;

import android.content.Context;

import java.util.Calendar;

/** The last third of the night. */
public final class Qiyam {

    private Qiyam() {}

    /** Start of the last third of the night: the span up to tomorrow's fajr, split in three, the last part. */
    public static long lastThird(Context c) {
        // Index 3 of today's times starts the night and index 0 of tomorrow's ends it. From 18:00
        // to 05:00 is 11 hours, so the last third begins at 01:20.
        long sunset = PrayerTimes.timesFor(c, Calendar.getInstance())[3];
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        long dawn = PrayerTimes.timesFor(c, tomorrow)[0];
        long span = dawn - sunset;
        if (span <= 0) return 0;
        return dawn - span / 3;
    }

    public static long next(Context c) {
        long now = System.currentTimeMillis();
        long t = lastThird(c);
        // A start less than a minute away counts as passed, and the next night is taken as exactly
        // 24 hours later.
        if (t > now + 60000L) return t;
        return t + 86_400_000L; // past tonight's, point at tomorrow's — never a time that is gone
    }

    /** A short line for the screen: when it begins and when it ends. */
    public static String window(Context c) {
        long t = next(c);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(t);
        Calendar end = (Calendar) at.clone();
        // A start before noon ends at fajr of the start's date; a later start ends at the next
        // day's fajr.
        if (at.get(Calendar.HOUR_OF_DAY) < 12) {
            // a morning start — take that day's fajr
            end.setTimeInMillis(PrayerTimes.timesFor(c, end)[0]);
        } else {
            end.add(Calendar.DAY_OF_YEAR, 1);
            end.setTimeInMillis(PrayerTimes.timesFor(c, end)[0]);
        }
        return "من " + Num.clock(t) + " لحد الفجر " + Num.clock(end.getTimeInMillis());
    }
}

/*
 * Today's date as Arabic text, once on the Hijri calendar (Umm al-Qura) and once on the Gregorian.
 */
package com.zalvarex.duaforfather;

import android.icu.util.IslamicCalendar;

import java.util.Calendar;

public final class Hijri {
    private Hijri() {}

    static final String[] MONTHS = {"محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى",
            "جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};
    private static final String[] GREG = {"يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو",
            "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"};

    /** The Hijri day, month (0-based) and year of a moment. */
    static int[] of(long ms) {
        IslamicCalendar h = new IslamicCalendar();
        h.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        h.setTimeInMillis(ms);
        return new int[]{h.get(IslamicCalendar.DAY_OF_MONTH), h.get(IslamicCalendar.MONTH),
                h.get(IslamicCalendar.YEAR)};
    }

    public static String hijri() {
        int[] d = of(System.currentTimeMillis());
        return Num.ar(d[0]) + " " + MONTHS[d[1]] + " " + Num.ar(d[2]) + " هـ";
    }

    public static String gregorian() {
        Calendar c = Calendar.getInstance();
        return Num.ar(c.get(Calendar.DAY_OF_MONTH)) + " " + GREG[c.get(Calendar.MONTH)] + " "
                + Num.ar(c.get(Calendar.YEAR));
    }
}

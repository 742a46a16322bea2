/*
 * The evening fasting reminder: names tomorrow when it is a day the Sunnah asks to fast
 * (Monday, Thursday, the white days 13-15 of the Hijri month, Arafah and Ashura), else null.
 */
package com.zalvarex.duaforfather;

import java.util.Calendar;

public final class Fasting {
    private Fasting() {}

    public static String reminder() {
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_YEAR, 1);
        int[] h = Hijri.of(t.getTimeInMillis());
        if (h[1] == 11 && h[0] == 9) return "بكرة يوم عرفة";
        if (h[1] == 0 && h[0] == 10) return "بكرة يوم عاشوراء";
        if (h[0] >= 13 && h[0] <= 15) return "بكرة من الأيام البيض";
        int d = t.get(Calendar.DAY_OF_WEEK);
        if (d == Calendar.MONDAY) return "بكرة الاتنين";
        if (d == Calendar.THURSDAY) return "بكرة الخميس";
        return null;
    }
}

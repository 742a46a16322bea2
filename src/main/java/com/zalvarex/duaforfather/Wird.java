/*
 * Records, for each calendar day, whether the daily reading was marked done, and maps the day of
 * the year to one of 30 parts with their starting surah and verse. Each flag has its own key in
 * the "dua_prefs" preferences, built by keyFor from a day offset counted back from today; done,
 * isDone, setDone, doneCount and dayNumber all use that offset scheme.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/** تتبع الورد اليومي: قراءة الحزب تُرصد يدويا بضغطة واحدة وتُحفظ كل يوم بذاته. */
public final class Wird {

    private Wird() {}

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("dua_prefs", Context.MODE_PRIVATE);
    }

    /** رقم جزء اليوم بتدوير 30 يوما عبر يوم السنة (باقي قسمة يوم السنة على 30 ثم + 1). */
    public static int juzToday() {
        int doy = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Day 45 gives 45 % 30 + 1 = 16, and day 30 gives 1. The cycle restarts from the new
        // day-of-year count every January.
        return (doy % 30) + 1;
    }

    /** نص عربي جاهز: «الجزء ٨». */
    public static String juzText() {
        return "الجزء " + AlarmReceiver.arNum(juzToday());
    }

    /**
     * offset 0 is today and 1 is yesterday. Calendar.add crosses year boundaries, so offset 1 on
     * January 1 gives the key for the last day of the previous year.
     */
    private static String keyFor(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -offset);
        return "wird_" + c.get(Calendar.YEAR) + "_" + c.get(Calendar.DAY_OF_YEAR);
    }

    /** هل تم الحزب اليوم؟ */
    public static boolean done(Context c) {
        return isDone(c, 0);
    }

    public static boolean isDone(Context c, int offset) {
        return prefs(c).getBoolean(keyFor(offset), false);
    }

    public static void setDone(Context c, boolean v) {
        prefs(c).edit().putBoolean(keyFor(0), v).apply();
    }

    /** رقم اليوم في الشهر. */
    public static int dayNumber(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -offset);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** عدد الأيام المكتملة في آخر days يوم. */
    public static int doneCount(Context c, int days) {
        int n = 0;
        // Covers today and the days - 1 days before it. A days value of 0 or less returns 0.
        for (int i = 0; i < days; i++) {
            if (isDone(c, i)) n++;
        }
        return n;
    }

    /** إجمالي أيام الحزب المسجلة. */
    public static int totalDone(Context c) {
        int n = 0;
        // Counts every true flag stored under the "wird_" prefix, ignoring other keys in the
        // shared preferences file.
        for (String k : prefs(c).getAll().keySet()) {
            if (k != null && k.startsWith("wird_") && prefs(c).getBoolean(k, false)) n++;
        }
        return n;
    }

    /** أول آية (سورة، آية) لكل جزء من أجزاء القرآن الـ30. */
    private static final int[][] JUZ_START = {
        {1, 1}, {2, 142}, {2, 253}, {3, 93}, {4, 24}, {4, 148}, {5, 82},
        {6, 111}, {7, 88}, {8, 41}, {9, 93}, {11, 6}, {12, 53}, {15, 1},
        {17, 1}, {18, 75}, {21, 1}, {23, 1}, {25, 21}, {27, 56}, {29, 46},
        {33, 31}, {36, 28}, {39, 32}, {41, 47}, {46, 1}, {51, 31}, {58, 1},
        {67, 1}, {78, 1}
    };

    /** {سورة، آية} لبداية الجزء juz (1..30). */
    public static int[] juzStart(int juz) {
        // Out-of-range input is clamped: 0 returns part 1's start and 31 returns part 30's. The
        // returned array is the table's own row, so changing it changes the table.
        int i = Math.max(1, Math.min(30, juz)) - 1;
        return JUZ_START[i];
    }

    /** بداية جزء اليوم. */
    public static int[] todayStart() {
        return juzStart(juzToday());
    }
}

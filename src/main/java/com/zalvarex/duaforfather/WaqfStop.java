/*
 * Where reading stopped last: the surah (1-based) and ayah, kept in "dua_prefs".
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

public final class WaqfStop {
    private WaqfStop() {}

    /**
     * Every read and write goes through the preferences file named by Scheduler.PREFS in private
     * mode, so the accessors below share one stored surah and ayah pair.
     */
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(Scheduler.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A stored surah of 0, the default when nothing was saved, means there is no stop; any value
     * of 1 or more counts as one.
     */
    public static boolean has(Context c) { return surah(c) >= 1; }

    public static int surah(Context c) { return prefs(c).getInt("waqf_surah", 0); }

    public static int ayah(Context c) { return prefs(c).getInt("waqf_ayah", 1); }

    /**
     * Both keys go into one edit, and apply() updates memory at once, so later surah() and ayah()
     * calls see the pair together.
     */
    public static void set(Context c, int surah, int ayah) {
        prefs(c).edit().putInt("waqf_surah", surah).putInt("waqf_ayah", ayah).apply();
    }
}

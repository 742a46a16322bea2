/*
 * Defines a fixed list of daily tasks, each with a target count, and stores each day's progress in
 * SharedPreferences as one string per day. tasks builds the list on first use and caches it. count
 * parses one task's number out of a day's string, and setCount rebuilds that whole string from
 * every task's current count. done and percent derive completion from those counts. Days are
 * addressed by dayKey strings, stored under a "d_" prefix.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** "حسابي" -- the daily worship scorecard: a fixed list of tasks,
 *  each with a target count, stored per day. */
public final class DailyAccount {
    private DailyAccount() {}

    /** One measurable daily task. {@link #target} is how many full
     *  cycles make it "done"; {@link #label} is the text shown for it. */
    public static final class Task {
        /**
         * Used as the key inside the stored "id:count" pairs, so it cannot contain a comma or a
         * colon without breaking parsing.
         */
        public final String id;
        public final String label;
        public final int target;
        /** Prayer bucket: 0 = fajr, 1 = dhuhr, 2 = asr, 3 = maghrib,
         *  4 = isha, -1 = not tied to one of the five. */
        public final int prayer;
        Task(String id, String label, int target, int prayer) {
            this.id = id; this.label = label; this.target = target;
            this.prayer = prayer;
        }
    }

    /**
     * Ordered to match Task.prayer's bucket numbers, so PRAYERS[t.prayer] names a task's prayer
     * whenever prayer is not -1.
     */
    public static final String[] PRAYERS =
            {"الفجر", "الظهر", "العصر", "المغرب", "العشاء"};

    /** The sources line for the rawatib targets. */
    public static final String RAWATIB_SOURCE =
            "السنن الرواتب: ركعتان قبل الفجر، وأربع قبل الظهر "
                    + "وركعتان بعدها، وركعتان بعد المغرب، وركعتان "
                    + "بعد العشاء - صحيح مسلم ٧٢٨";

    /**
     * Built on the first call to tasks() and reused afterwards; callers receive this same array,
     * not a copy.
     */
    private static Task[] tasks;

    public static Task[] tasks() {
        if (tasks != null) return tasks;
        // The adhkar target follows the length of AdhkarSalah.ALL but is held at no less than 1,
        // because a target of 0 would count as done with no progress.
        int adhkarN = Math.max(1, AdhkarSalah.ALL.length);
        List<Task> list = new ArrayList<Task>();
        list.add(new Task("fajr_sunnah", "سنة الفجر (٢)", 2, 0));
        list.add(new Task("fajr_adhkar", "أذكار بعد الصلاة ("
                + Num.ar(adhkarN) + ")", adhkarN, 0));
        list.add(new Task("dhuhr_qabli", "السنة القبلية (٤)", 4, 1));
        list.add(new Task("dhuhr_badi", "السنة البعدية (٢)", 2, 1));
        list.add(new Task("dhuhr_adhkar", "أذكار بعد الصلاة ("
                + Num.ar(adhkarN) + ")", adhkarN, 1));
        list.add(new Task("asr_adhkar", "أذكار بعد الصلاة ("
                + Num.ar(adhkarN) + ")", adhkarN, 2));
        list.add(new Task("maghrib_badi", "السنة البعدية (٢)", 2, 3));
        list.add(new Task("maghrib_adhkar", "أذكار بعد الصلاة ("
                + Num.ar(adhkarN) + ")", adhkarN, 3));
        list.add(new Task("isha_badi", "السنة البعدية (٢)", 2, 4));
        list.add(new Task("isha_adhkar", "أذكار بعد الصلاة ("
                + Num.ar(adhkarN) + ")", adhkarN, 4));
        list.add(new Task("wird", "ورد القرآن (جزء النهاردة)", 1, -1));
        list.add(new Task("tasbih", "سبحة (٣٣)", 33, -1));
        list.add(new Task("father_dua", "دعاء الوالد بعد الصلاة", 1, -1));
        // The assignment fills the cache, and the same array is returned.
        return tasks = list.toArray(new Task[0]);
    }

    public static int total() { return tasks().length; }

    // ── Day keys ──────────────────────────────────────

    /** The day a given Calendar falls on, as "yyyy-mm-dd". */
    public static String dayKey(Calendar c) {
        // Calendar.MONTH is zero-based, hence the +1; month 0 and day 7 end in "-01-07". The year
        // is not padded.
        return c.get(Calendar.YEAR) + "-" + pad(c.get(Calendar.MONTH) + 1)
                + "-" + pad(c.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Pads single digits to two characters so that keys for the same day always match as strings.
     */
    private static String pad(int n) { return n < 10 ? "0" + n : "" + n; }

    // ── Store ─────────────────────────────────────────

    public static final String PREFS = "daily_account";
    private static SharedPreferences p(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The count for one task on a day; {@code key} is a {@link #dayKey}.
     *  Stored as "id:count" pairs joined by commas. */
    public static int count(Context c, String key, String taskId) {
        // A day with nothing stored reads as an empty string, and every task on it counts 0.
        String raw = p(c).getString("d_" + key, "");
        if (raw.length() == 0) return 0;
        for (String pair : raw.split(",")) {
            int colon = pair.indexOf(':');
            // Skips fragments with no colon or with an empty id before the colon.
            if (colon <= 0) continue;
            if (pair.substring(0, colon).equals(taskId)) {
                try {
                    // A count that does not parse makes this task read 0; the search stops here
                    // rather than looking for a later pair.
                    return Integer.parseInt(pair.substring(colon + 1).trim());
                } catch (Exception ignore) { return 0; }
            }
        }
        return 0;
    }

    public static void setCount(Context c, String key, String taskId, int v) {
        // Every current count is read before the one change is applied, because the day's string
        // is rebuilt from all of them; stored pairs whose id matches no task are dropped by the
        // rewrite.
        int[] counts = new int[tasks().length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = count(c, key, tasks()[i].id);
        }
        for (int i = 0; i < counts.length; i++) {
            // An id that matches no task changes nothing but still rewrites the string. With
            // tasbih (target 33), a value of 40 stores 33 and -1 stores 0.
            if (tasks()[i].id.equals(taskId)) {
                // Clamped to [0, target].
                counts[i] = Math.max(0, Math.min(tasks()[i].target, v));
                // Today's Quran wird is the reading that Stats shows through Wird.
                if (taskId.equals("wird") && key.equals(dayKey(Calendar.getInstance()))) {
                    Wird.setDone(c, counts[i] >= tasks()[i].target);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            // Zero counts are left out, so a day with no progress is stored as an empty string,
            // which count reads back as 0 for every task.
            if (counts[i] <= 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(tasks()[i].id).append(':').append(counts[i]);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate count call sees the new value.
        p(c).edit().putString("d_" + key, sb.toString()).apply();
    }

    /** How many tasks are finished on the given day. */
    public static int done(Context c, String key) {
        int done = 0;
        for (Task t : tasks()) {
            // A task counts as done once it reaches its target; setCount never stores more than
            // that.
            if (count(c, key, t.id) >= t.target) done++;
        }
        return done;
    }

    public static int percent(Context c, String key) {
        int total = total();
        if (total == 0) return 0;
        // Rounded to the nearest whole percent: 7 of 13 tasks done gives 700/13 ≈ 53.8, shown as
        // 54.
        return Math.round(done(c, key) * 100f / total);
    }

}

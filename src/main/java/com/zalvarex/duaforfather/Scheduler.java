/*
 * Stores every user setting in one private SharedPreferences file and turns those settings into
 * AlarmManager alarms that are delivered to AlarmReceiver. refresh is the scheduling entry point.
 * It first clears everything through cancelAll. If the master switch is on, it then books up to
 * twenty prayer slots over four days and fifteen father-dua slots placed ten minutes after each
 * prayer. It also books the next occurrence of each enabled extra reminder. Each alarm is
 * identified by its action plus a fixed request code, so refresh and cancelAll must use the same
 * codes. Prayer times come from PrayerTimes.timesFor, and indices 0 to 4 are read for each day.
 */
package com.zalvarex.duaforfather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

/** Schedules the prayer alarms and all reminders, and holds the app's settings. */
public final class Scheduler {
    private Scheduler() {}

    /**
     * refresh fills these slots five per day, so 20 covers four days. Each slot gets request code
     * BASE_REQUEST + slot, which runs from 4200 to 4219.
     */
    public static final int SLOTS = 20;
    private static final int BASE_REQUEST = 4200;
    public static final String PREFS = "dua_prefs";
    public static final String KEY_ENABLED = "enabled";

    /**
     * refresh checks this master switch before booking anything. It defaults to true, so a fresh
     * install schedules alarms without the user turning anything on.
     */
    public static boolean isEnabled(Context c) {
        return prefs(c).getBoolean(KEY_ENABLED, true);
    }
    public static void setEnabled(Context c, boolean on) {
        prefs(c).edit().putBoolean(KEY_ENABLED, on).apply();
    }
    /** تذكير أسبوعي يوم الجمعة الساعة 11 صباحاً. */
    public static final String KEY_SILA = "sila";
    /**
     * Paired with request code 9108 in both refresh and cancelAll.
     */
    public static final String A_SILA = "com.zalvarex.duaforfather.SILA";

    public static boolean isSila(Context c) { return prefs(c).getBoolean(KEY_SILA, false); }
    public static void setSila(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_SILA, on).apply(); }

    public static final String KEY_SALAH_ADHKAR = "salah_adhkar";

    public static boolean isSalahAdhkar(Context c) { return prefs(c).getBoolean(KEY_SALAH_ADHKAR, true); }
    public static void setSalahAdhkar(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_SALAH_ADHKAR, on).apply(); }

    /** رسالة يوم الجمعة. */
    public static final String KEY_FRIDAY = "friday";
    public static final String A_FRIDAY = "com.zalvarex.duaforfather.FRIDAY";

    /** تنبيه يوم الجمعة قبل الصلاة الثانية من اليوم بساعتين. */
    public static final String KEY_JUMUAH = "jumuah_early";
    public static final String A_JUMUAH = "com.zalvarex.duaforfather.JUMUAH";

    /** تذكير ساعة الإجابة يوم الجمعة عند موعد الصلاة الثالثة. */
    public static final String KEY_IJABA = "ijaba";
    public static final String A_IJABA = "com.zalvarex.duaforfather.IJABA";

    /** دعاء قبل الفجر بنصف ساعة. */
    public static final String KEY_PREFAJR = "prefajr";
    public static final String A_PREFAJR = "com.zalvarex.duaforfather.PREFAJR";

    /** سنة الوتر — يومياً قبل الفجر بساعة. */
    public static final String KEY_WITR = "witr";
    public static final String A_WITR = "com.zalvarex.duaforfather.WITR";

    /** تذكير قيام الليل. */
    public static final String KEY_QIYAM = "qiyam";
    public static final String A_QIYAM = "com.zalvarex.duaforfather.QIYAM";

    public static boolean isQiyam(Context c) { return prefs(c).getBoolean(KEY_QIYAM, false); }
    public static void setQiyam(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_QIYAM, on).apply(); }

    /** آية الكرسي — يومياً في الوقت المختار. */
    public static final String KEY_KURSI = "kursi";
    public static final String A_KURSI = "com.zalvarex.duaforfather.KURSI";
    public static final String KEY_KURSI_HOUR = "kursi_hour";
    public static final String KEY_KURSI_MIN = "kursi_min";

    public static boolean isKursi(Context c) { return prefs(c).getBoolean(KEY_KURSI, true); }
    public static void setKursi(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_KURSI, on).apply(); }
    public static int kursiHour(Context c) { return prefs(c).getInt(KEY_KURSI_HOUR, 22); }
    public static int kursiMinute(Context c) { return prefs(c).getInt(KEY_KURSI_MIN, 30); }
    public static void setKursiTime(Context c, int h, int m) {
        prefs(c).edit().putInt(KEY_KURSI_HOUR, h).putInt(KEY_KURSI_MIN, m).apply();
    }

    public static boolean isWitr(Context c) { return prefs(c).getBoolean(KEY_WITR, true); }
    public static void setWitr(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_WITR, on).apply(); }

    public static boolean isIjaba(Context c) { return prefs(c).getBoolean(KEY_IJABA, true); }
    public static void setIjaba(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_IJABA, on).apply(); }

    public static boolean isFriday(Context c) { return prefs(c).getBoolean(KEY_FRIDAY, true); }
    public static void setFriday(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_FRIDAY, on).apply(); }

    public static boolean isJumuah(Context c) { return prefs(c).getBoolean(KEY_JUMUAH, false); }
    public static void setJumuah(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_JUMUAH, on).apply(); }

    /** دعاء للأب بعد كل صلاة. */
    public static final String KEY_FATHER_DUA = "father_dua";
    public static final String A_FATHER_DUA = "com.zalvarex.duaforfather.FATHER_DUA";
    /**
     * refresh fills these five per day from today, using request codes 9200 to 9214.
     */
    public static final int FATHER_SLOTS = 15; // ثلاثة أيام
    public static final long FATHER_DELAY_MS = 10 * 60 * 1000L; // بعد الصلاة بعشر دقائق

    public static boolean isFatherDua(Context c) { return prefs(c).getBoolean(KEY_FATHER_DUA, true); }
    public static void setFatherDua(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_FATHER_DUA, on).apply(); }

    public static final String KEY_FASTING = "fasting";
    public static final String A_FASTING = "com.zalvarex.duaforfather.FASTING";
    public static boolean isFasting(Context c) { return prefs(c).getBoolean(KEY_FASTING, true); }
    public static void setFasting(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_FASTING, on).apply(); }

    /** الصورة التي تُختار عند عرض الذكر. */
    public static final String KEY_PHOTO = "photo";
    /**
     * The value goes through Photos.clamp on both read and write, and the default is 1.
     */
    public static int getPhoto(Context c) { return Photos.clamp(prefs(c).getInt(KEY_PHOTO, 1)); }
    public static void setPhoto(Context c, int v) { prefs(c).edit().putInt(KEY_PHOTO, Photos.clamp(v)).apply(); }

    /** القوائم التي يمكن أن يأتي منها تنبيه الأذان. */
    public static final String[] ALERT_NAMES = {"الأذان", "دعاء لأي ميت", "دعاء لأبي"};

    /**
     * Names are compared after bare(), so a leading ال prefix on either side doesn't matter. If no
     * list matches, this returns DuaLists.FATHER_LIST instead of -1, so the result is always a
     * list index.
     */
    private static int indexOfList(String name) {
        String want = bare(name);
        for (int i = 0; i < DuaLists.count(); i++)
            if (bare(DuaLists.list(i).name).equals(want)) return i;
        return DuaLists.FATHER_LIST;
    }
    /** يحوّل اسم القائمة المختار إلى رقمها الحالي. */
    public static int alertListIndex(String name) { return indexOfList(name); }

    /** القائمة التي يأتي منها تنبيه الأذان (تُختار من الإعدادات). */
    private static final String KEY_ADHAN_ALERT = "adhan_alert";
    private static final String KEY_ADHAN_ITEM = "adhan_item";
    /** تذكير الملاحظات المعلّقة الساعة 9 صباحاً. */
    public static final String A_NOTE = "com.zalvarex.duaforfather.NOTE";

    /**
     * The default is the index of the list whose name matches الأذان. A stored value outside 0 to
     * LISTS.length - 1 falls back to that default, e.g. a stored 7 with five lists.
     */
    public static int adhanAlert(Context c) {
        int i = indexOfList("الأذان");
        int v = prefs(c).getInt(KEY_ADHAN_ALERT, i);
        return (v >= 0 && v < DuaLists.LISTS.length) ? v : i;
    }

    public static void setAdhanAlert(Context c, int list) {
        // wrapList is applied before saving, so the stored value is already wrapped.
        prefs(c).edit().putInt(KEY_ADHAN_ALERT, DuaLists.wrapList(list)).apply();
    }

    /** اسم محتوى تنبيه الأذان كما يُعرض في القائمة. */
    public static String adhanAlertName(Context c) {
        // When the bare forms match, the list's name is mapped back to the matching ALERT_NAMES
        // spelling so the label agrees with the settings options. Otherwise the list's own name is
        // returned unchanged.
        String n = DuaLists.list(adhanAlert(c)).name;
        String w = bare(n);
        for (String s : ALERT_NAMES) if (bare(s).equals(w)) return s;
        return n;
    }

    /**
     * Trims the string, then keeps stripping a leading ال while more than three characters remain.
     * For example, الأذان (6 chars) becomes أذان (4) and stops because it no longer starts with
     * ال. Null becomes the empty string.
     */
    private static String bare(String s) {
        if (s == null) return "";
        String r = s.trim();
        while (r.length() > 3 && r.startsWith("ال")) r = r.substring(2);
        return r;
    }

    /** بداية محتوى تنبيه الأذان، 34 حرفاً على الأكثر. */
    public static String adhanAlertFirstLine(Context c) {
        // Uses peekAdhanItem so that showing the preview doesn't advance the rotation. Newlines
        // become spaces. Text longer than 34 characters is cut to 34, trimmed, and given an
        // ellipsis.
        int l = adhanAlert(c);
        DuaLists.Item it = DuaLists.item(l, peekAdhanItem(c, l));
        if (it == null || it.text == null) return "";
        String t = it.text.replace('\n', ' ').trim();
        if (t.length() > 34) t = t.substring(0, 34).trim() + "…";
        return t;
    }

    /** يعطي فهرس تنبيه الأذان التالي ويقدّم المؤشر. */
    public static int nextAdhanItem(Context c, int list) {
        // One pointer under KEY_ADHAN_ITEM serves every list and is reduced modulo the given
        // list's size. For example, a stored 7 with n = 5 returns 2 and saves 3. An empty list
        // returns 0 and leaves the pointer untouched.
        int n = DuaLists.list(list).items.length;
        if (n <= 0) return 0;
        int i = prefs(c).getInt(KEY_ADHAN_ITEM, 0) % n;
        prefs(c).edit().putInt(KEY_ADHAN_ITEM, (i + 1) % n).apply();
        return i;
    }

    /** يعطي فهرس تنبيه الأذان الحالي دون أن يقدّمه. */
    public static int peekAdhanItem(Context c, int list) {
        // Does the same modulo read as nextAdhanItem but writes nothing. A negative remainder is
        // reported as 0.
        int n = DuaLists.list(list).items.length;
        if (n <= 0) return 0;
        int i = prefs(c).getInt(KEY_ADHAN_ITEM, 0) % n;
        return i >= 0 ? i : 0;
    }

    /** القائمة الحالية، أو قائمة الأب إن كانت فارغة. */
    public static int effectiveList(Context c) {
        int l = listIndex(c);
        return DuaLists.list(l).items.length == 0 ? DuaLists.FATHER_LIST : l;
    }

    public static final String KEY_LIST = "list_index";

    /** رقم القائمة المعروضة. */
    public static int listIndex(Context c) {
        // The stored index is passed through wrapList on read, and DEFAULT_LIST is used when
        // nothing is stored.
        return DuaLists.wrapList(prefs(c).getInt(KEY_LIST, DuaLists.DEFAULT_LIST));
    }

    public static void setListIndex(Context c, int list) {
        prefs(c).edit().putInt(KEY_LIST, DuaLists.wrapList(list)).apply();
    }

    /** موضع الدعاء الحالي في القائمة المعروضة. */
    public static final String KEY_DUA = "dua_index";

    /**
     * The saved position isn't tied to any list. It is re-wrapped with DuaLists.wrapItem against
     * whichever list is current when it is read.
     */
    public static int duaIndex(Context c) {
        int list = listIndex(c);
        return DuaLists.wrapItem(list, prefs(c).getInt(KEY_DUA, 0));
    }

    public static void advanceDua(Context c) {
        // Starts from the wrapped value returned by duaIndex, adds one, and wraps again before
        // saving.
        int list = listIndex(c);
        int next = DuaLists.wrapItem(list, duaIndex(c) + 1);
        prefs(c).edit().putInt(KEY_DUA, next).apply();
    }

    /**
     * Setters use apply(), which writes to disk asynchronously. Later reads through this same
     * preferences file still see the new value at once.
     */
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The request code BASE_REQUEST + slot makes each slot a distinct PendingIntent. Extras are
     * not part of PendingIntent identity, so cancelAll can cancel with prayer 0, and
     * FLAG_UPDATE_CURRENT replaces the extras when refresh recreates the intent.
     */
    private static PendingIntent pi(Context c, int slot, int prayer) {
        Intent i = new Intent(c, AlarmReceiver.class)
                .setAction("com.zalvarex.duaforfather.ADHAN")
                .putExtra("slot", slot).putExtra("prayer", prayer);
        return PendingIntent.getBroadcast(c, BASE_REQUEST + slot, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Identity here is the action plus the request code. Every code used in refresh has to appear
     * in cancelAll, or that alarm would survive a refresh.
     */
    private static PendingIntent extraPi(Context c, String action, int request) {
        Intent i = new Intent(c, AlarmReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(c, request, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** يلغي جميع الإنذارات المجدولة. */
    public static void cancelAll(Context c) {
        // Cancels the full range whether or not each reminder is enabled. That is how turning a
        // switch off takes effect on the next refresh.
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        for (int s = 0; s < SLOTS; s++) am.cancel(pi(c, s, 0));
        am.cancel(extraPi(c, A_PREFAJR, 9101));
        am.cancel(extraPi(c, A_FASTING, 9102));
        am.cancel(extraPi(c, A_FRIDAY, 9103));
        am.cancel(extraPi(c, A_IJABA, 9104));
        am.cancel(extraPi(c, A_WITR, 9105));
        am.cancel(extraPi(c, A_NOTE, 9106));
        am.cancel(extraPi(c, A_QIYAM, 9107));
        am.cancel(extraPi(c, A_SILA, 9108));
        am.cancel(extraPi(c, A_JUMUAH, 9109));
        am.cancel(extraPi(c, A_KURSI, 9110));
        for (int i = 0; i < FATHER_SLOTS; i++)
            am.cancel(extraPi(c, A_FATHER_DUA, 9200 + i));
    }

    /** يحسب موعد كل صلاة خلال الأيام القادمة ويُجدوِل إنذاراً لكل منها. */
    public static void refresh(Context c) {
        // Because everything is cancelled first, each call rebuilds the whole schedule from the
        // current settings and clock, and repeated calls don't stack alarms.
        cancelAll(c);
        if (!isEnabled(c)) return;                       // التنبيهات مُعطّلة
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;

        final int perDay = 5;
        long now = System.currentTimeMillis();

        // d runs from 0 to 3, because at d = 4 the product 4 × 5 reaches SLOTS. The inner break
        // covers a SLOTS value that isn't a multiple of five.
        for (int d = 0; d * perDay < SLOTS; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, d);
            long[] times = PrayerTimes.timesFor(c, day);

            for (int p = 0; p < perDay; p++) {
                int slot = d * perDay + p;
                if (slot >= SLOTS) break;
                long when = times[p];
                // A time that has passed or is within five seconds is skipped, and that slot stays
                // empty until the next refresh.
                if (when > now + 5_000) set(am, when, pi(c, slot, p));
            }
        }
        if (isFatherDua(c)) {
            // 15 / 5 gives three days.
            int fdays = FATHER_SLOTS / 5;
            for (int d = 0; d < fdays; d++) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, d);
                long[] times = PrayerTimes.timesFor(c, day);
                for (int p = 0; p < 5; p++) {
                    int s = d * 5 + p;
                    if (s >= FATHER_SLOTS) break;
                    // For example, a prayer at 12:30 yields a dua alarm at 12:40, with request
                    // code 9200 + s where s = day × 5 + prayer index.
                    long when = times[p] + FATHER_DELAY_MS;
                    if (when > now + 5_000)
                        set(am, when, extraPi(c, A_FATHER_DUA, 9200 + s));
                }
            }
        }
        if (isPreFajr(c)) schedulePreFajr(c, am, now);
        if (isWitr(c)) scheduleWitr(c, am, now);
        if (isSila(c)) {
            Calendar t = Calendar.getInstance();
            t.set(Calendar.HOUR_OF_DAY, 11); t.set(Calendar.MINUTE, 0);
            t.set(Calendar.SECOND, 0); t.set(Calendar.MILLISECOND, 0);
            // diff is the number of days until Friday. On Wednesday it is FRIDAY(6) - WEDNESDAY(4)
            // + 7 = 9, and 9 mod 7 = 2.
            int diff = (Calendar.FRIDAY - t.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            // إن كان اليوم جمعة وقد فات الموعد فالجمعة القادمة.
            t.add(Calendar.DAY_OF_YEAR,
                    (diff == 0 && t.getTimeInMillis() <= now + 60_000) ? 7 : diff);
            if (t.getTimeInMillis() > now + 60_000)
                set(am, t.getTimeInMillis(),
                        extraPi(c, A_SILA, 9108));
        }
        if (isQiyam(c)) scheduleQiyam(c, am, now);
        if (isKursi(c)) scheduleKursi(c, am, now);
        // This reminder depends on Notes.hasPending rather than on a setting. It lands at 09:00
        // today, or at 09:00 tomorrow once 09:00 has passed.
        if (Notes.hasPending(c)) {
            Calendar nt = Calendar.getInstance();
            nt.set(Calendar.HOUR_OF_DAY, 9);
            nt.set(Calendar.MINUTE, 0); nt.set(Calendar.SECOND, 0); nt.set(Calendar.MILLISECOND, 0);
            if (nt.getTimeInMillis() <= now) nt.add(Calendar.DAY_OF_YEAR, 1);
            set(am, nt.getTimeInMillis(), extraPi(c, A_NOTE, 9106));
        }
        // Fires daily at 20:00. From 20:00 onward it rolls to tomorrow.
        if (isFasting(c)) {
            Calendar t = Calendar.getInstance();
            t.set(Calendar.HOUR_OF_DAY, 20); t.set(Calendar.MINUTE, 0);
            t.set(Calendar.SECOND, 0); t.set(Calendar.MILLISECOND, 0);
            if (t.getTimeInMillis() <= now) t.add(Calendar.DAY_OF_YEAR, 1);
            set(am, t.getTimeInMillis(),
                    extraPi(c, A_FASTING, 9102));
        }
        // Starts at 09:00 today and steps one day at a time until the date is a Friday and the
        // time is in the future, taking at most seven steps. On a Friday at 08:00 it books the
        // same day; on a Friday at 10:00 it books the following week.
        if (isFriday(c)) {
            Calendar f = Calendar.getInstance();
            f.set(Calendar.HOUR_OF_DAY, 9); f.set(Calendar.MINUTE, 0);
            f.set(Calendar.SECOND, 0); f.set(Calendar.MILLISECOND, 0);
            while (f.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY
                    || f.getTimeInMillis() <= now) {
                f.add(Calendar.DAY_OF_YEAR, 1);
            }
            set(am, f.getTimeInMillis(), extraPi(c, A_FRIDAY, 9103));
        }
        if (isJumuah(c)) scheduleJumuah(c, am, now);
        if (isIjaba(c)) scheduleIjaba(c, am, now);
    }

    /** ساعة الإجابة — أول جمعة قادمة لم يفت فيها موعد الصلاة الثالثة. */
    private static void scheduleIjaba(Context c, AlarmManager am, long now) {
        // Checks today plus the next seven days, so if this Friday's time has passed, next Friday
        // (d = 7) is still reached. It uses index 2 of that day's times and stops after the first
        // booking.
        for (int d = 0; d < 8; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, d);
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) continue;
            long[] t = PrayerTimes.timesFor(c, day);
            long last = t[2];
            if (last > now + 60_000) {
                set(am, last, extraPi(c, A_IJABA, 9104));
                break;
            }
        }
    }

    /** تنبيه الجمعة — أول جمعة قادمة لم يفت فيها الموعد. */
    private static void scheduleJumuah(Context c, AlarmManager am, long now) {
        for (int d = 0; d < 8; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, d);
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) continue;
            // Uses index 1 minus two hours, so a time of 12:15 gives an alarm at 10:15. If that is
            // within a minute or past, it moves on to the next Friday.
            long[] t = PrayerTimes.timesFor(c, day);
            // يُنبّه قبل الأذان بساعتين.
            long when = t[1] - 2 * 60L * 60_000;
            if (when > now + 60_000) {
                set(am, when, extraPi(c, A_JUMUAH, 9109));
                break;
            }
        }
    }

    /** آية الكرسي — يومياً في الوقت المختار. */
    private static void scheduleKursi(Context c, AlarmManager am, long now) {
        // The hour and minute come from settings and default to 22:30.
        Calendar t = Calendar.getInstance();
        t.set(Calendar.HOUR_OF_DAY, kursiHour(c));
        t.set(Calendar.MINUTE, kursiMinute(c));
        t.set(Calendar.SECOND, 0); t.set(Calendar.MILLISECOND, 0);
        // إن فات الموعد أو بقي عليه أقل من دقيقة فغداً.
        if (t.getTimeInMillis() <= now + 60_000) t.add(Calendar.DAY_OF_YEAR, 1);
        set(am, t.getTimeInMillis(), extraPi(c, A_KURSI, 9110));
    }

    /** قيام الليل — الموعد من Qiyam.next. */
    private static void scheduleQiyam(Context c, AlarmManager am, long now) {
        // Qiyam.next supplies the time. A result that is past or within a minute is dropped, not
        // moved to another day.
        long when = Qiyam.next(c);
        if (when > now + 60_000) set(am, when, extraPi(c, A_QIYAM, 9107));
    }

    /** سنة الوتر — أقرب موعد قادم قبل الفجر بساعة. */
    private static void scheduleWitr(Context c, AlarmManager am, long now) {
        // Tries today, tomorrow and the day after, and the first day whose index-0 time minus one
        // hour is more than a minute away wins. For example, 04:40 gives 03:40.
        for (int d = 0; d < 3; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, d);
            long[] t = PrayerTimes.timesFor(c, day);
            long when = t[0] - 60L * 60_000;   // قبل الفجر بساعة
            if (when > now + 60_000) {
                set(am, when, extraPi(c, A_WITR, 9105));
                return;
            }
        }
    }

    public static boolean isPreFajr(Context c) { return prefs(c).getBoolean(KEY_PREFAJR, true); }
    public static void setPreFajr(Context c, boolean on) { prefs(c).edit().putBoolean(KEY_PREFAJR, on).apply(); }

    /** أقرب موعد قادم قبل الفجر بنصف ساعة. */
    private static void schedulePreFajr(Context c, AlarmManager am, long now) {
        // Works like scheduleWitr but with a 30-minute offset. For example, 04:40 gives 04:10.
        for (int d = 0; d < 3; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, d);
            long[] t = PrayerTimes.timesFor(c, day);
            long start = t[0] - 30 * 60_000;
            if (start > now + 60_000) {
                set(am, start, extraPi(c, A_PREFAJR, 9101));
                return;
            }
        }
    }

    /**
     * On API 31 (S) and later, if exact alarms aren't permitted, it falls back to an inexact alarm
     * that the system may deliver later. A SecurityException from the exact call takes the same
     * path. Both variants use RTC_WAKEUP with allow-while-idle, so they can fire in Doze.
     */
    private static void set(AlarmManager am, long whenMillis, PendingIntent pi) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMillis, pi);
            } else {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMillis, pi);
            }
        } catch (SecurityException e) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMillis, pi);
        }
    }
}

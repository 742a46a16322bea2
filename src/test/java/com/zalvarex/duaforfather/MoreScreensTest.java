/*
 * Exercises the secondary screens by driving them as a user would. start builds and sets up an
 * activity, click climbs from a matching TextView to the nearest ancestor with a click listener,
 * and edit picks an EditText by its position in layout order. Most checks change something on one
 * instance and read it back from a freshly started instance, so they pass only if the value was
 * stored outside the activity. Alarms are checked through the shadow AlarmManager, matched by the
 * action of their saved intent.
 */
package com.zalvarex.duaforfather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    static <T extends Activity> T start(Class<T> cls) { return Robolectric.buildActivity(cls).setup().get(); }

    /**
     * Starts at the first TextView containing the text and climbs parents until one has a click
     * listener. A null from find, or reaching the root without finding a listener, ends in a
     * NullPointerException or ClassCastException.
     */
    static void click(Activity a, String text) {
        View v = MainActivityTest.find(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * n counts EditTexts in layout order, so 0 is the first field on the screen.
     */
    static EditText edit(Activity a, int n) { return MainActivityTest.views(a, EditText.class).get(n); }

    @Test public void everyRowOfMoreOpensAScreenThatShowsItsContent() throws Exception {
        MoreActivity more = start(MoreActivity.class);
        int opened = 0;
        // A row counts as an entry only when the TextView's grandparent is clickable and the
        // TextView is the first child of its parent; all other texts are skipped.
        for (TextView t : MainActivityTest.views(more, TextView.class)) {
            View row = (View) t.getParent().getParent();
            if (!row.isClickable() || ((ViewGroup) t.getParent()).getChildAt(0) != t) continue;
            row.performClick();
            Intent i = shadowOf(more).getNextStartedActivity();
            // A row that starts no activity is skipped without being counted.
            if (i == null) continue;
            // Each opened screen needs at least three TextViews; the row's text is the failure
            // message.
            assertTrue(t.getText().toString(), MainActivityTest.views(MainActivityTest.open(i), TextView.class).size() >= 3);
            opened++;
        }
        // Exactly 35 rows must open screens, so adding or removing a row in MoreActivity changes
        // this number.
        assertEquals(35, opened);
    }

    @Test public void countersKeepTodaysCountAcrossVisits() {
        SadaqaActivity s = start(SadaqaActivity.class);
        click(s, "اتصدقت باسمه");
        click(s, "اتصدقت باسمه");
        // Two clicks on one instance must show a count of two on a new instance.
        assertNotNull(MainActivityTest.find(start(SadaqaActivity.class), "النهاردة: ٢ مرة"));

        SalahCounterActivity c = start(SalahCounterActivity.class);
        // Prayer 0 is clicked once and prayer 3 twice, yet the expected total is 1 of 5, so the
        // second click on prayer 3 must undo the first rather than count again.
        click(c, PrayerTimes.NAMES[0]);
        click(c, PrayerTimes.NAMES[3]);
        click(c, PrayerTimes.NAMES[3]);
        assertNotNull(MainActivityTest.find(start(SalahCounterActivity.class), "صليت النهاردة ١ من ٥"));
        // StatsActivity must show the same 1 of 5 from the stored prayer record.
        assertNotNull(MainActivityTest.find(start(StatsActivity.class), "١ من ٥"));

        DuaCounterActivity d = start(DuaCounterActivity.class);
        click(d, "دوس هنا كل ما تدعي");
        assertNotNull(MainActivityTest.find(start(DuaCounterActivity.class), "١ مرة"));

        click(start(IstighfarActivity.class), "أستغفر الله");
        assertEquals("١", statsValue("الاستغفار النهاردة"));
        // Rewrites istighfar_day to yesterday as year-month-day, with the month made 1-based by
        // the +1 and no zero padding. The stats screen must then treat the stored count as stale
        // and show zero.
        java.util.Calendar y = java.util.Calendar.getInstance();
        y.add(java.util.Calendar.DAY_OF_YEAR, -1);
        d.getSharedPreferences("dua_prefs", 0).edit().putString("istighfar_day", y.get(java.util.Calendar.YEAR) + "-"
                + (y.get(java.util.Calendar.MONTH) + 1) + "-" + y.get(java.util.Calendar.DAY_OF_MONTH)).apply();
        assertEquals("٠", statsValue("الاستغفار النهاردة"));
    }

    /** The value under a card's label on a fresh statistics screen. */
    static String statsValue(String label) {
        // Finds the label's TextView, moves to its parent card and returns the text of the card's
        // second child.
        StatsActivity s = start(StatsActivity.class);
        return ((TextView) ((ViewGroup) MainActivityTest.find(s, label).getParent()).getChildAt(1)).getText().toString();
    }

    @Test public void markingTheQuranWirdInTheDailyAccountShowsItDoneInStats() {
        // The wird is toggled twice, each time on a fresh screen. The first press marks it done
        // and makes a check mark appear in stats; the second clears both.
        click(start(DailyAccountActivity.class), "ورد القرآن");
        assertEquals("خلصته", statsValue("ورد النهاردة"));
        assertNotNull(MainActivityTest.find(start(StatsActivity.class), "✓"));
        click(start(DailyAccountActivity.class), "ورد القرآن");
        assertEquals("لسه", statsValue("ورد النهاردة"));
        assertNull(MainActivityTest.find(start(StatsActivity.class), "✓"));
    }

    @Test public void ownNotesAreShownAgainWhenTheScreenReopens() {
        WasiyyaActivity w = start(WasiyyaActivity.class);
        // The typed will, once saved, must reappear in the first field of a new WasiyyaActivity.
        edit(w, 0).setText("وصيتي لأولادي");
        click(w, "احفظ");
        assertEquals("وصيتي لأولادي", edit(start(WasiyyaActivity.class), 0).getText().toString());

        MawkutActivity m = start(MawkutActivity.class);
        edit(m, 0).setText("محمود");
        click(m, "ضيف الاسم");
        assertNotNull(MainActivityTest.find(start(MawkutActivity.class), "اللهم اغفر لـمحمود"));

        FamilyActivity f = start(FamilyActivity.class);
        edit(f, 0).setText("أمي");
        edit(f, 1).setText("ربنا يبارك في عمرها");
        click(f, "احفظ");
        assertNotNull(MainActivityTest.find(start(FamilyActivity.class), "ربنا يبارك في عمرها"));

        SilaActivity s = start(SilaActivity.class);
        // The Friday reminder is switched on before a relative is added, and the A_SILA alarm must
        // be set afterwards.
        click(s, "فعّل تذكير الجمعة");
        edit(s, 0).setText("خالي");
        click(s, "ضيف");
        // Pressing the not-yet-called button on a fresh screen must change the entry so that it
        // shows the day of the call.
        click(start(SilaActivity.class), "ما كلّمتوش");
        assertNotNull(MainActivityTest.find(start(SilaActivity.class), "كلّمته يوم"));
        assertTrue(alarmAt(s, Scheduler.A_SILA) > 0);

        DuaNotebookActivity n = start(DuaNotebookActivity.class);
        edit(n, 0).setText("يا رب اشفِ أمي");
        click(n, "احفظ وفكّرني بكرة");
        assertNotNull(MainActivityTest.find(start(DuaNotebookActivity.class), "يا رب اشفِ أمي"));
        // The note falls due at a notes alarm (09:00 today or tomorrow), not seconds after it.
        assertEquals(0, (alarmAt(n, "com.zalvarex.duaforfather.NOTE") - Notes.all(n).get(0).due) % (24 * 3600_000L));
    }

    /** When the alarm with this action goes off, or 0 when none is set. */
    static long alarmAt(Activity a, String action) {
        // Returns the trigger time, in epoch milliseconds, of the first match in the shadow's
        // scheduled order.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm al
                : shadowOf(a.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (action.equals(shadowOf(al.operation).getSavedIntent().getAction())) return al.triggerAtTime;
        return 0;
    }

    @Test public void settingsAgeAndRecordingDoTheirJobs() {
        ReadingSettingsActivity r = start(ReadingSettingsActivity.class);
        // Picking the 130% option must make Ui.scale return 130.
        click(r, "١٣٠٪");
        assertEquals(130, Ui.scale(r));
        // Reads the current night setting and clicks whichever button the screen offers to flip
        // it, so the test works from either starting state.
        boolean night = Ui.night(r);
        click(start(ReadingSettingsActivity.class), night ? "اقفله" : "شغّل الوضع الليلي");
        assertEquals(!night, Ui.night(r));

        AgeHijriActivity a = start(AgeHijriActivity.class);
        // The birth date is 40 years and 100 days back, about 14,710 days. That is 40 Gregorian
        // years but about 41.5 Hijri years of roughly 354 days, so the expected ages are 40 and
        // 41.
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.YEAR, -40);
        born.add(java.util.Calendar.DAY_OF_YEAR, -100);
        ((android.widget.DatePicker) ((ViewGroup) MainActivityTest.find(a, "احسب عمري").getParent()).getChildAt(2))
                .updateDate(born.get(java.util.Calendar.YEAR), born.get(java.util.Calendar.MONTH), born.get(java.util.Calendar.DAY_OF_MONTH));
        click(a, "احسب عمري");
        assertNotNull(MainActivityTest.find(a, "بالهجري: " + Num.ar(41)));
        assertNotNull(MainActivityTest.find(a, "بالميلادي: " + Num.ar(40)));

        AyatKursiActivity k = start(AyatKursiActivity.class);
        click(k, "اختار وقت التذكير");
        // The click opens a TimePickerDialog. The test sets 23:15 and confirms it, and the A_KURSI
        // alarm must then fall at that hour and minute in the default time zone.
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(23, 15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarmAt(k, Scheduler.A_KURSI));
        assertEquals(23, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(java.util.Calendar.MINUTE));

        RecordActivity rec = start(RecordActivity.class);
        // RECORD_AUDIO is granted before recording starts.
        shadowOf(rec.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(rec, "ابدأ التسجيل");
        assertNotNull(MainActivityTest.find(rec, "بيسجّل دلوقتي"));
        click(rec, "وقّف التسجيل");
        assertNotNull(MainActivityTest.find(rec, "اتحفظ التسجيل"));
        // The shadow player can open the saved file, my_reading.m4a in the files directory, only
        // after media info with a 2000 ms duration is registered for its path.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                new java.io.File(rec.getFilesDir(), "my_reading.m4a").getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        click(rec, "اسمع التسجيل");
        assertNotNull(MainActivityTest.find(rec, "بيشغّل التسجيل"));
    }
}

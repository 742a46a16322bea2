/*
 * Robolectric tests for the app's computed rules, each checked against fixed numbers. Prayer times
 * and the Qibla bearing are computed for Cairo. The tests also cover Arabic-Indic numerals, city
 * lookup, countdown wording, the dua tap counter and its daily task, and the order in which the
 * adhan alert walks its dua list.
 */
package com.zalvarex.duaforfather;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test public void prayerTimesForCairoAtMidsummerFollowTheEgyptianMethod() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute and second, so the day starts at 00:00 UTC and each
        // prayer is measured in minutes from that midnight.
        day.clear();
        day.set(2026, Calendar.JUNE, 21);
        long[] t = PrayerTimes.timesFor(day, 30.04, 31.24);
        // Expected UTC clock times for Cairo on 21 June: 01:08 for Fajr and 18:32 for the fifth
        // time. For example, 16 * 60 + 59 = 1019 minutes.
        int[] utMinutes = {1 * 60 + 8, 9 * 60 + 57, 13 * 60 + 33, 16 * 60 + 59, 18 * 60 + 32};
        for (int p = 0; p < 5; p++) {
            long min = (t[p] - day.getTimeInMillis()) / 60000;
            // The delta of 8 lets each computed time be up to eight minutes away from the expected
            // one.
            assertEquals(PrayerTimes.NAMES[p], utMinutes[p], min, 8);
        }
        assertEquals(2 * 60 + 53, (PrayerTimes.sunrise(day, 30.04, 31.24) - day.getTimeInMillis()) / 60000, 8);
    }

    @Test public void numbersAndCitiesReadAsTheScreensWriteThem() {
        assertEquals("٢٠٢٦", Num.ar(2026));
        // Negative numbers keep the ASCII minus sign in front of the Arabic-Indic digits.
        assertEquals("-٥", Num.ar(-5));
        int i = -1;
        for (int k = 0; k < CityData.count(); k++) if (CityData.matches(k, "أسيوط")) i = k;
        assertTrue(i >= 0);
        assertTrue(CityData.label(i).contains("أسيوط"));
        // City entry 0 must not match the London query, so matches does not accept just any text.
        assertFalse(CityData.matches(0, "لندن"));
    }

    @Test public void duaCounterCountsTapsForTodayAndMarksTheDailyTask() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout card = DuaCounterCard.build(a);
        card.performClick();
        card.performClick();
        // Two taps read "٢ مرة" (twice). A second card built afresh shows the same count, so the
        // taps outlive the card that received them.
        assertEquals("٢ مرة", ((TextView) card.getChildAt(1)).getText().toString());
        assertEquals("٢ مرة", ((TextView) ((LinearLayout) DuaCounterCard.build(a)).getChildAt(1)).getText().toString());
        // The "father_dua" task is counted once for today even after two taps.
        assertEquals(1, DailyAccount.count(a, DailyAccount.dayKey(Calendar.getInstance()), "father_dua"));
    }

    @Test public void qiblaCountdownAndAdhanRotationFollowTheirRules() {
        // From Cairo, the bearing to the Qibla is expected to be about 136° clockwise from north,
        // within 1.5°.
        assertEquals(136, Qibla.bearing(30.04, 31.24), 1.5);
        assertEquals("بعد أقل من دقيقة", TimeText.until(30_000));
        // 150 minutes is two hours and thirty minutes, so the text ends with "و٣٠ دقيقة" (and 30
        // minutes).
        assertTrue(TimeText.until(150 * 60_000L).endsWith("و٣٠ دقيقة"));

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int list = Scheduler.adhanAlert(a);
        assertEquals("الأذان", Scheduler.adhanAlertName(a));
        int n = DuaLists.list(list).items.length;
        // Peeking does not move the position. nextAdhanItem hands out 0 to n-1 in order and then
        // starts again at 0.
        assertEquals(0, Scheduler.peekAdhanItem(a, list));
        for (int i = 0; i < n; i++) assertEquals(i, Scheduler.nextAdhanItem(a, list));
        assertEquals(0, Scheduler.peekAdhanItem(a, list));
        assertEquals(0, Scheduler.nextAdhanItem(a, list));
    }
}

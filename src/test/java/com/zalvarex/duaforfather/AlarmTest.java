/*
 * Drives the app's alarm path under Robolectric. Alarms are scheduled by Scheduler.refresh, fired
 * by calling AlarmReceiver.onReceive with their saved intents, and checked by opening the activity
 * that each notification's content intent names. For the adhan, the receiver's queued start of
 * AdhanService is built into a real service, and its foreground notification is read back.
 * Activity opening and text search are borrowed from MainActivityTest. The widget helper reads the
 * first DuaWidget instance's views, so a widget must be created before it is used.
 */
package com.zalvarex.duaforfather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, because the tests count and open posted notifications.
     */
    @Before public void grant() { shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS); }

    /**
     * Unwraps the intent saved inside the notification's content PendingIntent and opens the
     * activity it names.
     */
    static Activity open(Notification n) throws Exception {
        return MainActivityTest.open(shadowOf(n.contentIntent).getSavedIntent());
    }

    @Test public void prayerAlarmPlaysTheAdhanAndItsNotificationOpensTheDua() throws Exception {
        Scheduler.refresh(app);
        // Scans every scheduled alarm and keeps the last one whose saved intent has the ADHAN
        // action; other kinds of alarm that refresh schedules are passed over.
        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm al : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent i = shadowOf(al.operation).getSavedIntent();
            if ("com.zalvarex.duaforfather.ADHAN".equals(i.getAction())) fired = i;
        }
        assertNotNull(fired);
        // Taken before the adhan is handled, so the test can show that handling it moves duaIndex
        // on.
        int before = Scheduler.duaIndex(app);
        Activity dua = open(adhan(app, fired));
        // The opened screen must contain the adhan label followed by the name of the prayer in the
        // alarm's prayer extra, which falls back to index 0 when the extra is absent.
        assertTrue(MainActivityTest.find(dua, "أذان " + PrayerTimes.NAMES[fired.getIntExtra("prayer", 0)]) != null);
        assertNotEquals(before, Scheduler.duaIndex(app));
    }

    /** The notification that the adhan service shows when this alarm goes off. */
    static Notification adhan(Application app, Intent alarm) {
        // The receiver does not post the notification itself; it starts AdhanService, which is
        // read back from the application's queue of started services.
        new AlarmReceiver().onReceive(app, alarm);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdhanService.class.getName(), service.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1; the notification
        // returned is the last one the service passed to startForeground.
        AdhanService s = Robolectric.buildService(AdhanService.class, service).create().startCommand(0, 1).get();
        return shadowOf(s).getLastForegroundNotification();
    }

    @Test public void eachReminderPostsANotificationThatOpensItsScreen() throws Exception {
        // Saves one note that fell due a second ago, so the NOTE action has a due note to report.
        Notes.save(app, java.util.Collections.singletonList(new Notes.Note("أوفي الدين", System.currentTimeMillis() - 1000)));
        String[] actions = {"WITR", "QIYAM", "SILA", "NOTE", "FATHER_DUA", "KURSI", "PREFAJR",
                "IJABA", "FRIDAY", "FASTING", "JUMUAH"};
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (String a : actions) {
            // Clears every notification before each action, so the count of 1 below belongs to
            // that action alone.
            nm.cancelAll();
            new AlarmReceiver().onReceive(app, new Intent("com.zalvarex.duaforfather." + a));
            // FASTING posts nothing when Fasting.reminder() is null, so on such a day the test
            // expects zero notifications and does not open one.
            if (a.equals("FASTING") && Fasting.reminder() == null) {   // not a fasting day tomorrow
                assertEquals(0, shadowOf(nm).getAllNotifications().size());
                continue;
            }
            // The action name serves as the failure message, so a failing reminder is named.
            assertEquals(a, 1, shadowOf(nm).getAllNotifications().size());
            assertNotNull(a, open(shadowOf(nm).getAllNotifications().get(0)).getWindow().getDecorView());
        }
    }

    /**
     * Three different reminders fired in turn must leave three notifications, which shows that
     * none of them replaced another by reusing its id.
     */
    @Test public void witrAndFridayKeepTheirOwnNotifications() {
        new AlarmReceiver().onReceive(app, new Intent("com.zalvarex.duaforfather.WITR"));
        new AlarmReceiver().onReceive(app, new Intent("com.zalvarex.duaforfather.FRIDAY"));
        new AlarmReceiver().onReceive(app, new Intent("com.zalvarex.duaforfather.IJABA"));
        assertEquals(3, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /**
     * Reads a TextView by id from the view built for the first DuaWidget id. It fails with an
     * index error when no widget exists, which is why the widget tests call createWidget first.
     */
    static String widgetText(int view) {
        android.appwidget.AppWidgetManager m = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        android.view.View w = shadowOf(m).getViewFor(m.getAppWidgetIds(new android.content.ComponentName(RuntimeEnvironment.getApplication(), DuaWidget.class))[0]);
        return ((android.widget.TextView) w.findViewById(view)).getText().toString();
    }

    @Test public void widgetShowsTheNextDuaOfTheDisplayedListAndMovesOnAfterTheAdhan() {
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).createWidget(DuaWidget.class, R.layout.dua_widget);
        // The widget follows effectiveList: it shows item 0 before any adhan and item 1 after one
        // adhan for prayer 1.
        int list = Scheduler.effectiveList(app);
        assertEquals(DuaLists.item(list, 0).text, widgetText(R.id.w_dua));
        adhan(app, new Intent("com.zalvarex.duaforfather.ADHAN").putExtra("prayer", 1));
        assertEquals(DuaLists.item(list, 1).text, widgetText(R.id.w_dua));
        // The first element of PrayerTimes.next(app), cast to int, indexes NAMES to give the
        // expected prayer line.
        assertEquals(PrayerTimes.NAMES[(int) PrayerTimes.next(app)[0]], widgetText(R.id.w_prayer));
    }
}

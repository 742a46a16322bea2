/*
 * Robolectric tests that reach the settings screen the way a user does, by tapping the bell in
 * MainActivity's bottom bar. They then change its switches and list choices and check the effects
 * outside the screen. Those effects are booked alarms, whether the welcome sound asks for audio
 * focus on the next start, the text of the adhan notification, and the list and photo drawn on a
 * DuaWidget. Switches are matched by their Arabic title. Choices click an item in the newest
 * AlertDialog and then drain the main looper, so the effects exist before the asserts run.
 */
package com.zalvarex.duaforfather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * This application's shadow is also used to grant permissions and to read the AudioManager and
     * AppWidgetManager state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings screen as the user reaches it: the bell of the home screen's bottom bar. */
    private Activity open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (ImageView i : MainActivityTest.views(home, ImageView.class))
            if (i.getDrawable() != null && shadowOf(i.getDrawable()).getCreatedFromResId() == R.drawable.ic_nav_bell) i.performClick();
        return MainActivityTest.open(shadowOf(home).getNextStartedActivity());
    }

    private static void toggle(Activity a, String title) {
        // Every Switch with exactly this text is clicked, so the title has to match the label
        // character for character.
        for (Switch s : MainActivityTest.views(a, Switch.class)) if (s.getText().toString().equals(title)) s.performClick();
    }

    private static void choose(Activity a, String title, int option) {
        MoreScreensTest.click(a, title);
        // The option index counts from 0 in the dialog's item list, and idleMainLooper runs any
        // work posted by the click before the caller checks the result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        ShadowLooper.idleMainLooper();
    }

    @Test public void switchesBookAndDropAlarmsAndTheWelcomeSound() throws Exception {
        Activity s = open();
        // An alarmAt result of 0 means no alarm is booked for that action. Qiyam is off at first,
        // switching it on books one, and the master switch later removes both the qiyam and the
        // adhan alarms.
        assertEquals(0, MoreScreensTest.alarmAt(s, Scheduler.A_QIYAM));
        toggle(s, "قيام الليل");
        assertTrue(MoreScreensTest.alarmAt(s, Scheduler.A_QIYAM) > 0);
        toggle(s, "التنبيهات كلها");
        assertEquals(0, MoreScreensTest.alarmAt(s, Scheduler.A_QIYAM) + MoreScreensTest.alarmAt(s, "com.zalvarex.duaforfather.ADHAN"));

        toggle(s, "رسالة الترحيب الصوتية");
        // The next start is a new process, where the welcome has not played yet.
        java.lang.reflect.Field played = Welcome.class.getDeclaredField("played");
        played.setAccessible(true);
        played.set(null, false);
        // If the welcome sound were still on, starting MainActivity would record a new focus
        // request. An unchanged request object shows that no sound was started.
        Object focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(focus, shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest());
    }

    @Test public void choicesSetTheAdhanWordsTheWidgetsListAndThePhoto() throws Exception {
        // The notification permission and a live DuaWidget instance are set up before settings
        // open, so the notification and widget read below both exist.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(DuaWidget.class, R.layout.dua_widget);
        Activity s = open();
        choose(s, "محتوى تنبيه الأذان", 1);
        // Option 1 of the adhan-content dialog corresponds to ALERT_NAMES[1]. The notification's
        // big text must be item 0 of that list, here for prayer 2.
        int alert = Scheduler.alertListIndex(Scheduler.ALERT_NAMES[1]);
        Notification n = AlarmTest.adhan(app, new Intent("com.zalvarex.duaforfather.ADHAN").putExtra("prayer", 2));
        assertEquals(DuaLists.item(alert, 0).text, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        s = open();
        choose(s, "القائمة المعروضة", 2);
        // Option 2 of the list choice must put DuaLists.list(2)'s name into the widget's w_list
        // view.
        assertEquals(DuaLists.list(2).name, AlarmTest.widgetText(R.id.w_list));
        choose(s, "الصورة مع الدعاء", 2);
        ImageView photo = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(
                AppWidgetManager.getInstance(app).getAppWidgetIds(new android.content.ComponentName(app, DuaWidget.class))[0]).findViewById(R.id.w_photo);
        // The widget photo for choice 2 is checked by one pixel's ARGB colour at (64, 80) of its
        // bitmap.
        assertEquals(0xFF1D4E89, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(64, 80));
    }
}

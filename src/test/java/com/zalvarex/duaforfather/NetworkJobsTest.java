/*
 * Runs the network-backed features against local HTTP servers, started once for the class from
 * stubs/Servers.java in a separate JVM. A free port is found by binding and releasing a socket,
 * and the child's first output line is awaited before any test runs. The base URL is set as the
 * system property duaforfather.server for the whole class and cleared afterwards. await polls a
 * condition while draining the main looper, so background fetches and posted UI updates get a
 * chance to land. The tests cover the home cards, the weather cache, the news check, stream
 * playback states, the news bar and its PIN-guarded editor, and gold prices.
 */
package com.zalvarex.duaforfather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The jobs that fetch from the network, run against the stand-ins of stubs/Servers.java. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * The server process shared by all tests, started in startStubs and destroyed in stopStubs.
     */
    private static Process stubs;

    @BeforeClass public static void startStubs() throws Exception {
        int port;
        // Binding port 0 makes the system choose a free port; the socket is closed at once so the
        // child process can bind the same port.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // Runs the same JVM's java launcher on the single source file, with the port as its only
        // argument; stderr is merged into stdout so that one stream carries both.
        stubs = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Servers.java", "" + port)
                .redirectErrorStream(true).start();
        // Blocks until the child prints its first line, which is taken as the sign that it is
        // ready.
        new BufferedReader(new InputStreamReader(stubs.getInputStream())).readLine();
        System.setProperty("duaforfather.server", "http://127.0.0.1:" + port);
    }

    @AfterClass public static void stopStubs() {
        System.clearProperty("duaforfather.server");
        stubs.destroy();
    }

    /**
     * Checks the condition up to 200 times with 50 ms sleeps, about ten seconds in all, and drains
     * the main looper after each sleep. The final assert fails the test if the condition is still
     * false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test public void homeCardsShowTheFetchedWeatherAndRates() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host's part: the window manager tells the window that it is shown.
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Both the first weather city with its current-reading suffix and the US dollar line must
        // appear; the dollar line is Fx.money(50.85) after a non-breaking space, the rate this
        // test expects from the server.
        await(() -> MainActivityTest.find(a, Weather.CITY[0] + " · دلوقتي ") != null
                && MainActivityTest.find(a, "الدولار الأمريكي\u00A0" + Fx.money(50.85)) != null);
    }

    @Test public void weatherCardShowsBelowZeroAndPadsTheMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the cache of every city with -3.4 degrees, a fixed update time and a fetch time of
        // now. The card must then show -3 with its minus sign, and 14:05 in 12-hour form as 2:05
        // PM with the minutes padded.
        for (int i = 0; i < Weather.count(); i++) {
            app.getSharedPreferences("weather_cache", 0).edit().putFloat("c" + i + "_now", -3.4f)
                    .putString("c" + i + "_updated", "2026-01-10T14:05")
                    .putLong("c" + i + "_at", System.currentTimeMillis()).apply();
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(MainActivityTest.find(a, "دلوقتي -٣°"));
        assertNotNull(MainActivityTest.find(a, "آخر تحديث ٢:٠٥ م"));
    }

    @Test public void newsCheckFromItsScheduleNotifiesWhenTheTextChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Publishes a news text to the server; pushRemote must report success.
        assertTrue(News.pushRemote("اطعامنا القادم يوم الجمعة بعد الصلاة", "", ""));
        NewsCheck.schedule(app);
        Intent check = null;
        // Finds the alarm whose saved intent targets NewsCheckReceiver, keeping the last match.
        for (ShadowAlarmManager.ScheduledAlarm al : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (NewsCheckReceiver.class.getName().equals(shadowOf(al.operation).getSavedIntent().getComponent().getClassName()))
                check = shadowOf(al.operation).getSavedIntent();
        assertNotNull(check);
        // Sends the saved intent by hand, as the alarm would. The first check only records the
        // text as seen and posts nothing.
        app.sendBroadcast(check);
        await(() -> !app.getSharedPreferences("news_check", 0).getString("seen", "").isEmpty());
        assertEquals(0, shadowOf(nm).size());
        // A different text on the second check must produce exactly one notification.
        assertTrue(News.pushRemote("اطعامنا القادم يوم السبت في البلد", "", ""));
        app.sendBroadcast(check);
        await(() -> shadowOf(nm).size() == 1);
    }

    @Test public void aStationPlaysThroughTheServiceAndShowsPause() throws Exception {
        QuranActivity a = Robolectric.buildActivity(QuranActivity.class).setup().get();
        // Uses the third station; its card is the parent of the TextView whose text equals the
        // station name exactly.
        QuranStreams.Station s = QuranStreams.ALL[2];
        LinearLayout card = null;
        for (TextView t : MainActivityTest.views(a, TextView.class)) if (t.getText().toString().equals(s.name)) card = (LinearLayout) t.getParent();
        card.performClick();
        Intent play = shadowOf(a).getNextStartedService();
        // Fetches the service's URL directly and requires the response to begin with the four
        // bytes RIFF.
        String url = play.getStringExtra(QuranService.E_URL);
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
        }
        // Registers a 3000 ms media entry for the URL so that the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        QuranService service = Robolectric.buildService(QuranService.class, play).create().startCommand(0, 1).get();
        // Idling lets preparation finish. state is a static field of QuranService, so it can be
        // read without a reference to the service.
        ShadowLooper.idleMainLooper();
        assertEquals(QuranService.PLAYING, QuranService.state);
        // One more second of looper time lets the activity show the playing line; the card's third
        // child must then hold the pause drawable.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(MainActivityTest.find(a, "بيشتغل دلوقتي: " + s.name));
        ImageView button = (ImageView) card.getChildAt(2);
        assertEquals(R.drawable.ic_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        // The same play intent, sent again, pauses; an A_STOP intent then returns the state to
        // IDLE.
        service.onStartCommand(play, 0, 2);
        assertEquals(QuranService.PAUSED, QuranService.state);
        service.onStartCommand(new Intent(QuranService.A_STOP), 0, 3);
        assertEquals(QuranService.IDLE, QuranService.state);
    }

    @Test public void aFailedStationIsPreparedAfreshAndALoadingOneKeepsLoading() {
        Application app = RuntimeEnvironment.getApplication();
        // QuranService.play starts the service with an intent, which is then built into a service
        // whose onCreate runs without any start command yet.
        QuranService.play(app, QuranStreams.ALL[1]);
        Intent play = shadowOf(app).getNextStartedService();
        QuranService service = Robolectric.buildService(QuranService.class, play).create().get();
        service.onStartCommand(play, 0, 1);   // the player can't open the stream
        // With no media info registered, a second start still leaves the state FAILED.
        service.onStartCommand(play, 0, 2);
        assertEquals(QuranService.FAILED, QuranService.state);
        // Once media info exists for the URL, the next start prepares the station afresh.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra(QuranService.E_URL)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        service.onStartCommand(play, 0, 3);
        // A start that arrives while the station is loading must keep it LOADING; idling the
        // looper then finishes preparation, and the station plays.
        service.onStartCommand(play, 0, 4);
        assertEquals(QuranService.LOADING, QuranService.state);
        ShadowLooper.idleMainLooper();
        assertEquals(QuranService.PLAYING, QuranService.state);
        service.onStartCommand(new Intent(QuranService.A_STOP), 0, 5);
    }

    /**
     * Matches the whole text exactly, unlike find, which matches a substring.
     */
    static boolean shows(android.app.Activity a, String text) {
        for (TextView t : MainActivityTest.views(a, TextView.class)) if (t.getText().toString().equals(text)) return true;
        return false;
    }

    @Test public void homeShowsTheNewsBarWithItsVideoAndTheHeadlines() throws Exception {
        String text = "اطعامنا القادم يوم الجمعة بعد صلاة العصر";
        // The video link is a path on the local server.
        assertTrue(News.pushRemote(text, System.getProperty("duaforfather.server") + "/qurango.net/radio/tarateel", ""));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the bar text, a headline joined to News.AJ_LABEL by " · ", and a video path
        // on the first VideoView are all present.
        await(() -> shows(a, text) && MainActivityTest.find(a, text + " · " + News.AJ_LABEL) != null
                && shadowOf(MainActivityTest.views(a, android.widget.VideoView.class).get(0)).getVideoPath() != null);
        // Showing the bar also records its text as seen in news_check.
        assertEquals(text, a.getSharedPreferences("news_check", 0).getString("seen", ""));
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(News.cached(a).get(0).link));
        // Registers a resolving activity for the headline's VIEW intent; clicking the headline
        // must then start an activity with the same URI.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(link, browser);
        MoreScreensTest.click(a, text + " · " + News.AJ_LABEL);
        assertEquals(link.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    /** Fills the latest dialog's fields in order and presses its first button. */
    static void answer(String... fields) {
        // Collects the dialog's EditTexts in layout order; passing more values than there are
        // fields throws IndexOutOfBoundsException.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<android.widget.EditText> edits = new java.util.ArrayList<>();
        for (android.view.View v : MainActivityTest.viewsOf(d.getWindow().getDecorView(), android.widget.EditText.class))
            edits.add((android.widget.EditText) v);
        for (int i = 0; i < fields.length; i++) edits.get(i).setText(fields[i]);
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the button's handler run before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    @Test public void theBarsEditorBehindThePinPublishesTheText() throws Exception {
        assertTrue(News.pushRemote("نص الشريط قبل التعديل", "", ""));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shows(a, "نص الشريط قبل التعديل"));
        View bar = MainActivityTest.find(a, "نص الشريط قبل التعديل");
        // A long press asks for a PIN. A two-digit PIN must be rejected with a toast saying the
        // code must have 4 to 6 digits.
        bar.performLongClick();
        answer("12");
        assertEquals("الرمز لازم يكون من ٤ لـ ٦ أرقام", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        bar.performLongClick();
        // 1234 is accepted and opens the text editor, and its answer is published. The bar, the
        // server's text and the seen record must all then hold the new text.
        answer("1234");
        answer("نص جديد على شريط الخدمات");
        await(() -> shows(a, "نص جديد على شريط الخدمات"));
        assertEquals("نص جديد على شريط الخدمات", News.fetchTextNow(a));
        assertEquals("نص جديد على شريط الخدمات", a.getSharedPreferences("news_check", 0).getString("seen", ""));
        bar.performLongClick();
        // Any other PIN, here 4321, must produce the wrong-code toast.
        answer("4321");
        assertEquals("الرمز غلط", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test public void fxScreenShowsTheFetchedGoldPrices() throws Exception {
        FxActivity a = MoreScreensTest.start(FxActivity.class);
        // Waits for the 21-karat gram line, then checks that the pound price and the source shown
        // on screen match Gold.cached.
        await(() -> MainActivityTest.find(a, "جرام عيار ٢١: ") != null);
        Gold.Snapshot g = Gold.cached(a);
        assertNotNull(MainActivityTest.find(a, "الجنيه الدهب: " + Fx.money(g.pound)));
        assertNotNull(MainActivityTest.find(a, " · " + g.source));
    }
}

/*
 * Shared view-walking helpers, plus tests of the home screen. views and viewsOf collect every view
 * of a type below a root, depth first in child order. find returns the first TextView whose text
 * contains a fragment, and open starts the activity an explicit intent names; AlarmTest,
 * MoreScreensTest and NetworkJobsTest reuse these. The tests launch MainActivity and check its
 * texts, the icon bar, its scheduled alarms and its tiles. They then check that a count made on
 * another screen, and a picked city or device location, reach the home screen and the widget.
 */
package com.zalvarex.duaforfather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Every view of the type on the activity's window, in layout order. */
    static <T extends View> List<T> views(Activity a, Class<T> type) {
        return viewsOf(a.getWindow().getDecorView(), type);
    }

    /**
     * Returns a new list on each call; the root itself is included when it matches.
     */
    static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    /**
     * A pre-order walk: a group is added before its children, and the children are visited in
     * index order, so the result follows layout order. A view that is not a group ends the
     * recursion.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /**
     * Matches by substring and returns the first match in walk order, or null when nothing
     * matches; callers either assert on the result or hit a NullPointerException when they use it.
     */
    static TextView find(Activity a, String part) {
        for (TextView t : views(a, TextView.class)) if (t.getText().toString().contains(part)) return t;
        return null;
    }

    /** The activity that an intent names, created, started and resumed. */
    static Activity open(Intent i) throws Exception {
        // The intent must name an explicit component, because its class name is loaded by
        // reflection and getComponent() is null for an implicit intent.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test public void startShowsNextPrayerBooksScheduleAndEveryTileOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(find(a, "الصلاة الجاية: "));
        assertNotNull(find(a, "بتوقيت القاهرة"));
        for (WorldClock.City c : WorldClock.HOME) assertNotNull(c.name, find(a, c.name + " " + WorldClock.clock(c.zone)));
        // The bar tints every icon one colour, so each must differ in shape.
        List<android.widget.ImageView> icons = views(a, android.widget.ImageView.class);
        // The bar is taken to be the parent of the last ImageView in layout order.
        ViewGroup bar = (ViewGroup) icons.get(icons.size() - 1).getParent();
        // Compares every pair of children once, for example 10 pairs for 5 icons, using only their
        // alpha masks, so two icons count as equal when their shapes match.
        for (int i = 0; i < bar.getChildCount(); i++)
            for (int j = i + 1; j < bar.getChildCount(); j++)
                assertFalse(bitmap(bar.getChildAt(i)).extractAlpha().sameAs(bitmap(bar.getChildAt(j)).extractAlpha()));
        // Launching the home screen must already have scheduled at least one alarm.
        assertFalse(shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

        String[] tiles = {"دعاء لوالدك", "السبحة", "الاستغفار", "اتجاه القبلة", "إمساكية رمضان",
                "الساعة في العالم", "أسعار العملات والذهب", "أذكار النوم", "ختمة القرآن", "إذاعات القرآن",
                "أوقات الصلاة عند العيلة", "حسابي اليومي", "المزيد"};
        // For each title, clicks the first TextView that contains it, opens the activity this
        // started and requires at least one TextView on it. A missing title makes find return
        // null, and the click then throws.
        for (String title : tiles) {
            find(a, title).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertNotNull(title, started);
            assertFalse(title, views(open(started), TextView.class).isEmpty());
        }
    }

    /**
     * Assumes the view is an ImageView holding a BitmapDrawable; any other view or drawable throws
     * ClassCastException.
     */
    private static android.graphics.Bitmap bitmap(View icon) {
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) icon).getDrawable()).getBitmap();
    }

    @Test public void homeCounterShowsTheCountMadeOnTheFatherDuaScreen() {
        // Kept as a controller so the home screen can be paused and resumed after the clicks.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        FatherDuaActivity d = MoreScreensTest.start(FatherDuaActivity.class);
        for (int i = 0; i < 3; i++) MoreScreensTest.click(d, "دوس هنا كل ما تدعي");
        // After three clicks on the father-dua screen, the resumed home screen must show the count
        // 3 formatted by Num.ar, followed by the count suffix.
        home.pause().resume();
        assertNotNull(find(home.get(), Num.ar(3) + " مرة"));
    }

    @Test public void pickedCityOrDeviceLocationBecomesThePlaceAndTheWidgetsPrayer() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On setup, the first permission MainActivity requests must be POST_NOTIFICATIONS alone;
        // its request code is reused below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest notify = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, notify.requestedPermissions);
        shadowOf(android.appwidget.AppWidgetManager.getInstance(a)).createWidget(DuaWidget.class, R.layout.dua_widget);
        // Looks up the city by name in CityData, where the last match wins; -1 remains if there is
        // no match.
        int mansoura = -1;
        for (int i = 0; i < CityData.count(); i++) if (CityData.name(i).equals("المنصورة")) mansoura = i;
        Place.setCity(a, mansoura);
        // Stores the city in Place, then calls the activity's own callback directly, as the picker
        // would.
        a.onCityPicked();
        assertNotNull(find(a, "بتوقيت المنصورة"));
        // Place.coords must then report the city's exact latitude, with a delta of 0.
        assertEquals(CityData.lat(mansoura), Place.coords(a)[0], 0);

        LocationManager lm = a.getSystemService(LocationManager.class);
        // Seeds a last known network location, which the later device-location request can find.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(21.42); l.setLongitude(39.83); l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
        // A granted result for the notification request must not switch Place to the device
        // location.
        a.onRequestPermissionsResult(notify.requestCode, notify.requestedPermissions, new int[]{0});
        assertFalse(Place.usingDevice(a));   // the notification grant is not the location's
        a.onUseMyLocation();
        // onUseMyLocation makes a second request. The test grants whatever it asked for and
        // answers with two zeros (PERMISSION_GRANTED), so that request is expected to hold two
        // permissions.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest where = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(where.requestedPermissions);
        a.onRequestPermissionsResult(where.requestCode, where.requestedPermissions, new int[]{0, 0});
        assertTrue(Place.usingDevice(a));
        // The seeded latitude of 21.42 must come through to within 1e-9.
        assertEquals(21.42, Place.coords(a)[0], 1e-9);
        assertNotNull(find(a, "مكانك الحالي"));
        // The widget's time must equal Num.clock of the second element of PrayerTimes.next,
        // computed for the new place.
        assertEquals(Num.clock(PrayerTimes.next(a)[1]), AlarmTest.widgetText(R.id.w_time));
    }
}

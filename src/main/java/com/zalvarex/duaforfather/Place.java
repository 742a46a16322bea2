/*
 * The place that prayer times, the Qibla and the reminders use: either a city chosen from
 * CityData (Cairo until one is chosen) or the device's own coordinates once the user asks for
 * them. Stored in the app's "dua_prefs" file.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

public final class Place {
    private Place() {}

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(Scheduler.PREFS, Context.MODE_PRIVATE);
    }

    public static boolean usingDevice(Context c) { return prefs(c).getBoolean("place_device", false); }

    public static int city(Context c) {
        int i = prefs(c).getInt("place_city", 0);
        return i >= 0 && i < CityData.count() ? i : 0;
    }

    /** Stores a chosen city and leaves device mode. */
    public static void setCity(Context c, int i) {
        prefs(c).edit().putInt("place_city", i).putBoolean("place_device", false).apply();
    }

    /** Stores the device's coordinates and switches to them. */
    public static void setDevice(Context c, double lat, double lng) {
        prefs(c).edit().putBoolean("place_device", true)
                .putString("place_lat", String.valueOf(lat))
                .putString("place_lng", String.valueOf(lng)).apply();
    }

    /** {latitude, longitude} */
    public static double[] coords(Context c) {
        if (usingDevice(c)) {
            return new double[]{Double.parseDouble(prefs(c).getString("place_lat", "0")),
                    Double.parseDouble(prefs(c).getString("place_lng", "0"))};
        }
        int i = city(c);
        return new double[]{CityData.lat(i), CityData.lng(i)};
    }

    public static String shortName(Context c) {
        return usingDevice(c) ? "مكانك الحالي" : CityData.name(city(c));
    }
}

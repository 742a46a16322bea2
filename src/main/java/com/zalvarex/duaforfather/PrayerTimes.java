/*
 * Computes the five prayer times on the device with the Egyptian General Authority of Survey's
 * method: Fajr at the sun 19.5 degrees below the horizon, Isha at 17.5 degrees, Asr when a
 * shadow equals its object's length plus its noon shadow. No network is used.
 */
package com.zalvarex.duaforfather;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public final class PrayerTimes {
    private PrayerTimes() {}

    public static final String[] NAMES = {"الفجر", "الظهر", "العصر", "المغرب", "العشاء"};

    private static final double FAJR_ANGLE = 19.5, ISHA_ANGLE = 17.5, HORIZON = 0.833;

    /** Times for the stored Place on the calendar's date. */
    public static long[] timesFor(Context c, Calendar day) {
        double[] p = Place.coords(c);
        return timesFor(day, p[0], p[1]);
    }

    /** {Fajr, Dhuhr, Asr, Maghrib, Isha} in epoch milliseconds for the calendar's date. */
    public static long[] timesFor(Calendar day, double lat, double lng) {
        double[] sun = sun(day);
        double noon = noon(sun, lng);
        double asrAngle = -Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.toRadians(Math.abs(lat - sun[0]))))));
        double[] h = {noon - arc(sun, lat, FAJR_ANGLE), noon + 1 / 60.0, noon + arc(sun, lat, asrAngle),
                noon + arc(sun, lat, HORIZON), noon + arc(sun, lat, ISHA_ANGLE)};
        long[] out = new long[5];
        for (int i = 0; i < 5; i++) out[i] = at(day, h[i]);
        return out;
    }

    public static long sunrise(Calendar day, double lat, double lng) {
        double[] sun = sun(day);
        return at(day, noon(sun, lng) - arc(sun, lat, HORIZON));
    }

    /** {declination, equation of time in hours} at noon of the calendar's date. */
    private static double[] sun(Calendar day) {
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 0);
        double d = u.getTimeInMillis() / 86400000.0 - 10957.5; // days from 2000-01-01 12:00 UT
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double eqt = q / 15 - ra;
        eqt -= 24 * Math.floor(eqt / 24 + 0.5);
        return new double[]{Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt};
    }

    /** Solar noon in UT hours. */
    private static double noon(double[] sun, double lng) { return 12 - lng / 15 - sun[1]; }

    /** Hours between noon and the sun standing {@code angle} degrees below the horizon. */
    private static double arc(double[] sun, double lat, double angle) {
        double decl = Math.toRadians(sun[0]), phi = Math.toRadians(lat);
        double cos = (-Math.sin(Math.toRadians(angle)) - Math.sin(decl) * Math.sin(phi))
                / (Math.cos(decl) * Math.cos(phi));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
    }

    private static long at(Calendar day, double utHours) {
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return u.getTimeInMillis() + Math.round(utHours * 3600000);
    }

    /** {index of the next prayer for the stored Place, its time}, looking into tomorrow. */
    public static long[] next(Context c) {
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        for (int d = 0; d < 2; d++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            long[] t = timesFor(c, day);
            for (int p = 0; p < 5; p++) if (t[p] > now) return new long[]{p, t[p]};
        }
        return new long[]{0, now};
    }
}

/*
 * Computes the direction to the Kaaba as an initial great-circle bearing and formats it as a line
 * of Arabic text. The Context overloads read coordinates from Place, taking index 0 as latitude
 * and index 1 as longitude, and pass them to the lat/lng methods.
 */
package com.zalvarex.duaforfather;

import android.content.Context;

/** The bearing to Makkah from the chosen town, clockwise from north (great-circle initial bearing). */
public final class Qibla {

    /** The Kaaba's own coordinates. */
    public static final double KAABA_LAT = 21.4225;
    public static final double KAABA_LNG = 39.8262;

    private Qibla() {}

    /** Initial bearing from (lat,lng) to the Kaaba, in degrees clockwise from true north. */
    public static double bearing(double lat, double lng) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(KAABA_LAT);
        double dl = Math.toRadians(KAABA_LNG - lng);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        // atan2 gives -180 to 180 degrees. Adding 360 and taking the remainder maps this to 0 up
        // to just below 360, so -45 becomes 315.
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    public static double bearing(Context c) {
        double[] p = Place.coords(c);
        return bearing(p[0], p[1]);
    }

    /** A readable line, e.g. "direction of qibla from Cairo: 136 deg from north". */
    public static String line(Context c) {
        double[] p = Place.coords(c);
        return lineFor(Place.shortName(c), p[0], p[1]);
    }

    public static String lineFor(String place, double lat, double lng) {
        long azimuth = Math.round(bearing(lat, lng));
        // Rounding can turn 359.6 into 360. That value is shown as 0, so the text stays within 0
        // to 359.
        if (azimuth == 360) azimuth = 0;
        return "اتجاه القبلة من " + place + ": "
                + TimeText.digits(azimuth)
                + "° من الشمال";
    }
}

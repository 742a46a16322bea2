/*
 * Computes magnetic declination from a spherical-harmonic field model, using degree and order up
 * to 12. A static block loads the {n, m, g, h, dg, dh} coefficient table into arrays. declination
 * converts a geodetic position to geocentric coordinates, moves each coefficient linearly in time
 * from the 2025 epoch, and sums the field terms using Schmidt-normalised Legendre values from
 * schmidt. decimalYear turns a timestamp into the year value that declination expects.
 */
package com.zalvarex.duaforfather;

import java.util.Calendar;

/** WMM-style geomagnetic model: total field -> declination for a location+date. */
public final class GeoMag {
    /**
     * A and B are the ellipsoid semi-major and semi-minor axes in km, and RE is the reference
     * sphere radius used in the (RE/r)^(n+2) factor.
     */
    private static final double A = 6378.137, B = 6356.7523142, RE = 6371.2;
    /**
     * These are derived constants: A2 = A², B2 = B², C2 = A2 − B2, A4 = A2², B4 = B2², and C4 = A4
     * − B4.
     */
    private static final double A2 = 4.068063159076899E07, B2 = 4.040829998408706E07, C2 = 272331.6066819355,
            A4 = 1.6549137866238722E15, B4 = 1.63283070760397E15, C4 = 2.208307901990225E13;
    private static final int MAXN = 12;
    private static final double EPOCH = 2025.0;
    // Model coefficients for epoch 2025: {n, m, g, h, dg, dh}
    private static final double[] COF = {
        1,0,-29351.8,0,12.0,0,1,1,-1410.8,4545.4,9.7,-21.5,2,0,-2556.6,0,-11.6,0,
        2,1,2951.1,-3133.6,-5.2,-27.7,2,2,1649.3,-815.1,-8.0,-12.1,3,0,1361.0,0,-1.3,0,
        3,1,-2404.1,-56.6,-4.2,4.0,3,2,1243.8,237.5,0.4,-0.3,3,3,453.6,-549.5,-15.6,-4.1,
        4,0,895.0,0,-1.6,0,4,1,799.5,278.6,-2.4,-1.1,4,2,55.7,-133.9,-6.0,4.1,4,3,-281.1,212.0,5.6,1.6,
        4,4,12.1,-375.6,-7.0,-4.4,5,0,-233.2,0,0.6,0,5,1,368.9,45.4,1.4,-0.5,5,2,187.2,220.2,0.0,2.2,5,3,-138.7,-122.9,0.6,0.4,5,4,-142.0,43.0,2.2,1.7,5,5,20.9,106.1,0.9,1.9,
        6,0,64.4,0,-0.2,0,6,1,63.8,-18.4,-0.4,0.3,6,2,76.9,16.8,0.9,-1.6,6,3,-115.7,48.8,1.2,-0.4,6,4,-40.9,-59.8,-0.9,0.9,6,5,14.9,10.9,0.3,0.7,6,6,-60.7,72.7,0.9,0.9,
        7,0,79.5,0,-0.0,0,7,1,-77.0,-48.9,-0.1,0.6,7,2,-8.8,-14.4,-0.1,0.5,7,3,59.3,-1.0,0.5,-0.8,7,4,15.8,23.4,-0.1,0.0,7,5,2.5,-7.4,-0.8,-1.0,7,6,-11.1,-25.1,-0.8,0.6,7,7,14.2,-2.3,0.8,-0.2,
        8,0,23.2,0,-0.1,0,8,1,10.8,7.1,0.2,-0.2,8,2,-17.5,-12.6,0.0,0.5,8,3,2.0,11.4,0.5,-0.4,8,4,-21.7,-9.7,-0.1,0.4,8,5,16.9,12.7,0.3,-0.5,8,6,15.0,0.7,0.2,-0.6,8,7,-16.8,-5.2,-0.0,0.3,8,8,0.9,3.9,0.2,0.2,
        9,0,4.6,0,-0.0,0,9,1,7.8,-24.8,-0.1,-0.3,9,2,3.0,12.2,0.1,0.3,9,3,-0.2,8.3,0.3,-0.3,9,4,-2.5,-3.3,-0.3,0.3,9,5,-13.1,-5.2,0.0,0.2,9,6,2.4,7.2,0.3,-0.1,9,7,8.6,-0.6,-0.1,-0.2,9,8,-8.7,0.8,0.1,0.4,9,9,-12.9,10.0,-0.1,0.1,
        10,0,-1.3,0,0.1,0,10,1,-6.4,3.3,0.0,0.0,10,2,0.2,0.0,0.1,-0.0,10,3,2.0,2.4,0.1,-0.2,10,4,-1.0,5.3,-0.0,0.1,10,5,-0.6,-9.1,-0.3,-0.1,10,6,-0.9,0.4,0.0,0.1,10,7,1.5,-4.2,-0.1,0.0,10,8,0.9,-3.8,-0.1,-0.1,10,9,-2.7,0.9,-0.0,0.2,10,10,-3.9,-9.1,-0.0,-0.0,
        11,0,2.9,0,0.0,0.0,11,1,-1.5,0,-0.0,-0.0,11,2,-2.5,2.9,0.0,0.1,11,3,2.4,-0.6,0.0,-0.0,11,4,-0.6,0.2,0.0,0.1,11,5,-0.1,0.5,-0.1,-0.0,11,6,-0.6,-0.3,0.0,-0.0,11,7,-0.1,-1.2,-0.0,0.1,11,8,1.1,-1.7,-0.1,-0.0,11,9,-1.0,-2.9,-0.1,0.0,11,10,-0.2,-1.8,-0.1,0.0,11,11,2.6,-2.3,-0.1,0.0,
        12,0,-2.0,0,0.0,0,12,1,-0.2,-1.3,0.0,-0.0,12,2,0.3,0.7,-0.0,0.0,12,3,1.2,1.0,-0.0,-0.1,12,4,-1.3,-1.4,-0.0,0.1,12,5,0.6,-0.0,-0.0,-0.0,12,6,0.6,0.6,0.1,-0.0,12,7,0.5,-0.1,-0.0,-0.0,12,8,-0.1,0.8,0.0,0.0,12,9,-0.4,0.1,0.0,-0.0,12,10,-0.2,-1.0,-0.1,-0.0,12,11,-1.3,0.1,-0.0,0.0,12,12,-0.7,0.2,-0.1,-0.1
    };
    /**
     * G[n][m] holds {g, h} at the epoch and DG[n][m] holds their yearly change. Pairs not listed
     * in the table stay 0.
     */
    private static final double[][][] G = new double[MAXN+1][MAXN+1][2];
    private static final double[][][] DG = new double[MAXN+1][MAXN+1][2];
    static {
        // Reads the table six values at a time. The i + 5 bound ignores any incomplete final
        // group.
        for (int i = 0; i + 5 < COF.length; i += 6) {
            int n = (int) COF[i], m = (int) COF[i+1];
            // Rows with n above MAXN are skipped, so the table could hold higher degrees without
            // overflowing the arrays.
            if (n <= MAXN) { G[n][m][0] = COF[i+2]; G[n][m][1] = COF[i+3]; DG[n][m][0] = COF[i+4]; DG[n][m][1] = COF[i+5]; }
        }
    }

    private GeoMag() {}

    /** Schmidt-normalised associated Legendre functions P[n][m] for theta (radians). */
    private static double[][] schmidt(double theta) {
        double ct = Math.cos(theta), st = Math.sin(theta);
        double[][] p = new double[MAXN+1][MAXN+1];
        p[0][0] = 1.0;
        for (int n = 1; n <= MAXN; n++) {
            // Diagonal terms are built from the previous diagonal. For n = 2 this gives p[2][2] =
            // sqrt(3/4)·sin²θ.
            if (n == 1) p[1][1] = st;
            else p[n][n] = Math.sqrt(((double) (2 * n - 1)) / (2 * n)) * st * p[n-1][n-1];
            for (int m = 0; m < n; m++) {
                // Entries with m above n−2 were never written and stay at their default 0. For m =
                // n−1, p[n-2][m] therefore adds nothing.
                double pn2 = (n - 2 >= 0) ? p[n-2][m] : 0.0;
                // This is the three-term recurrence. For n = 1, m = 0 it gives cosθ, and for n =
                // 2, m = 0 it gives (3cos²θ − 1)/2. The Math.max guards keep the square roots off
                // negatives and zeros.
                p[n][m] = ((2 * n - 1) * ct * p[n-1][m] - Math.sqrt(Math.max(0.0, (double)(n - 1) * (n - 1) - (double)(m * m))) * pn2)
                        / Math.sqrt(Math.max(1e-12, (double) n * n - (double)(m * m)));
            }
        }
        return p;
    }

    /** Magnetic declination in degrees at lat/lon (deg), height (km) and decimal year. */
    public static double declination(double lat, double lon, double altKm, double year) {
        double latRad = Math.toRadians(lat), lonRad = Math.toRadians(lon);
        double sl = Math.sin(latRad), cl = Math.cos(latRad), sl2 = sl * sl, cl2 = cl * cl;

        // geodetic to geocentric latitude
        double q = Math.sqrt(A2 - C2 * sl2);
        // q, z, ratio and gsl turn geodetic latitude at height altKm into the sine of geocentric
        // latitude, gsl.
        double z = altKm * q;
        double ratio = (z + A2) / (z + B2);
        double gsl = sl / Math.sqrt(ratio * ratio * cl2 + sl2);
        // Years since the epoch. For example, 2026.5 gives t = 1.5, so g(1,0) becomes −29351.8 +
        // 12.0·1.5 = −29333.8.
        double t = year - EPOCH;
        double X = 0;
        // h is the cosine of geocentric latitude. Clamping to zero keeps rounding from producing
        // the square root of a negative number near the poles.
        double h = Math.sqrt(Math.max(0.0, 1.0 - gsl * gsl));

        // rq is the geocentric radius in km. mu and nu below are the factors that rotate the
        // summed components back to the geodetic frame.
        double rq = Math.sqrt(altKm * altKm + 2 * z + (A4 - C4 * sl2) / (q * q));
        double c = Math.sqrt(cl2 * A2 + sl2 * B2), mu = (altKm + c) / rq;

        // theta is the geocentric colatitude, measured from the pole.
        double theta = Math.atan2(h, gsl);
        // The two shifted evaluations give a central-difference derivative of P with respect to
        // theta, with step 1e-7 on each side.
        double[][] P = schmidt(theta), PP = schmidt(theta + 1e-7), PM = schmidt(theta - 1e-7);
        double Y = 0, Z = 0;
        double nu = cl * C2 * sl / (c * rq);
        for (int n = 1; n <= MAXN; n++) {
            // The radial falloff factor. At rq equal to RE it is 1 for every n.
            double q1 = Math.pow(RE / rq, n + 2);
            for (int m = 0; m <= n; m++) {
                double gt = G[n][m][0] + DG[n][m][0] * t, ht = G[n][m][1] + DG[n][m][1] * t;
                double psi = m * lonRad, cosM = Math.cos(psi), sinM = Math.sin(psi);
                double cm = gt * cosM + ht * sinM, sm = gt * sinM - ht * cosM;
                // The difference quotient over the total width 2e-7 stands in for an analytic
                // dP/dθ.
                double dpdt = (PP[n][m] - PM[n][m]) / (2e-7);
                X += q1 * cm * dpdt;
                Y += (n + 1) * q1 * cm * P[n][m];
                // The m/h term is skipped where h is nearly zero at a pole, which avoids a
                // division by zero.
                if (Math.abs(h) > 1e-10) Z += m * q1 * sm * P[n][m] / h;
            }
        }
        // atan2 returns degrees in (−180, 180]. The numerator and denominator come from the
        // rotated field sums.
        return Math.toDegrees(Math.atan2(Z, X * mu + -Y * nu));
    }

    /** Decimal year for a unix-ms timestamp. */
    public static double decimalYear(long millis) {
        // Uses the default time zone, so the year and day boundaries follow the device's local
        // time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        int year = cal.get(Calendar.YEAR);
        // This is 365 or 366, so leap years are scaled correctly.
        int days = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        // The time of day is ignored. 1 January gives year + 0, and 31 December of a 365-day year
        // gives year + 364/365 ≈ year + 0.9973.
        return year + (cal.get(Calendar.DAY_OF_YEAR) - 1.0) / days;
    }
}

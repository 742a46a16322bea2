/*
 * Converts orientation sensor readings into a smoothed true-north heading in degrees and delivers
 * each update through Listener. The constructor looks up the sensors and computes the declination
 * through setPlace. start registers either the rotation vector or the accelerometer and
 * magnetometer pair, and stop unregisters them. onSensorChanged turns each event into an azimuth,
 * adds the declination, smooths it on the circle and calls the listener. On the fallback path, no
 * heading is produced until both a gravity reading and a magnetic reading have arrived since the
 * last start.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Azimuth (compass heading) sensor wrapper for the قبلة dial.
 *
 * Uses TYPE_ROTATION_VECTOR when present, otherwise falls back to
 * accelerometer + magnetometer.
 *
 * The heading it reports is TRUE north, not magnetic:
 *   true bearing = magnetic azimuth + magnetic declination
 *
 * Headings are degrees in [0,360), smoothed in a circular (wrap-aware)
 * way -- a naive lerp across the 0/360 seam would swing the dial the
 * long way round whenever the heading crosses north.
 */
public final class Compass implements SensorEventListener {

    /** Receives smoothed heading updates. */
    public interface Listener { void onHeading(float degFromNorth); }

    private final SensorManager sm;
    private final Listener listener;
    private final Sensor rotation;      // TYPE_ROTATION_VECTOR (preferred)
    private final Sensor accelerometer; // fallback input
    private final Sensor magnetometer;  // fallback input

    /**
     * Scratch 3x3 rotation matrix, refilled on every event to avoid allocating; the rotation
     * vector path and the fallback path both write into it.
     */
    private final float[] rv          = new float[9];
    private final float[] orientation = new float[3];
    private final float[] gravity     = new float[3];
    private final float[] geomag      = new float[3];
    /**
     * haveGravity and haveMag block the fallback path until each array holds a reading; running
     * makes start and stop idempotent.
     */
    private boolean haveGravity, haveMag, running;

    /** Current location, in degrees -- feeds the magnetic
     *  declination lookup. */
    private double lat, lng;
    /** Magnetic declination (east positive) at that location, degrees. */
    private float declination;

    /**
     * NaN means no heading yet, so the next reading is taken as it is instead of being blended.
     */
    private float smoothed = Float.NaN;

    public Compass(Context c, double lat, double lng, Listener l) {
        sm = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        listener = l;
        // With no SensorManager every sensor stays null, so available() is false and start does
        // nothing.
        rotation      = sm != null ? sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)    : null;
        accelerometer = sm != null ? sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)      : null;
        magnetometer  = sm != null ? sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)     : null;
        setPlace(lat, lng);
    }

    /** Re-point the declination model at a new location (lat/lng in
     *  degrees). */
    public void setPlace(double latDeg, double lngDeg) {
        this.lat = latDeg;
        this.lng = lngDeg;
        // Computed once per setPlace at altitude 0 for the current time's decimal year; it is not
        // refreshed while the compass runs.
        this.declination = (float) GeoMag.declination(
                latDeg, lngDeg, 0, GeoMag.decimalYear(System.currentTimeMillis()));
    }

    public boolean available() {
        return rotation != null || (accelerometer != null && magnetometer != null);
    }

    public void start() {
        if (sm == null || running || !available()) return;
        // Resetting the smoothing on each start keeps a heading from an earlier session from being
        // blended into new readings.
        smoothed = Float.NaN;
        if (rotation != null) {
            sm.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
        } else {
            sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sm.registerListener(this, magnetometer,  SensorManager.SENSOR_DELAY_UI);
        }
        running = true;
    }

    public void stop() {
        if (sm == null || !running) return;
        sm.unregisterListener(this);
        running = false;
        // Clearing both flags forces the fallback path to wait for fresh readings from both
        // sensors after a restart, instead of pairing an old array with a new one.
        haveGravity = haveMag = false;
    }

    @Override public void onSensorChanged(SensorEvent e) {
        float sensorAz = Float.NaN;
        int t = e.sensor.getType();

        if (t == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rv, e.values);
            sensorAz = azimuth(rv);
        } else if (t == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(e.values, 0, gravity, 0, 3);
            haveGravity = true;
            // After both flags are set, an event from either sensor recomputes the azimuth against
            // the latest stored reading from the other.
            if (haveMag) sensorAz = fromRaw();
        } else if (t == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(e.values, 0, geomag, 0, 3);
            haveMag = true;
            if (haveGravity) sensorAz = fromRaw();
        }

        // Events that give no usable azimuth are dropped, and smoothed keeps its previous value.
        if (Float.isNaN(sensorAz)) return;

        // Magnetic -> true north: add the east-positive declination.
        sensorAz = norm(sensorAz + declination);

        // Exponential smoothing done on the short way round the circle.
        if (Float.isNaN(smoothed)) {
            smoothed = sensorAz;
        } else {
            // sensorAz - smoothed lies within (-360, 360), so adding 540 keeps Java's %
            // non-negative. For example, smoothed 350 and a new reading of 10 give
            // (10-350+540)%360-180 = 20, and the dial then moves to 353.6 instead of swinging back
            // through 180.
            float d = ((sensorAz - smoothed + 540f) % 360f) - 180f; // -180..180
            // Each reading moves the heading 18% of the way along the shorter arc.
            smoothed = norm(smoothed + d * 0.18f);
        }
        if (listener != null) listener.onHeading(smoothed);
    }

    @Override public void onAccuracyChanged(Sensor s, int accuracy) {}

    /** Azimuth from raw gravity + magnetic-field readings. */
    private float fromRaw() {
        // getRotationMatrix returns false when it cannot build a matrix from the two readings;
        // that event is then skipped.
        boolean ok = SensorManager.getRotationMatrix(rv, null, gravity, geomag);
        if (!ok) return Float.NaN;
        return azimuth(rv);
    }

    /** Azimuth from a rotation matrix, normalised into [0,360). */
    private float azimuth(float[] r) {
        SensorManager.getOrientation(r, orientation);
        // orientation[0] is the azimuth in radians from -π to π, so values west of north come out
        // negative until norm maps them, for example -90 to 270.
        float deg = (float) Math.toDegrees(orientation[0]);
        return norm(deg);
    }

    /**
     * Java's % keeps the dividend's sign, so -30 first stays -30 and is then shifted to 330, while
     * 725 reduces to 5.
     */
    private static float norm(float d) {
        d %= 360f;
        return d < 0 ? d + 360f : d;
    }

}

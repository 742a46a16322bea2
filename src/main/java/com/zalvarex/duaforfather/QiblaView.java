/*
 * Draws a compass face whose needle points to a fixed qibla bearing, corrected by live headings
 * from a Compass that reports to this view. The Compass is created once and lazily, from the
 * stored place's coordinates, by whichever of compassAvailable, setActive or onAttachedToWindow
 * runs first. heading is NaN until a reading arrives and goes back to NaN on deactivation. onDraw
 * uses that NaN to aim the needle from true north and to add a faint inner ring. Readings start
 * only after setActive(true); attaching to a window restarts the sensor only for a view that is
 * already active.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/** A compass dial with a needle toward the qibla. The bearing to Makkah is fixed; the needle is turned
 *  by that bearing minus the compass heading, so it stays on Makkah as the phone turns. */
public class QiblaView extends View implements Compass.Listener {

    private static final int GREEN = 0xFF14532D;
    private static final int GOLD = 0xFFB0893A;
    private static final int GOLD_LIGHT = 0xFFF3DCA8;
    private static final int MUTED = 0xFF8C8474;
    private static final int CREAM = 0xFFF8F3E8;

    private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private final Typeface font;

    private float qibla = 0f;
    private float heading = Float.NaN;
    private boolean active;
    private boolean compassAvailable = true;
    private Compass compass;

    public QiblaView(Context c) {
        this(c, null);
    }

    public QiblaView(Context c, AttributeSet a) {
        super(c, a);
        density = c.getResources().getDisplayMetrics().density;
        font = Fonts.semi(c);
        p.setTypeface(font);
    }

    public void setQibla(double degrees) {
        // Brings the value into 0 to 360 for inputs from -360 upward, e.g. -45 becomes 315.
        qibla = (float) ((degrees + 360) % 360);
        invalidate();
    }

    public boolean compassAvailable() {
        ensureCompass();
        return compassAvailable;
    }

    /**
     * Runs only once. compassAvailable keeps its default of true until this has run.
     */
    private void ensureCompass() {
        if (compass != null) return;
        double[] c = Place.coords(getContext());
        compass = new Compass(getContext(), c[0], c[1], this);
        compassAvailable = compass.available();
    }

    /** The activity drives the sensor so it stops when the screen hides. */
    public void setActive(boolean on) {
        // Turning off clears heading, so on return the needle is drawn from true north until a
        // fresh reading arrives.
        active = on;
        ensureCompass();
        if (on) {
            if (compass != null && compass.available()) compass.start();
        } else {
            if (compass != null) {
                compass.stop();
                heading = Float.NaN;
            }
        }
        invalidate();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureCompass();
        if (active && compass != null && compass.available()) compass.start();
        invalidate();
    }

    @Override protected void onDetachedFromWindow() {
        // The sensor is stopped here whatever the value of active. onAttachedToWindow restarts it
        // only if the view is still active.
        if (compass != null) compass.stop();
        super.onDetachedFromWindow();
    }

    @Override public void onHeading(float degrees) {
        heading = degrees;
        invalidate();
    }

    private float dp(float v) { return v * density; }

    @Override protected void onDraw(Canvas cv) {
        super.onDraw(cv);
        float w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        // The radius fits the smaller side, inset by 2dp so the stroked ring is not clipped at the
        // edge.
        float rim = Math.min(w, h) / 2f - dp(2f);

        // A white disc with a hairline ring.
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xFFFFFFFF);
        cv.drawCircle(cx, cy, rim, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dp(1.2f));
        p.setColor(0x66B0893A);
        cv.drawCircle(cx, cy, rim, p);

        // Degree ticks every 15° — longest at the four cardinal points, medium at the diagonals, short between.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        // Draws 24 ticks. The ticks at 0, 90, 180 and 270 are longest, those at 45, 135, 225 and
        // 315 are medium, and the other sixteen are short. Subtracting 90 moves angle 0 from the
        // right side to the top.
        for (int i = 0; i < 360; i += 15) {
            boolean cardinal = i % 90 == 0;
            boolean inter = i % 45 == 0;
            float len = cardinal ? dp(9f) : (inter ? dp(6f) : dp(3.5f));
            p.setStrokeWidth(cardinal ? dp(1.6f) : dp(1f));
            p.setColor(cardinal ? GOLD : 0x55B0893A);
            double rad = Math.toRadians(i - 90);
            float ox = cx + (float) Math.cos(rad) * (rim - len);
            float oy = cy + (float) Math.sin(rad) * (rim - len);
            float ix = cx + (float) Math.cos(rad) * (rim - dp(2.5f));
            float iy = cy + (float) Math.sin(rad) * (rim - dp(2.5f));
            cv.drawLine(ox, oy, ix, iy, p);
        }

        // Fixed reference at the top: "this is the way the screen faces".
        path.reset();
        path.moveTo(cx, cy - rim + dp(1.5f));
        path.lineTo(cx - dp(4.5f), cy - rim + dp(9f));
        path.lineTo(cx + dp(4.5f), cy - rim + dp(9f));
        path.close();
        p.setStyle(Paint.Style.FILL);
        p.setColor(GOLD);
        cv.drawPath(path, p);

        // Turn by heading when compass data has arrived; until then aim from true north.
        float turn = Float.isNaN(heading) ? qibla : qibla - heading;
        cv.save();
        cv.rotate(turn, cx, cy);

        // The needle: a gold blade toward the qibla, with a small Kaaba riding the tip.
        float bladeLen = rim - dp(30f);
        path.reset();
        path.moveTo(cx, cy - bladeLen);
        path.lineTo(cx - dp(5.5f), cy);
        path.lineTo(cx + dp(5.5f), cy);
        path.close();
        p.setColor(GOLD);
        cv.drawPath(path, p);

        // The Kaaba sits at the tip, counter-rotated so it always reads upright.
        float kx = cx, ky = cy - bladeLen - dp(11f);
        cv.save();
        // Rotating by -turn about the icon's center cancels the needle rotation for the icon only.
        // The inner restore brings that rotation back for the tail and hub.
        cv.rotate(-turn, kx, ky);
        drawKaaba(cv, kx, ky);
        cv.restore();

        // The tail, faint gold.
        path.reset();
        path.moveTo(cx, cy + bladeLen * 0.55f);
        path.lineTo(cx - dp(4f), cy);
        path.lineTo(cx + dp(4f), cy);
        path.close();
        p.setColor(0x33B0893A);
        cv.drawPath(path, p);

        // Hub.
        p.setColor(GREEN);
        cv.drawCircle(cx, cy, dp(4.5f), p);
        p.setColor(GOLD_LIGHT);
        cv.drawCircle(cx, cy, dp(2f), p);

        cv.restore();

        // Without a compass reading, a faint inner ring.
        if (Float.isNaN(heading)) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(dp(1f));
            p.setColor(0x228C8474);
            cv.drawCircle(cx, cy, rim - dp(14f), p);
        }
    }

    private void drawKaaba(Canvas cv, float x, float y) {
        // Draws a 15dp square centered on (x, y), with the band 4.2dp to 6.4dp below its top. It
        // leaves the paint in FILL style, which the tail and hub drawn next rely on.
        float half = dp(7.5f);
        // A pale halo behind it.
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xFFFFFDF7);
        cv.drawCircle(x, y, half + dp(2.5f), p);

        // The cube: dark walls and a gold band, with a gold outline.
        p.setColor(0xFF15161A);
        cv.drawRoundRect(x - half, y - half, x + half, y + half, dp(1.6f), dp(1.6f), p);
        p.setColor(GOLD);
        cv.drawRect(x - half, y - half + dp(4.2f), x + half, y - half + dp(6.4f), p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dp(1f));
        p.setColor(GOLD);
        cv.drawRoundRect(x - half, y - half, x + half, y + half, dp(1.6f), dp(1.6f), p);
        p.setStyle(Paint.Style.FILL);
    }
}

/*
 * Draws a circular radial gradient that fades to transparent at its edge. Optionally, an endless
 * animation breathes the whole view's scale between 1 and 1.06. The gradient is rebuilt in
 * onSizeChanged to match the current size, and onDraw fills a circle of the same radius with it.
 */
package com.zalvarex.duaforfather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A pulsing radial glow. */
public class GlowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator pulse;

    public GlowView(Context c) { super(c); }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius is half the shorter side, so the glow fits inside non-square views.
        float r = Math.min(w, h) / 2f;
        // The same colour is used at three alphas, and the last stop has alpha 0, so the circle's
        // edge is fully transparent.
        paint.setShader(new RadialGradient(w / 2f, h / 2f, r,
                new int[]{0x4DD6B66E, 0x2AD6B66E, 0x00D6B66E},
                new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }

    public void startPulse() {
        // A second call while a pulse is running does nothing, so animators never stack.
        if (pulse != null) return;
        pulse = ValueAnimator.ofFloat(1f, 1.06f);
        // Each one-way sweep lasts 6000 ms, and REVERSE makes a full grow-and-shrink cycle 12 s.
        pulse.setDuration(6000);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            setScaleX(v);
            setScaleY(v);
        });
        pulse.start();
    }

    public void stopPulse() {
        if (pulse != null) {
            // Cancelling leaves the scale where the animation stopped. The explicit reset below
            // brings the view back to its normal size.
            pulse.cancel();
            pulse = null;
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}

/*
 * A rounded card with a thin accent border and a small diamond on each corner.
 */
package com.zalvarex.duaforfather;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class OrnamentFrame extends Drawable {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, corner;

    public OrnamentFrame(int fillColor, int lineColor, float radius, float lineWidth, float corner) {
        fill.setColor(fillColor);
        line.setColor(lineColor);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(lineWidth);
        this.radius = radius;
        this.corner = corner;
    }

    @Override public void draw(Canvas c) {
        RectF r = new RectF(getBounds());
        r.inset(corner / 2, corner / 2);
        c.drawRoundRect(r, radius, radius, fill);
        c.drawRoundRect(r, radius, radius, line);
        float h = corner / 2;
        for (float[] p : new float[][]{{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}}) {
            Path d = new Path();
            d.moveTo(p[0], p[1] - h);
            d.lineTo(p[0] + h, p[1]);
            d.lineTo(p[0], p[1] + h);
            d.lineTo(p[0] - h, p[1]);
            d.close();
            c.drawPath(d, fill);
            c.drawPath(d, line);
        }
    }

    @Override public void setAlpha(int a) { fill.setAlpha(a); line.setAlpha(a); }

    @Override public void setColorFilter(ColorFilter f) { fill.setColorFilter(f); line.setColorFilter(f); }

    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}

/*
 * The photo shown beside the dua in notifications and the widget: one of COUNT slots, each a
 * picture the user saved as files/photo_N.jpg, else the placeholder shipped as
 * assets/photos/photo_N.png.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class Photos {
    private Photos() {}

    public static final int COUNT = 3;

    /** Keeps a slot number within 1..COUNT. */
    public static int clamp(int key) { return Math.max(1, Math.min(COUNT, key)); }

    /** The slot's picture cropped to its centre square and scaled to size pixels, or null. */
    public static Bitmap square(Context c, int key, int size) {
        File f = new File(c.getFilesDir(), "photo_" + clamp(key) + ".jpg");
        Bitmap b = f.isFile() ? BitmapFactory.decodeFile(f.getPath()) : null;
        if (b == null) {
            try (java.io.InputStream in = c.getAssets().open("photos/photo_" + clamp(key) + ".png")) {
                b = BitmapFactory.decodeStream(in);
            } catch (java.io.IOException e) {
                return null;
            }
        }
        if (b == null) return null;
        int s = Math.min(b.getWidth(), b.getHeight());
        Bitmap sq = Bitmap.createBitmap(b, (b.getWidth() - s) / 2, (b.getHeight() - s) / 2, s, s);
        return Bitmap.createScaledBitmap(sq, size, size, true);
    }
}

/*
 * The app's three type weights. No font file ships with the app, so each maps to the platform's
 * sans-serif family.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.graphics.Typeface;

public final class Fonts {
    private Fonts() {}

    public static Typeface regular(Context c) { return Typeface.DEFAULT; }

    public static Typeface semi(Context c) { return Typeface.create("sans-serif-medium", Typeface.NORMAL); }

    public static Typeface bold(Context c) { return Typeface.DEFAULT_BOLD; }
}

/*
 * Collects the app's shared UI helpers: small settings stored in one SharedPreferences file,
 * colour remapping for the Night theme, builders for labels, buttons, icons, ornaments and card
 * drawables, and a one-time polish pass for each activity screen. Almost every builder passes
 * fills through surface() and text or stroke colours through fg(). Both read the Night flag on
 * each call, so views built after setNight() get the new theme, while views built earlier keep
 * their colours. chrome() and patternBg() both call attach(). attach() posts its work to run later
 * and tags the content view, so the entrance animation and bottom dock are applied once per
 * screen.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * UI primitives + polish:
 *  - scale(): user-chosen font size
 *  - crash-note, last-restart and welcome memory
 *  - chrome(): themed status/nav bars + entrance animation + bottom dock
 *  - night(): Night theme toggle; surface()/fg()/bg() remap colours for it
 *  - softCard / icon: card surfaces + line-icon tinting
 */
public final class Ui {
    private Ui() {}

    public static final int CREAM = 0xFFF8F3E8;
    public static final int DARK_BG = 0xFF0B1512;
    public static final int DARK_CARD = 0xFF122019;
    public static final int DARK_CARD2 = 0xFF16241C;
    public static final int GOLD = 0xFFB0893A;
    // Gold accent as shown on the dark surface.
    public static final int DARK_GOLD_TEXT = 0xFFE3C27C;
    public static final int GREEN = 0xFF14532D;
    public static final int DARK_GREEN = 0xFF1E6B3F;
    // Green used for text highlights on the dark surface.
    public static final int DARK_GREEN_TEXT = 0xFF9BD9B4;
    public static final int INK = 0xFF1F2937;
    public static final int DARK_INK = 0xFFEAF1EC; // primary text on the dark surface
    public static final int MUTED = 0xFF8C8474;
    public static final int DARK_MUTED = 0xFF9FAAA4; // secondary text on the dark surface
    public static final String UI_PREFS = "ui_settings";

    /**
     * Reads the stored text-size percentage, which defaults to 100 when unset, and clamps it into
     * 100..140 on every read. A stored 90 yields 100 and a stored 200 yields 140; label() divides
     * the result by 100 to scale sp sizes.
     */
    public static int scale(Context c) {
        int s = c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).getInt("scale", 100);
        if (s < 100) s = 100;
        if (s > 140) s = 140;
        return s;
    }

    /**
     * Stores the value as given; the clamp is applied only when scale() reads it back.
     */
    public static void setScale(Context c, int pct) {
        c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).edit().putInt("scale", pct).apply();
    }

    public static boolean crashNote(Context c) {
        return c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).getBoolean("crash", false);
    }

    public static void setCrashNote(Context c, boolean v) {
        c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).edit().putBoolean("crash", v).apply();
    }

    /**
     * Returns the stored millisecond value, or 0 when none has been saved yet.
     */
    public static long lastRestart(Context c) {
        return c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).getLong("restart", 0);
    }

    public static void setLastRestart(Context c, long ms) {
        c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).edit().putLong("restart", ms).apply();
    }

    /**
     * Defaults to true, so it reads true until setWelcome(c, false) has been stored.
     */
    public static boolean welcome(Context c) {
        return c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).getBoolean("welcome", true);
    }

    public static void setWelcome(Context c, boolean v) {
        c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).edit().putBoolean("welcome", v).apply();
    }

    /** User's Night-theme choice. Defaults to ON. */
    public static boolean night(Context c) {
        return c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).getBoolean("night", true);
    }

    /** Persists the user's Night choice. */
    public static void setNight(Context c, boolean v) {
        c.getSharedPreferences(UI_PREFS, Context.MODE_PRIVATE).edit().putBoolean("night", v).apply();
    }

    /** The app/window background colour — canvas behind everything. */
    public static int bg(Context c) {
        // By day the canvas is CREAM; at night it is a fixed dark value distinct from DARK_BG,
        // which surface() returns for cream fills instead.
        return night(c) ? 0xFF0E1310 : CREAM;
    }

    /**
     * Resolves a surface colour for the current theme. {@code light} is a drawable's
     * default light-theme colour. Returns the dark equivalent when Night is on;
     * fully transparent colours are left untouched.
     */
    public static int surface(Context c, int light) {
        // Exact palette matches are checked before the luminance test, so known colours get their
        // specific dark counterparts rather than the generic dark card.
        if (!night(c)) return light;
        // The top byte is alpha; a zero alpha paints nothing, so the colour is returned as is.
        if ((light >>> 24 & 0xff) == 0) return light;
        if (light == CREAM) return DARK_BG;                      // cream -> canvas
        if (light == 0xffffffff) return DARK_CARD;               // white card
        if (light == 0xFFFFF8E6) return DARK_CARD2;              // parchment wash
        if (light == 0xFFF3DCA8) return 0xFF23301F;              // toned surface
        if (light == GREEN) return DARK_GREEN;                   // solid brand fill
        // Example: a light grey 0xFFF0F0F0 has luminance about 0.94, above 0.72, so it becomes
        // DARK_CARD; a colour below that threshold passes through unchanged.
        float l = lum(light);
        if (l > 0.72f) return DARK_CARD;   // any other light surface -> dark card
        return light;                      // colourful art / gradients -> untouched
    }

    /**
     * Resolves a text/stroke colour for the current theme. Dark inks map to light
     * ink; the accent colours map to their dark-surface variants.
     */
    public static int fg(Context c, int dark) {
        // As in surface(), exact palette matches come first and a luminance fallback handles every
        // other colour.
        if (!night(c)) return dark;
        if ((dark >>> 24 & 0xff) == 0) return dark;
        if (dark == INK) return DARK_INK;               // INK -> bright ink
        if (dark == GREEN) return DARK_GREEN_TEXT;      // GREEN accent -> softened green
        if (dark == GOLD) return DARK_GOLD_TEXT;        // GOLD accent
        if (dark == MUTED) return DARK_MUTED;           // MUTED
        if (dark == 0xffffffff) return 0xffffffff;      // white stays white
        // Any remaining dark text -> ink; lighter colours stay
        if (lum(dark) < 0.35f) return DARK_INK;
        return dark;
    }

    /** The ornament divider, tinted and ready to drop anywhere. */
    public static View ornament(Context c) {
        ImageView iv = new ImageView(c);
        iv.setImageResource(R.drawable.orn_divider);
        // Tinting through fg() makes the divider GOLD by day and DARK_GOLD_TEXT at night.
        iv.setColorFilter(fg(c, GOLD));
        iv.setAlpha(0.92f);
        return iv;
    }

    /** Tiny gold 8-point star. */
    public static ImageView star(Context c, float sizeDp) {
        ImageView iv = new ImageView(c);
        iv.setImageResource(R.drawable.orn_star8);
        iv.setColorFilter(fg(c, GOLD));
        // Sets square layout params; ornamentBlock() replaces them with its own params that add
        // margins.
        int s = dp(c, sizeDp);
        iv.setLayoutParams(new LinearLayout.LayoutParams(s, s));
        return iv;
    }

    /**
     * A self-contained centred divider block: an ornament line, a row of three
     * 8-point stars (the middle one larger), then a second ornament line.
     */
    public static View ornamentBlock(Context c) {
        LinearLayout block = new LinearLayout(c);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER_HORIZONTAL);
        block.setPadding(0, dp(c, 10), 0, dp(c, 10));

        // Both ornament lines use a fixed 170 by 14 dp box.
        block.addView(ornament(c), new LinearLayout.LayoutParams(dp(c, 170), dp(c, 14)));

        LinearLayout stars = new LinearLayout(c);
        stars.setOrientation(LinearLayout.HORIZONTAL);
        stars.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sp.topMargin = dp(c, 8);
        block.addView(stars, sp);
        // Small flanking stars with a larger central star.
        float[] sizes = {8, 13, 8};
        // Each star gets 6 dp on either side, so the row is 8 + 13 + 8 dp of stars plus 36 dp of
        // margins, about 65 dp wide before pixel rounding.
        for (int i = 0; i < sizes.length; i++) {
            ImageView s = star(c, sizes[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(c, sizes[i]), dp(c, sizes[i]));
            lp.leftMargin = dp(c, 6);
            lp.rightMargin = dp(c, 6);
            stars.addView(s, lp);
        }

        // ornament() is declared to return View, but it builds an ImageView, so this cast holds.
        ImageView bottom = (ImageView) ornament(c);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(dp(c, 170), dp(c, 14));
        p2.topMargin = dp(c, 8);
        block.addView(bottom, p2);
        return block;
    }

    /**
     * An ornamental gold frame whose fill follows {@link #surface} so it matches the
     * active theme.
     */
    public static Drawable framed(Context c, float radiusDp) {
        // Passes the themed white fill and themed gold, then the corner radius, a line width of at
        // least one pixel, and an 11 dp size, all converted to pixels.
        return new OrnamentFrame(
                surface(c, 0xffffffff),
                fg(c, GOLD),
                dp(c, radiusDp),
                Math.max(1f, dp(c, 0.9f)),
                dp(c, 11));
    }

    /** Themes the status + navigation bars and flips them to match the active theme. */
    public static void chrome(Activity a) {
        // Any failure while theming the window is swallowed; if one occurs, attach() is not
        // reached from this method.
        try {
            Window w = a.getWindow();
            int bg = bg(a);
            w.setStatusBarColor(bg);
            w.setNavigationBarColor(bg);
            View decor = w.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is flipped; masking keeps every other system UI flag
            // already set on the decor view.
            flags = night(a)
                    ? (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)        // light icons on dark
                    : (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);        // dark icons on light
            decor.setSystemUiVisibility(flags);
            attach(a);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Converts dp to whole pixels by multiplying by the display density and rounding. At density
     * 2.0, dp(c, 0.8f) gives round(1.6) = 2; at density 0.75 it gives round(0.6) = 1.
     */
    public static int dp(Context c, float d) {
        return Math.round(d * c.getResources().getDisplayMetrics().density);
    }

    /**
     * The fill goes through surface(), so at night GREEN becomes DARK_GREEN and white becomes
     * DARK_CARD. Unlike dp(), the radius is scaled by density but not rounded.
     */
    public static GradientDrawable round(Context c, int fill, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(surface(c, fill));
        d.setCornerRadius(radiusDp * c.getResources().getDisplayMetrics().density);
        return d;
    }

    public static TextView label(Context c, String text, float spSize, int color, Typeface tf, int gravity) {
        TextView t = new TextView(c);
        t.setText(text);
        float scale = scale(c);
        // Example: spSize 16 at a stored scale of 125 gives 16 * 125 / 100 = 20 sp.
        t.setTextSize(spSize * scale / 100f);
        t.setTextColor(fg(c, color));
        t.setTypeface(tf);
        t.setGravity(gravity);
        // Removes the font's extra top and bottom padding, so vertical spacing comes only from the
        // view's own padding.
        t.setIncludeFontPadding(false);
        return t;
    }

    public static TextView button(Context c, String text, float spSize, int fill, int textColor) {
        // The text colour is themed in label() through fg(), and the fill in round() through
        // surface().
        TextView b = label(c, text, spSize, textColor, Fonts.semi(c), Gravity.CENTER);
        b.setBackground(round(c, fill, 26));
        b.setPadding(dp(c, 26), dp(c, 13), dp(c, 26), dp(c, 13));
        b.setClickable(true);
        return b;
    }

    /**
     * The page the list, counter and notes screens share: a scrolling column on the pattern with
     * a title and a subtitle (none when null), set as the activity's content. Callers add their
     * views to it and end it with back().
     */
    public static LinearLayout page(Activity a, String title, String sub) {
        chrome(a);
        android.widget.ScrollView scroll = new android.widget.ScrollView(a);
        scroll.setBackground(patternBg(a));
        scroll.setFillViewport(true);
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(a, 18), dp(a, 32), dp(a, 18), dp(a, 26));
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));
        root.addView(label(a, title, 19, GREEN, Fonts.bold(a), Gravity.CENTER));
        if (sub != null) {
            TextView s = label(a, sub, 10, MUTED, Fonts.regular(a), Gravity.CENTER);
            s.setPadding(0, dp(a, 8), 0, dp(a, 6));
            root.addView(s);
        }
        a.setContentView(scroll);
        return root;
    }

    /** A full-width text field on a page, in the app's font and the theme's ink, with its hint. */
    public static android.widget.EditText input(Activity a, LinearLayout page, String hint) {
        android.widget.EditText e = new android.widget.EditText(a);
        e.setTypeface(Fonts.regular(a));
        e.setHint(hint);
        e.setTextColor(fg(a, INK));
        e.setHintTextColor(fg(a, MUTED));
        page.addView(e, new LinearLayout.LayoutParams(-1, -2));
        return e;
    }

    /** A white card on a page with a text and, under it, its source. */
    public static LinearLayout item(Activity a, LinearLayout page, String text, String source) {
        LinearLayout card = new LinearLayout(a);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(round(a, 0xFFFFFFFF, 18));
        card.setPadding(dp(a, 15), dp(a, 13), dp(a, 15), dp(a, 13));
        TextView t = label(a, text, 15, INK, Fonts.regular(a), Gravity.START);
        t.setLineSpacing(dp(a, 5), 1f);
        card.addView(t);
        if (source != null) {
            TextView src = label(a, source, 10, GOLD, Fonts.semi(a), Gravity.START);
            src.setPadding(0, dp(a, 8), 0, 0);
            card.addView(src);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(a, 10);
        page.addView(card, lp);
        return card;
    }

    /** The "رجوع" link that ends a page. */
    public static void back(Activity a, LinearLayout page) {
        TextView b = ghost(a, "رجوع", 14);
        b.setOnClickListener(v -> a.finish());
        page.addView(b);
    }

    public static TextView ghost(Context c, String text, float spSize) {
        // Has no background, only gold text, which fg() swaps for DARK_GOLD_TEXT at night.
        TextView b = label(c, text, spSize, GOLD, Fonts.semi(c), Gravity.CENTER);
        b.setPadding(dp(c, 20), dp(c, 12), dp(c, 20), dp(c, 12));
        b.setClickable(true);
        return b;
    }

    /**
     * The shell background: the theme's base colour with a geometric star pattern
     * tiled over it, tinted to the accent ({@link #fg}) so it stays in step with the theme.
     */
    public static Drawable patternBg(Context c) {
        // Polishing the activity (entrance animation, dock) is hooked in here too.
        if (c instanceof Activity) attach((Activity) c);
        GradientDrawable base = new GradientDrawable();
        base.setColor(bg(c));
        // If building the bitmap tile throws, the plain base colour is returned on its own.
        try {
            BitmapDrawable tile = new BitmapDrawable(c.getResources(), patternTile(c));
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // SRC_IN paints the accent colour but keeps the pattern bitmap's alpha, so the
            // strokes come through faint.
            tile.setColorFilter(fg(c, GOLD), PorterDuff.Mode.SRC_IN);
            return new LayerDrawable(new Drawable[]{base, tile});
        } catch (Throwable th) {
            return base;
        }
    }

    /** Builds one repeat tile: an 8-point star made of two overlapping squares, straight
     *  connectors from the star to the edge midpoints, and small diamonds on the four
     *  corners so adjacent tiles join up. */
    private static Bitmap patternTile(Context c) {
        // The tile is 84 dp square but never under 24 pixels; at density 2.0 it is 168 px.
        int s = Math.max(24, dp(c, 84));
        Bitmap b = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        // The stroke is kept to at least one pixel on low-density screens.
        p.setStrokeWidth(Math.max(1f, dp(c, 0.7f)));
        // Faint white; the final colour comes from the tile's colour filter.
        p.setColor(0x0DFFFFFF);
        float cx = s / 2f, cy = s / 2f;
        // At 168 px the star radius is 50.4 px, and the corner diamonds below use 15.12 px.
        float star = s * 0.30f;   // star radius

        // Two squares, the second turned by 45 degrees, together forming an 8-point star.
        for (int k = 0; k < 2; k++) {
            Path square = new Path();
            for (int i = 0; i < 4; i++) {
                // For k = 0 the corners sit at 45, 135, 225 and 315 degrees, giving an
                // axis-aligned square. For k = 1 they sit at 90, 180, 270 and 360 degrees, giving
                // a diamond with its points on the axes.
                double angle = Math.toRadians(k * 45 + 45 + i * 90);
                float x = (float) (star * Math.cos(angle)) + cx;
                float y = (float) (star * Math.sin(angle)) + cy;
                if (i == 0) {
                    square.moveTo(x, y);
                } else {
                    square.lineTo(x, y);
                }
            }
            square.close();
            cv.drawPath(square, p);
        }
        // Connectors from the star to the middle of each tile edge.
        cv.drawLine(0, cy, cx - star, cy, p);
        cv.drawLine(cx + star, cy, s, cy, p);
        cv.drawLine(cx, 0, cx, cy - star, p);
        cv.drawLine(cx, cy + star, cx, s, p);

        // Small diamonds on the four corners, shared by the tiles meeting there.
        float r = s * 0.09f;
        for (int i = 0; i < 4; i++) {
            Path sq = new Path();
            // For i = 0..3 the diamond centre is (0,0), (s,0), (0,s) and (s,s). The bitmap bounds
            // clip each diamond to a quarter, and the four tiles meeting at a corner complete it.
            float dx = (i % 2 == 0) ? 0 : s, dy = (i < 2) ? 0 : s;
            sq.moveTo(dx, dy - r);
            sq.lineTo(dx + r, dy);
            sq.lineTo(dx, dy + r);
            sq.lineTo(dx - r, dy);
            sq.close();
            cv.drawPath(sq, p);
        }
        return b;
    }

    /**
     * A card surface that follows the active theme, with a faint accent-coloured
     * hairline border and no shadow.
     */
    public static Drawable softCard(Context c, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        // The fill uses the white surface, so the card is white by day and DARK_CARD at night.
        d.setColor(surface(c, 0xffffffff));
        d.setCornerRadius(dp(c, radiusDp));
        int accent = fg(c, GOLD);
        // Keeps the accent's RGB and replaces its alpha with 0x44, about 27% opacity, giving a
        // faint border at least one pixel wide.
        d.setStroke(Math.max(1, dp(c, 0.8f)), (accent & 0x00ffffff) | 0x44000000);
        return d;
    }

    /** A line-icon drawable in a square box, tinted for the active theme. */
    public static ImageView icon(Context c, int drawable, float sizeDp, int color) {
        ImageView iv = new ImageView(c);
        iv.setImageResource(drawable);
        iv.setColorFilter(fg(c, color));
        int s = dp(c, sizeDp);
        iv.setLayoutParams(new LinearLayout.LayoutParams(s, s));
        return iv;
    }

    /**
     * Marker stored in the content view's tag; attach() treats any non-null tag as already
     * polished.
     */
    private static final String TAG_DONE = "ui_attached";

    /**
     * Polishes an already-inflated screen once. Adds a stagger fade-and-lift on the
     * root's children (except on the main screen), and docks the big "دعاء" button
     * to every screen except Main, Father-dua and Dua.
     */
    public static void attach(final Activity a) {
        try {
            // The work is posted to the decor view's queue, so it runs later on the main thread
            // rather than inside the caller; a layout set after this call can therefore still be
            // found.
            final View decor = a.getWindow().getDecorView();
            decor.post(new Runnable() {
                public void run() {
                    try {
                        ViewGroup content = a.findViewById(android.R.id.content);
                        // Nothing is polished if the content is missing or empty; returning here
                        // leaves the tag unset, so a later attach() can try again.
                        if (content == null || content.getChildCount() == 0) return;
                        if (content.getTag() != null) return; // already polished
                        // The tag is set before animating or docking, so the screen is not
                        // polished a second time even if a later step throws.
                        content.setTag(TAG_DONE);
                        View root = content.getChildAt(0);
                        // The entrance runs first, while root is still the content's direct child;
                        // dock() then moves root into a new column.
                        if (!(a instanceof MainActivity)) entrance(root);
                        boolean isHub = a instanceof MainActivity || a instanceof FatherDuaActivity
                                || a instanceof DuaActivity;
                        if (!isHub) dock(a, content);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /** Stagger fade-and-lift over the screen's first children. */
    private static void entrance(View root) {
        try {
            ViewGroup g = root instanceof ViewGroup ? (ViewGroup) root : null;
            if (g == null) return;
            // If the root is a single scroll wrapper, animate its inner stack.
            if (g.getChildCount() == 1 && g.getChildAt(0) instanceof ViewGroup) {
                g = (ViewGroup) g.getChildAt(0);
            }
            // At most the first 10 children animate. With the 55 ms stagger, the tenth starts at
            // 495 ms and finishes at 815 ms.
            int n = Math.min(g.getChildCount(), 10);
            for (int i = 0; i < n; i++) {
                View v = g.getChildAt(i);
                // Each view starts invisible and 16 dp lower, then rises and fades in.
                v.setAlpha(0f);
                v.setTranslationY(dp(v.getContext(), 16));
                v.animate().alpha(1f).translationY(0f)
                        .setStartDelay(i * 55L).setDuration(320)
                        .setInterpolator(new DecelerateInterpolator()).start();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Appends a bottom bar below the content with the big central "دعاء" button:
     * the bar takes the page colour, and the button is accent-green with white text.
     */
    private static void dock(final Activity a, final ViewGroup content) {
        View root = content.getChildAt(0);
        if (root == null) return;
        // root must leave its old parent before col can add it, because an Android view can have
        // only one parent at a time.
        content.removeAllViews();

        LinearLayout col = new LinearLayout(a);
        col.setOrientation(LinearLayout.VERTICAL);

        // Bottom bar in the page colour, separated by one faint hairline, centring the button.
        FrameLayout bar = new FrameLayout(a);
        // The bar uses bg() rather than surface(), which matches the status and navigation bar
        // colour set by chrome().
        bar.setBackgroundColor(bg(a));
        View hairline = new View(a);
        // Accent RGB with alpha 0x33, about 20% opacity; -1 is MATCH_PARENT, so the hairline spans
        // the bar's width.
        hairline.setBackgroundColor((fg(a, GOLD) & 0x00ffffff) | 0x33000000);
        FrameLayout.LayoutParams hl = new FrameLayout.LayoutParams(-1, Math.max(1, dp(a, 0.8f)));
        hl.gravity = Gravity.TOP;
        bar.addView(hairline, hl);

        TextView dua = new TextView(a);
        dua.setText("دعاء");
        // The size is fixed at 13 sp and does not follow scale(), unlike text made by label().
        dua.setTextSize(13);
        dua.setTypeface(Fonts.semi(a));
        dua.setTextColor(0xffffffff);
        dua.setGravity(Gravity.CENTER);
        // round() themes GREEN, so the button fill is GREEN by day and DARK_GREEN at night, while
        // the text stays white.
        dua.setBackground(round(a, GREEN, 26));
        dua.setElevation(dp(a, 6));
        dua.setPadding(dp(a, 34), dp(a, 11), dp(a, 34), dp(a, 11));
        FrameLayout.LayoutParams bl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bl.gravity = Gravity.CENTER;
        bar.addView(dua, bl);
        dua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.to(a, FatherDuaActivity.class);
            }
        });

        // A height of 0 with weight 1 gives the original screen all the space left after the 68 dp
        // bar.
        col.addView(root, new LinearLayout.LayoutParams(-1, 0, 1f));
        col.addView(bar, new LinearLayout.LayoutParams(-1, dp(a, 68)));
        content.addView(col, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Perceived luminance 0..1 for choosing a readable text colour. */
    private static float lum(int c) {
        // The Rec. 601 luma weights are applied and alpha is ignored. Example: INK 0xFF1F2937
        // gives about 0.299*0.122 + 0.587*0.161 + 0.114*0.216 ≈ 0.155.
        float r = ((c >> 16) & 0xff) / 255f;
        float g = ((c >> 8) & 0xff) / 255f;
        float b = (c & 0xff) / 255f;
        return 0.299f * r + 0.587f * g + 0.114f * b;
    }
}

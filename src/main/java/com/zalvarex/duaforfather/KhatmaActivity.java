/*
 * Tracks which of 30 parts are marked finished, stored as a string of thirty '0'/'1' characters
 * under one key in "dua_prefs". onCreate loads the flags and builds a 6 by 5 grid of numbered
 * cells, a progress line and a card with a dua text. Tapping a cell flips its flag, saves the
 * whole string and repaints. The done array is the single source of state: load fills it, taps
 * change it, save writes it, and paint styles every cell and the progress count from it.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** ختمة القرآن — ٣٠ جزءًا، مع تعليم الجزء المكتمل. */
public class KhatmaActivity extends Activity {

    private static final int GREEN = 0xFF14532D;
    private static final int GOLD = 0xFFB0893A;
    private static final int CREAM = 0xFFF8F3E8;
    private static final int INK = 0xFF1F2937;
    private static final int MUTED = 0xFF8C8474;
    private static final int JUZ = 30;
    private static final String KEY = "khatma_juz";

    /**
     * done[i] and cells[i] both refer to part i+1, and both arrays hold JUZ entries.
     */
    private boolean[] done = new boolean[JUZ];
    private TextView[] cells = new TextView[JUZ];
    private TextView progress;

    private int dp(float v) { return Math.round(v * getResources().getDisplayMetrics().density); }
    private GradientDrawable round(int color, float radiusDp) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Ui.surface(this, color));
        g.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        return g;
    }
    /**
     * Draws a transparent box with a border. The stroke is rounded to pixels but kept at least
     * one, so a thin border whose scaled width would round to 0 on a low-density screen still
     * shows.
     */
    private GradientDrawable outline(int stroke, float radiusDp, float strokeDp) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Ui.surface(this, 0x00000000));
        g.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        g.setStroke(Math.max(1, Math.round(strokeDp * getResources().getDisplayMetrics().density)), stroke);
        return g;
    }
    private TextView label(String text, float sp, int color, Typeface face) {
        TextView t = new TextView(this);
        t.setText(text); t.setTextSize(sp); t.setTextColor(Ui.fg(this, color)); t.setTypeface(face);
        t.setGravity(Gravity.CENTER); t.setIncludeFontPadding(false); return t;
    }

    private void load() {
        String s = getSharedPreferences("dua_prefs", MODE_PRIVATE).getString(KEY, "");
        // Position i of the string is part i+1. A null, missing or shorter string leaves the
        // remaining parts unfinished, and any character other than '1' counts as not done; for
        // example, "101" marks only parts 1 and 3.
        for (int i = 0; i < JUZ; i++) done[i] = s != null && s.length() > i && s.charAt(i) == '1';
    }
    private void save() {
        StringBuilder sb = new StringBuilder();
        // All JUZ characters are written every time, so load reads each part back from the same
        // position.
        for (int i = 0; i < JUZ; i++) sb.append(done[i] ? '1' : '0');
        getSharedPreferences("dua_prefs", MODE_PRIVATE).edit().putString(KEY, sb.toString()).apply();
    }
    private int finished() {
        int n = 0; for (boolean d : done) if (d) n++; return n;
    }
    /**
     * Every cell is restyled on each call, not just the tapped one, so the count and the look
     * always come straight from done.
     */
    private void paint() {
        int n = finished();
        progress.setText("خلصت " + Num.ar(n) + " من " + Num.ar(JUZ));
        for (int i = 0; i < JUZ; i++) {
            cells[i].setTextColor(Ui.fg(this, done[i] ? 0xFFFFFFFF : GREEN));
            cells[i].setBackground(done[i] ? round(GREEN, 12) : outline(GOLD, 12, 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are loaded before any view is built, so the paint call at the end sees the
        // saved state.
        load();

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(18), dp(34), dp(18), dp(26));
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));

        root.addView(label("ختمة القرآن لأبي", 15, GREEN, Fonts.semi(this)));
        TextView who = label("سالم محمود يوسف", 10, MUTED, Fonts.regular(this));
        LinearLayout.LayoutParams lpW = new LinearLayout.LayoutParams(-2,-2); lpW.topMargin = dp(7); root.addView(who, lpW);

        // The starting text is a placeholder that paint overwrites at the end of onCreate.
        progress = label("خلصت ٠ من ٣٠", 12, GOLD, Fonts.semi(this));
        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(-2,-2); lpT.topMargin = dp(14); root.addView(progress, lpT);

        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpG = new LinearLayout.LayoutParams(-1, -2);
        lpG.topMargin = dp(16); root.addView(grid, lpG);

        // Six rows of five cells cover exactly JUZ parts. The same pixel size is used for the
        // cell's own width and height and for its layout params.
        int size = dp(52);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lpR = new LinearLayout.LayoutParams(-2, -2);
            if (r > 0) lpR.topMargin = dp(8);
            grid.addView(row, lpR);
            for (int c = 0; c < 5; c++) {
                // The index runs row by row; for example, r=2 and c=3 give i=13, which is shown as
                // 14.
                final int i = r * 5 + c;
                TextView cell = label(Num.ar(i + 1), 13, GREEN, Fonts.semi(this));
                cell.setWidth(size); cell.setHeight(size);
                // The outline is only the starting look; paint later gives finished parts a filled
                // green background.
                cell.setBackground(outline(GOLD, 12, 1));
                LinearLayout.LayoutParams lpC = new LinearLayout.LayoutParams(size, size);
                if (c > 0) lpC.leftMargin = dp(8);
                row.addView(cell, lpC);
                cells[i] = cell;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Each tap flips the flag and saves at once, so a part stays marked even
                        // if the screen is closed straight away.
                        done[i] = !done[i];
                        save(); paint();
                    }
                });
            }
        }

        // الدعاء
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(round(0xFFFFFFFF, 20));
        card.setElevation(dp(4));
        card.setPadding(dp(16), dp(14), dp(16), dp(14));
        LinearLayout.LayoutParams lpK = new LinearLayout.LayoutParams(-1, -2);
        lpK.topMargin = dp(22); root.addView(card, lpK);
        TextView kh = label("دعاء لأبي بعد كل جزء", 11, GOLD, Fonts.semi(this));
        kh.setGravity(Gravity.START); card.addView(kh);
        TextView kt = new TextView(this);
        // The card shows the text of item 0 of DuaLists.FATHER_LIST.
        kt.setText(DuaLists.item(DuaLists.FATHER_LIST, 0).text);
        kt.setTextSize(12f); kt.setTextColor(Ui.fg(this, INK)); kt.setTypeface(Fonts.regular(this));
        kt.setGravity(Gravity.START); kt.setLineSpacing(dp(4), 1f);
        LinearLayout.LayoutParams lpKt = new LinearLayout.LayoutParams(-1, -2); lpKt.topMargin = dp(8); card.addView(kt, lpKt);

        TextView back = label("رجوع", 13, GOLD, Fonts.semi(this));
        back.setPadding(dp(22), dp(12), dp(22), dp(12));
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams lpBk = new LinearLayout.LayoutParams(-2,-2); lpBk.topMargin = dp(18);
        root.addView(back, lpBk);

        setContentView(scroll);
        // The final paint replaces the default outlines and the placeholder progress text with the
        // state that load read.
        paint();
    }
}

/*
 * Shows today's five prayer times for the device's current place and for any cities the user adds
 * from a fixed city list. Chosen cities are stored as a comma-separated string of list indexes in
 * the "dua_prefs" preferences. addDialog appends an index, and build() redraws every row from that
 * string. Each row computes its times with PrayerTimes.timesFor from the city's latitude and
 * longitude. Small dp, round and label helpers build the views in code.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/** "مواقيت الأهل" - مواقيت الصلاة لمدن العيلة والمدينة الحالية */
public class FamilyTimesActivity extends Activity {

    private static final String KEY = "family_cities";
    private static final int GREEN = 0xFF14532D;
    private static final int INK = 0xFF1F2937;
    private static final int MUTED = 0xFF8C8474;
    private static final int CREAM = 0xFFF8F3E8;
    private static final int GOLD = 0xFFB0893A;

    private LinearLayout listBox;

    /**
     * Converts dp to pixels using the display density and rounds: at density 2.75, dp(14) is 38.5,
     * which rounds to 39.
     */
    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
    /**
     * The radius is given in dp and scaled the same way as dp(); the fill color is passed through
     * Ui.surface before use.
     */
    private GradientDrawable round(int c, float r) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Ui.surface(this, c));
        g.setCornerRadius(r * getResources().getDisplayMetrics().density);
        return g;
    }
    /**
     * Centered text with font padding removed, and the color passed through Ui.fg; callers that
     * need another alignment override gravity afterwards.
     */
    private TextView label(String t, float sp, int c, Typeface f) {
        TextView v = new TextView(this);
        v.setText(t);
        v.setTextSize(sp);
        v.setTextColor(Ui.fg(this, c));
        v.setTypeface(f);
        v.setGravity(Gravity.CENTER);
        v.setIncludeFontPadding(false);
        return v;
    }

    /* مدن العيلة المحفوظة - مصفوفة فهارس، فاضية لأول مرة */
    private int[] cities() {
        // An empty or missing value yields an empty array, so at first only the user's own row is
        // shown. Each comma-separated token is parsed, and one that is not an integer becomes -1,
        // e.g. "3,x,7" gives {3, -1, 7}.
        String s = getSharedPreferences("dua_prefs", MODE_PRIVATE).getString(KEY, "");
        if (s == null || s.trim().length() == 0) return new int[0];
        String[] p = s.split(",");
        int[] out = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            try { out[i] = Integer.parseInt(p[i].trim()); } catch (Exception e) { out[i] = -1; }
        }
        return out;
    }

    /**
     * Rewrites the list and skips negative entries, so {3, -1, 7} is stored as "3,7".
     */
    private void save(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] < 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(ids[i]);
        }
        getSharedPreferences("dua_prefs", MODE_PRIVATE).edit().putString(KEY, sb.toString()).apply();
    }

    /**
     * Adds one card: the city name, then five equal-width cells pairing PrayerTimes.NAMES[i] with
     * t[i], so both arrays must hold at least five entries.
     */
    private void addRow(String name, double lat, double lng) {
        // Times are computed for the current date on every call, so a rebuild on a new day shows
        // that day's times.
        long[] t = PrayerTimes.timesFor(Calendar.getInstance(), lat, lng);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackground(round(0xFFFFFFFF, 18));
        row.setElevation(dp(3));
        row.setPadding(dp(14), dp(12), dp(14), dp(12));

        TextView nm = label(name, 13, GREEN, Fonts.semi(this));
        nm.setGravity(Gravity.START);
        row.addView(nm);

        LinearLayout times = new LinearLayout(this);
        times.setOrientation(LinearLayout.HORIZONTAL);
        times.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(-1, -2);
        tl.topMargin = dp(8);
        row.addView(times, tl);
        for (int i = 0; i < 5; i++) {
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            times.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
            cell.addView(label(PrayerTimes.NAMES[i], 9, MUTED, Fonts.regular(this)));
            TextView tv = label(Num.clock(t[i]), 10, INK, Fonts.semi(this));
            LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(-2, -2);
            vl.topMargin = dp(3);
            cell.addView(tv, vl);
        }
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(-1, -2);
        rl.topMargin = dp(10);
        listBox.addView(row, rl);
    }

    /**
     * Clears and redraws all rows. The device's own place always comes first, with Place.coords
     * read as latitude at index 0 and longitude at index 1.
     */
    private void build() {
        listBox.removeAllViews();
        double[] mine = Place.coords(this);
        addRow("أنا - " + Place.shortName(this), mine[0], mine[1]);
        int[] ids = cities();
        for (int i = 0; i < ids.length; i++) {
            // Indexes that are negative or not below CityData.count() are skipped rather than
            // read.
            if (ids[i] < 0 || ids[i] >= CityData.count()) continue;
            addRow(CityData.name(ids[i]), CityData.lat(ids[i]), CityData.lng(ids[i]));
        }
    }

    /**
     * Lists every city by its label. The tapped position w is appended to the stored indexes with
     * no check for a city already added, so picking one twice gives two rows.
     */
    private void addDialog() {
        String[] cities = new String[CityData.count()];
        for (int i = 0; i < cities.length; i++) cities[i] = CityData.label(i);
        new AlertDialog.Builder(this)
            .setTitle("اختار المدينة")
            .setItems(cities, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int w) {
                    int[] old = cities();
                    int[] ids = new int[old.length + 1];
                    System.arraycopy(old, 0, ids, 0, old.length);
                    // The new index goes last in an array one longer than before, keeping the
                    // earlier order.
                    ids[old.length] = w;
                    save(ids);
                    build();
                }
            }).show();
    }

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        ScrollView sc = new ScrollView(this);
        sc.setBackground(Ui.patternBg(this));
        sc.setFillViewport(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(34), dp(16), dp(26));
        sc.addView(root, new ViewGroup.LayoutParams(-1, -2));

        root.addView(label("مواقيت الأهل", 15, GREEN, Fonts.semi(this)));
        TextView sub = label("مواقيت النهاردة لكل مدينة", 9, MUTED, Fonts.regular(this));
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(-2, -2);
        sl.topMargin = dp(7);
        root.addView(sub, sl);

        listBox = new LinearLayout(this);
        listBox.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(-1, -2);
        bl.topMargin = dp(14);
        root.addView(listBox, bl);

        TextView add = label("أضف مدينة", 12, 0xFFFFFFFF, Fonts.semi(this));
        add.setPadding(dp(24), dp(11), dp(24), dp(11));
        add.setBackground(round(GREEN, 20));
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { addDialog(); }
        });
        LinearLayout.LayoutParams al = new LinearLayout.LayoutParams(-2, -2);
        al.topMargin = dp(18);
        root.addView(add, al);

        TextView back = label("رجوع", 13, GOLD, Fonts.semi(this));
        back.setPadding(dp(22), dp(12), dp(22), dp(12));
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(-2, -2);
        cl.topMargin = dp(16);
        root.addView(back, cl);

        setContentView(sc);
        // First render, once listBox exists, since build() writes into it.
        build();
    }
}

/*
 * Shows the current time in every city of WorldClock.ALL, with today's Hijri and Gregorian dates
 * underneath, and refreshes them on the main thread. onCreate builds one row per city and keeps
 * each row's time view in times, at the same index as the city in ALL. paint rewrites those views
 * and both date lines, and adds a marker when a city's calendar day differs from the device's. The
 * tick runnable repaints every 30 seconds. It is scheduled in onResume and removed in onStop, so
 * no refreshes run while the screen is not visible.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * الساعة العالمية — تتحدث كل نصف دقيقة.
 */
public class WorldClockActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        // The runnable reposts itself after each paint, so a single post keeps a chain running
        // until removeCallbacks cancels it.
        @Override public void run() { paint(); handler.postDelayed(this, 30_000); }
    };

    /** عناصر متغيرة تُحدَّث كل نصف دقيقة. */
    private TextView[] times;
    private TextView hijriLine;
    private TextView greLine;

    /**
     * This depends on onCreate having set times, hijriLine and greLine, and that holds because the
     * tick is first posted in onResume, which runs after onCreate. Index i in times matches
     * WorldClock.ALL[i].
     */
    private void paint() {
        hijriLine.setText("\u0647\u062C\u0631\u0649 " + Hijri.hijri());
        greLine.setText("\u0645\u064A\u0644\u0627\u062F\u0649 " + Hijri.gregorian());
        for (int i = 0; i < times.length; i++) {
            String t = WorldClock.clock(WorldClock.ALL[i].zone);
            int shift = WorldClock.dayShift(WorldClock.ALL[i].zone);
            // A positive shift means the city is on a later calendar day than the device, and a
            // negative shift means an earlier one. Each case appends a different word, and equal
            // days add nothing.
            if (shift > 0) t += " \u0628\u0643\u0631\u0629";
            if (shift < 0) t += " \u0625\u0645\u0628\u0627\u0631\u062D";
            times[i].setText(t);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 18), Ui.dp(this, 32), Ui.dp(this, 18), Ui.dp(this, 26));
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));

        root.addView(Ui.label(this, "\u0627\u0644\u0633\u0627\u0639\u0629 \u0627\u0644\u0622\u0646 \u0641\u0649 "
                + "\u0645\u062F\u064A\u0646\u0629 ...", 17f, Ui.GREEN, Fonts.bold(this),
                Gravity.CENTER));

        // The array is sized from ALL, so every row's view can be looked up by the same index
        // paint uses.
        times = new TextView[WorldClock.ALL.length];
        for (int i = 0; i < WorldClock.ALL.length; i++) {
            WorldClock.City c = WorldClock.ALL[i];
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
            row.setElevation(Ui.dp(this, 2));
            row.setPadding(Ui.dp(this, 14), Ui.dp(this, 12), Ui.dp(this, 14), Ui.dp(this, 12));

            TextView name = Ui.label(this, c.name, 12f, Ui.GREEN, Fonts.semi(this),
                    Gravity.START);
            // A zero width with weight 1 makes the name take up the space left after the time
            // label, which pushes the time to the row's end.
            row.addView(name, new LinearLayout.LayoutParams(0, -2, 1f));

            TextView timeV = Ui.label(this, WorldClock.clock(c.zone), 13f, Ui.INK,
                    Fonts.semi(this), Gravity.END);
            row.addView(timeV);
            times[i] = timeV;

            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, -2);
            rp.topMargin = Ui.dp(this, 8);
            root.addView(row, rp);
        }

        // تاريخ اليوم
        TextView dateHead = Ui.label(this, "\u062A\u0627\u0631\u064A\u062E \u0627\u0644\u064A\u0648\u0645",
                11f, Ui.GOLD, Fonts.semi(this), Gravity.CENTER);
        LinearLayout.LayoutParams dh = new LinearLayout.LayoutParams(-2, -2);
        dh.topMargin = Ui.dp(this, 18);
        root.addView(dateHead, dh);

        hijriLine = Ui.label(this, "\u0647\u062C\u0631\u0649 " + Hijri.hijri(), 12f,
                Ui.GOLD, Fonts.semi(this), Gravity.CENTER);
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(-2, -2);
        hp.topMargin = Ui.dp(this, 10);
        root.addView(hijriLine, hp);

        greLine = Ui.label(this, "\u0645\u064A\u0644\u0627\u062F\u0649 " + Hijri.gregorian(),
                12f, Ui.INK, Fonts.semi(this), Gravity.CENTER);
        LinearLayout.LayoutParams gp = new LinearLayout.LayoutParams(-2, -2);
        gp.topMargin = Ui.dp(this, 5);
        root.addView(greLine, gp);

        TextView back = Ui.ghost(this, "\u0631\u062C\u0648\u0639", 14f);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bk = new LinearLayout.LayoutParams(-2, -2);
        bk.topMargin = Ui.dp(this, 18);
        root.addView(back, bk);

        setContentView(scroll);
        // This paints once right after layout. onResume, which follows, paints again at once.
        paint();
    }

    @Override protected void onResume() {
        super.onResume();
        // Any pending tick is removed before posting a new one, so repeated resumes never leave
        // two chains refreshing at the same time.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 30_000);
        paint();
    }

    @Override protected void onStop() {
        super.onStop();
        // Removing the tick here stops the 30-second chain while the activity is not visible.
        // onResume starts it again.
        handler.removeCallbacks(tick);
    }

}

/*
 * Keeps a daily counter in the shared preferences file "dua_prefs", together with the day it
 * belongs to and a chosen daily target. count() treats a stored count as zero whenever its day key
 * differs from today, so the reset happens on read and needs no scheduled job. bump then writes
 * the new count together with today's key. Two buttons change the count by one and chips pick one
 * of three targets. After each change, paint and paintChips redraw the views from the preferences.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/** عدّاد استغفار يومي — يُصفَّر تلقائيًا كل يوم جديد، مع هدف متغيّر. */
public class IstighfarActivity extends Activity {

    private static final String KEY_COUNT = "istighfar_count";
    private static final String KEY_DAY = "istighfar_day";
    private static final String KEY_TARGET = "istighfar_target";
    /**
     * The order matters because chips[i] is built from TARGETS[i], and paintChips compares them by
     * the same index.
     */
    private static final int[] TARGETS = {100, 300, 1000};

    private TextView countView;
    private TextView lineView;
    private TextView[] chips;

    /**
     * Joins year, month (moved up from Calendar's zero base) and day with dashes, without padding,
     * using the default time zone. The dashes keep the keys unambiguous, and since the key is only
     * ever compared for equality, the format just has to stay stable.
     */
    private static String dayKey() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Today's count, as this screen and the statistics show it. */
    static int count(Context c) {
        // The empty default never equals a built key, so on a first run or on a stale day the
        // count reads as 0.
        if (!dayKey().equals(c.getSharedPreferences("dua_prefs", MODE_PRIVATE).getString(KEY_DAY, ""))) return 0;
        return c.getSharedPreferences("dua_prefs", MODE_PRIVATE).getInt(KEY_COUNT, 0);
    }

    /**
     * Falls back to 100, the first entry of TARGETS, when no target has been chosen yet.
     */
    private int target() { return getSharedPreferences("dua_prefs", MODE_PRIVATE).getInt(KEY_TARGET, 100); }

    private void bump(int delta) {
        // count() is read first, so on a new day delta is added to 0. The max keeps the total from
        // going below zero, so "take one back" at 0 stays at 0.
        int c = Math.max(0, count(this) + delta);
        // Writing today's key along with the count is what ties the count to the current day.
        // apply updates the in-memory preferences at once, so the paint call that follows already
        // reads the new value.
        getSharedPreferences("dua_prefs", MODE_PRIVATE).edit()
                .putInt(KEY_COUNT, c).putString(KEY_DAY, dayKey()).apply();
        paint();
    }

    private void paintChips() {
        int t = target();
        for (int i = 0; i < chips.length; i++) {
            // A chip is highlighted only when its value equals the stored target exactly.
            boolean on = TARGETS[i] == t;
            chips[i].setBackground(Ui.round(this, on ? Ui.GREEN : 0xFFFFFFFF, 16));
            chips[i].setTextColor(Ui.fg(this, on ? 0xFFFFFFFF : Ui.GREEN));
        }
    }

    private void paint() {
        int c = count(this), t = target();
        countView.setText(Num.ar(c));
        // Once the count reaches the target (for example 100 of 100, or more), the completion
        // message replaces the "count of target" line.
        lineView.setText(c >= t
                ? "كمّلت الهدف النهاردة " + Num.ar(t) + " مرة"
                : Num.ar(c) + " من " + Num.ar(t) + " النهاردة");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackground(Ui.patternBg(this));
        root.setPadding(Ui.dp(this, 20), Ui.dp(this, 34), Ui.dp(this, 20), Ui.dp(this, 26));

        root.addView(Ui.label(this, "عدّاد الاستغفار", 19, Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        countView = Ui.label(this, "٠", 64, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        LinearLayout.LayoutParams lpC = new LinearLayout.LayoutParams(-2, -2);
        lpC.topMargin = Ui.dp(this, 22); root.addView(countView, lpC);
        lineView = Ui.label(this, "", 12, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams lpL = new LinearLayout.LayoutParams(-2, -2);
        lpL.topMargin = Ui.dp(this, 10); root.addView(lineView, lpL);

        TextView plus = Ui.button(this, "أستغفر الله", 20, Ui.GREEN, 0xFFFFFFFF);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { bump(1); }
        });
        LinearLayout.LayoutParams lpP = new LinearLayout.LayoutParams(-2, -2);
        lpP.topMargin = Ui.dp(this, 24); root.addView(plus, lpP);

        TextView minus = Ui.ghost(this, "رجّع واحد", 12);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { bump(-1); }
        });
        LinearLayout.LayoutParams lpM = new LinearLayout.LayoutParams(-2, -2);
        lpM.topMargin = Ui.dp(this, 6); root.addView(minus, lpM);

        TextView goalTitle = Ui.label(this, "الهدف اليومي", 11, Ui.GOLD, Fonts.semi(this), Gravity.CENTER);
        LinearLayout.LayoutParams lpG = new LinearLayout.LayoutParams(-2, -2);
        lpG.topMargin = Ui.dp(this, 22); root.addView(goalTitle, lpG);

        LinearLayout chipRow = new LinearLayout(this);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        chipRow.setGravity(Gravity.CENTER);
        chips = new TextView[TARGETS.length];
        for (int i = 0; i < TARGETS.length; i++) {
            // The value is copied into a final local so that each chip's listener keeps its own
            // target.
            final int value = TARGETS[i];
            TextView chip = Ui.label(this, Num.ar(value), 13, Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
            chip.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
            chip.setPadding(Ui.dp(this, 18), Ui.dp(this, 9), Ui.dp(this, 18), Ui.dp(this, 9));
            chip.setClickable(true);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The target is saved first and then both the chips and the line are
                    // repainted, because whether the goal is reached depends on the target.
                    getSharedPreferences("dua_prefs", MODE_PRIVATE).edit().putInt(KEY_TARGET, value).apply();
                    paintChips();
                    paint();
                }
            });
            chips[i] = chip;
            LinearLayout.LayoutParams lpChip = new LinearLayout.LayoutParams(-2, -2);
            lpChip.leftMargin = Ui.dp(this, 6);
            chipRow.addView(chip, lpChip);
        }
        LinearLayout.LayoutParams lpCr = new LinearLayout.LayoutParams(-2, -2);
        lpCr.topMargin = Ui.dp(this, 10); root.addView(chipRow, lpCr);

        TextView back = Ui.ghost(this, "رجوع", 14);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams lpB = new LinearLayout.LayoutParams(-2, -2);
        lpB.topMargin = Ui.dp(this, 18); root.addView(back, lpB);

        setContentView(root);
        // paintChips and paint dereference countView, lineView and chips, so they must run only
        // after all three have been created; calling them earlier would throw a
        // NullPointerException.
        paintChips();
        paint();
    }
}

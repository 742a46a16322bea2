/*
 * Marks each of the five prayers as prayed today. The day is kept in "salah_count" under its
 * yyyy-MM-dd key as five characters, '1' for a prayer marked, as StatsActivity reads it.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Five tappable rows share one stored string for today. Each tap rewrites the whole string, and
 * show() redraws all rows from it.
 */
public class SalahCounterActivity extends Activity {

    /**
     * Index i is the prayer at position i in PrayerTimes.NAMES and character i of the stored
     * string.
     */
    private final TextView[] marks = new TextView[5];
    private TextView total;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "عدّاد الصلوات الخمس", "علّم على كل صلاة والعدّ بيتحفظ يوم بيوم");
        total = Ui.label(this, "", 16, Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
        total.setPadding(0, Ui.dp(this, 16), 0, Ui.dp(this, 10));
        page.addView(total);
        for (int i = 0; i < 5; i++) {
            // i is copied into a final local so that each row's lambda flips its own position.
            final int p = i;
            marks[i] = Ui.label(this, "", 15, Ui.INK, Fonts.semi(this), Gravity.CENTER);
            marks[i].setPadding(0, Ui.dp(this, 12), 0, Ui.dp(this, 12));
            marks[i].setOnClickListener(v -> {
                // day() always returns exactly five characters, so d[p] is in range for p from 0
                // to 4.
                char[] d = day().toCharArray();
                // The tap toggles the mark. Example: "10100" with p = 1 becomes "11100", and
                // show() then reports 3 of 5.
                d[p] = d[p] == '1' ? '0' : '1';
                getSharedPreferences("salah_count", MODE_PRIVATE).edit().putString(key(), new String(d)).apply();
                show();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = Ui.dp(this, 8);
            page.addView(marks[i], lp);
        }
        Ui.back(this, page);
        // The first call fills the rows and total before any tap.
        show();
    }

    /**
     * The current time is taken on each call, so after midnight the screen reads and writes a new
     * day, which starts as "00000".
     */
    private static String key() { return DailyAccount.dayKey(Calendar.getInstance()); }

    private String day() {
        String d = getSharedPreferences("salah_count", MODE_PRIVATE).getString(key(), "00000");
        // A stored value of any other length is treated as nothing marked, which keeps charAt and
        // the array indexes in range.
        return d.length() == 5 ? d : "00000";
    }

    private void show() {
        String d = day();
        int n = 0;
        for (int i = 0; i < 5; i++) {
            boolean on = d.charAt(i) == '1';
            if (on) n++;
            marks[i].setText((on ? "✓ " : "") + PrayerTimes.NAMES[i]);
            // A marked prayer gets a check sign and a tinted rounded background. An unmarked one
            // gets a white background.
            marks[i].setBackground(Ui.round(this, on ? 0xFFDCEFE3 : 0xFFFFFFFF, 16));
        }
        total.setText("صليت النهاردة " + Num.ar(n) + " من " + Num.ar(5));
    }
}

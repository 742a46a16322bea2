/*
 * Builds a read-only scrolling statistics page from values saved elsewhere. Counters and khatma
 * marks come from the "dua_prefs" store, per-day prayer marks from "salah_count", and wird
 * progress from Wird. onCreate reads each value once and passes it to card, which shows a label, a
 * large value and an optional note. wirdLog adds a 30-day grid after the cards. Nothing here
 * writes to storage, so the page shows the state at the moment it opened.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** "إحصائياتي" — the istighfar and Tasbih counters plus salah, khatma
 *  and wird progress. */
public class StatsActivity extends Activity {

    /**
     * The main preferences store, assigned in onCreate before any card reads from it.
     */
    private SharedPreferences sp;

    /**
     * Gives the storage key for the local date that is offset days from today; offset -1 yields
     * yesterday's key. DAY_OF_YEAR arithmetic rolls across month and year boundaries, and
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    private String dayKey(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private int salahCount(int offset, SharedPreferences p) {
        // Each day is stored as a five-character string, one character per prayer. A day with no
        // entry defaults to all zeros and counts 0.
        String v = p.getString(dayKey(offset), "00000");
        // A value of any other length counts as 0 in full rather than being read in part.
        if (v.length() != 5) return 0;
        int n = 0;
        // Only '1' counts, so "10110" gives 3.
        for (int i = 0; i < 5; i++) if (v.charAt(i) == '1') n++;
        return n;
    }

    private void card(LinearLayout root, String label, String value, String note) {
        LinearLayout c = new LinearLayout(this);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        c.setPadding(Ui.dp(this, 16), Ui.dp(this, 14),
                Ui.dp(this, 16), Ui.dp(this, 14));

        TextView l = Ui.label(this, label, 11, Ui.GOLD, Fonts.semi(this), Gravity.START);
        c.addView(l);
        TextView v = Ui.label(this, value, 22, Ui.GREEN,
                Fonts.bold(this), Gravity.START);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(-2, -2);
        vp.topMargin = Ui.dp(this, 6);
        c.addView(v, vp);
        // A null or empty note skips the third line entirely, so the card keeps no blank gap.
        if (note != null && note.length() > 0) {
            TextView n = Ui.label(this, note, 10, Ui.MUTED,
                    Fonts.regular(this), Gravity.START);
            LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(-2, -2);
            np.topMargin = Ui.dp(this, 6);
            c.addView(n, np);
        }
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(-1, -2);
        cp.topMargin = Ui.dp(this, 10);
        root.addView(c, cp);
    }

    /** Wird history of the last 30 days as a grid of three rows of ten,
     *  with the days that were done marked. */
    private void wirdLog(LinearLayout root) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        box.setPadding(Ui.dp(this, 14), Ui.dp(this, 14),
                Ui.dp(this, 14), Ui.dp(this, 14));

        box.addView(Ui.label(this, "سجل ورد اليوم", 11, Ui.GOLD,
                Fonts.semi(this), Gravity.START));

        // The number of done days within the last 30, shown in the summary line above the grid.
        int cnt = Wird.doneCount(this, 30);
        TextView s = Ui.label(this, "خلصت " + Num.ar(cnt)
                        + " يوم من آخر " + Num.ar(30),
                15, Ui.GREEN, Fonts.bold(this), Gravity.START);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-2, -2);
        sp.topMargin = Ui.dp(this, 8);
        box.addView(s, sp);

        // n / perRow gives three rows. The two values must divide evenly, or the last days are
        // silently dropped from the grid.
        int perRow = 10, n = 30;
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams gp = new LinearLayout.LayoutParams(-1, -2);
        gp.topMargin = Ui.dp(this, 12);
        box.addView(grid, gp);

        for (int row = 0; row < n / perRow; row++) {
            LinearLayout r = new LinearLayout(this);
            r.setOrientation(LinearLayout.HORIZONTAL);
            r.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, -2);
            rp.topMargin = Ui.dp(this, row == 0 ? 0 : 6);
            grid.addView(r, rp);

            for (int i = 0; i < perRow; i++) {
                // Offsets run from 0 to 29 in reading order; row 1, cell 3 gives offset 13. Each
                // offset is passed to Wird.isDone and Wird.dayNumber.
                int offset = row * perRow + i;
                boolean done = Wird.isDone(this, offset);
                // A done cell shows a check mark, and any other cell shows the number
                // Wird.dayNumber returns for that offset.
                String t = done ? "✓" : Num.ar(Wird.dayNumber(offset));
                TextView c = Ui.label(this, t, 11,
                        done ? 0xFFFFFFFF : Ui.MUTED,
                        done ? Fonts.semi(this) : Fonts.regular(this),
                        Gravity.CENTER);
                c.setBackground(done ? Ui.round(this, Ui.GREEN, 10)
                        : Ui.round(this, 0xFFF6EEDC, 10));
                // Zero width with weight 1 splits each row into ten equal cells on any screen
                // width.
                LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                        0, Ui.dp(this, 26), 1f);
                cp.leftMargin = Ui.dp(this, 2);
                cp.rightMargin = Ui.dp(this, 2);
                r.addView(c, cp);
            }
        }

        // This line is a lifetime figure from Wird.totalDone, not bounded by the 30 days in the
        // grid.
        TextView tot = Ui.label(this, "أيام الورد اللي خلصتها من الأول: "
                + Num.ar(Wird.totalDone(this)) + " يوم",
                10, Ui.MUTED, Fonts.regular(this), Gravity.START);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(-2, -2);
        tp.topMargin = Ui.dp(this, 12);
        box.addView(tot, tp);

        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-1, -2);
        bp.topMargin = Ui.dp(this, 10);
        root.addView(box, bp);
    }

    @Override protected void onCreate(Bundle s) {
        super.onCreate(s);
        Ui.chrome(this);
        // Two separate stores are used: sp for counters and khatma marks, and sc for the daily
        // prayer strings keyed by dayKey.
        sp = getSharedPreferences("dua_prefs", MODE_PRIVATE);
        SharedPreferences sc = getSharedPreferences("salah_count", MODE_PRIVATE);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 16), Ui.dp(this, 30),
                Ui.dp(this, 16), Ui.dp(this, 26));
        scroll.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(Ui.label(this, "إحصائياتي", 19, Ui.GREEN,
                Fonts.bold(this), Gravity.CENTER));
        TextView sub = Ui.label(this,
                "كل الأرقام دي محسوبة على الموبايل من اللي اتسجل فيه",
                10, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams sp2 = new LinearLayout.LayoutParams(-2, -2);
        sp2.topMargin = Ui.dp(this, 10);
        root.addView(sub, sp2);

        // الاستغفار
        card(root, "الاستغفار النهاردة",
                Num.ar(IstighfarActivity.count(this)),
                "الهدف اليومي " + Num.ar(sp.getInt("istighfar_target", 100)));

        // التسبيح
        card(root, "التسبيح", Num.ar(sp.getInt("tasbih_count", 0)),
                "العدّاد اللي في صفحة التسبيح");

        // الصلوات — النهاردة + الإجمالي بآخر أسبوع
        int salah = salahCount(0, sc);
        int week = 0;
        // i takes the values 0 to -6, seven days including today, so the maximum is 7 × 5 = 35,
        // the figure shown in the note.
        for (int i = 0; i > -7; i--) week += salahCount(i, sc);
        card(root, "صلوات النهاردة", Num.ar(salah) + " من " + Num.ar(5),
                "آخر ٧ أيام: " + Num.ar(week) + " من " + Num.ar(35));

        // الختمة
        String bits = sp.getString("khatma_juz", "");
        int done = 0;
        // Counts every '1' in the string without checking its length. The empty default gives 0,
        // shown as 0 of 30.
        for (int i = 0; i < bits.length(); i++) if (bits.charAt(i) == '1') done++;
        card(root, "ختمة القرآن", Num.ar(done) + " من " + Num.ar(30),
                "الأجزاء اللي علّمت عليها");

        // ورد اليوم
        card(root, "ورد النهاردة",
                Wird.done(this) ? "خلصته" : "لسه", Wird.juzText());

        // سجل الورد — شبكة أيام
        wirdLog(root);

        TextView back = Ui.ghost(this, "رجوع", 14);
        // finish closes this page and returns to the screen beneath it on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = Ui.dp(this, 18);
        root.addView(back, bp);

        setContentView(scroll);
    }
}

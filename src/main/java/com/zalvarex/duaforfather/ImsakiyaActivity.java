/*
 * Builds a scrolling Ramadan timetable with one row for each day of the month. ramadanStart picks
 * which Ramadan to show. onCreate converts that Ramadan's first day to the ISO calendar and walks
 * forward one day at a time, asking PrayerTimes.timesFor for each date. Each row shows the day
 * number, the Gregorian date and two of the returned times, in four equal columns under a header
 * that matches them. Everything is built once in onCreate, and nothing is saved or refreshed
 * afterwards.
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

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;

/**
 * إمساكية رمضان — جدول يوم بيوم: السحور وإفطار الصايم، مع التاريخ الميلادي.
 * يبدأ تلقائيًا من أول رمضان القادم (أو الحالي لو رمضان بدأ).
 */
public class ImsakiyaActivity extends Activity {

    private static final int GREEN = 0xFF14532D;
    private static final int GOLD = 0xFFB0893A;
    private static final int CREAM = 0xFFF8F3E8;
    private static final int INK = 0xFF1F2937;
    private static final int MUTED = 0xFF8C8474;
    private static final String[] MONTHS = {"يناير","فبراير","مارس","أبريل","مايو","يونيو","يوليو","أغسطس","سبتمبر","أكتوبر","نوفمبر","ديسمبر"};

    /**
     * Converts density-independent pixels to whole pixels by rounding; for example, at a density
     * of 2.75, dp(16) gives 44.
     */
    private int dp(float v) { return Math.round(v * getResources().getDisplayMetrics().density); }
    /**
     * A zero width with weight 1 gives each view an equal share of the row, so the header cells
     * and every day's cells line up in the same four columns.
     */
    private LinearLayout.LayoutParams weight() { return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); }
    private GradientDrawable round(int color, float radiusDp) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Ui.surface(this, color));
        g.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        return g;
    }
    private TextView label(String text, float sp, int color, Typeface face) {
        TextView t = new TextView(this);
        t.setText(text); t.setTextSize(sp); t.setTextColor(Ui.fg(this, color)); t.setTypeface(face);
        t.setGravity(Gravity.CENTER); t.setIncludeFontPadding(false); return t;
    }

    // أول يوم في رمضان السنة الهجرية الحالية، أو رمضان القادم لو الحالي خلص
    private HijrahDate ramadanStart() {
        LocalDate today = LocalDate.now();
        // The Hijri year comes from today's date, so before this year's Ramadan the method returns
        // the coming Ramadan of the same year.
        int hy = HijrahDate.from(today).get(ChronoField.YEAR);
        HijrahDate thisYear = HijrahDate.of(hy, 9, 1); // رمضان = الشهر 9
        // end is the first day after the month, found by adding the month's length to Ramadan 1.
        // Because the test is isBefore, this year is still shown on that day and the switch to
        // next year happens one day later. For a 30-day month starting on day D, end is D+30, so
        // on D+30 thisYear is returned and on D+31 next year's Ramadan 1 is returned.
        LocalDate end = LocalDate.from(thisYear).plusDays(thisYear.lengthOfMonth());
        // لو رمضان السنة الحالية انتهى → نعرض رمضان القادم
        return end.isBefore(today) ? HijrahDate.of(hy + 1, 9, 1) : thisYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The length of the chosen month sets how many rows are built, so the table has as many
        // days as the Hijrah calendar gives that Ramadan.
        HijrahDate rs = ramadanStart();
        int hy = rs.get(ChronoField.YEAR);
        int days = rs.lengthOfMonth();
        LocalDate startG = LocalDate.from(rs);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(34), dp(16), dp(26));
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));

        // The title uses the year of the chosen Ramadan, which may be the next Hijri year rather
        // than today's.
        root.addView(label("إمساكية رمضان " + Num.ar(hy), 15, GREEN, Fonts.semi(this)));
        TextView place = label("السحور والإفطار بتوقيت " + Place.shortName(this), 10, MUTED, Fonts.regular(this));
        LinearLayout.LayoutParams lpP = new LinearLayout.LayoutParams(-2,-2); lpP.topMargin = dp(8); root.addView(place, lpP);
        TextView hint = label("السحور لآخر وقت وهو أذان الفجر والإفطار عند المغرب", 9, GOLD, Fonts.regular(this));
        LinearLayout.LayoutParams lpH = new LinearLayout.LayoutParams(-2,-2); lpH.topMargin = dp(6); root.addView(hint, lpH);

        // رأس الجدول
        LinearLayout head = new LinearLayout(this);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(dp(10), dp(8), dp(10), dp(8));
        LinearLayout.LayoutParams lpHd = new LinearLayout.LayoutParams(-1, -2);
        lpHd.topMargin = dp(16);
        root.addView(head, lpHd);
        head.addView(label("اليوم", 9, MUTED, Fonts.semi(this)), weight());
        head.addView(label("التاريخ", 9, MUTED, Fonts.semi(this)), weight());
        head.addView(label("السحور", 9, MUTED, Fonts.semi(this)), weight());
        head.addView(label("الإفطار", 9, MUTED, Fonts.semi(this)), weight());

        for (int i = 0; i < days; i++) {
            // Row i is the ISO date i days after Ramadan 1, so the Gregorian dates run on
            // correctly across month ends.
            LocalDate g = startG.plusDays(i);
            Calendar day = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one; the hour, minute and second are
            // set to midnight in the default time zone.
            day.set(g.getYear(), g.getMonthValue() - 1, g.getDayOfMonth(), 0, 0, 0);
            // The six-argument set keeps the milliseconds from the current time, so they are
            // cleared to give timesFor the exact start of the day.
            day.set(Calendar.MILLISECOND, 0);
            long[] pt = PrayerTimes.timesFor(this, day);

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackground(round(0xFFFFFFFF, 12));
            row.setPadding(dp(10), dp(9), dp(10), dp(9));
            LinearLayout.LayoutParams lpR = new LinearLayout.LayoutParams(-1, -2);
            lpR.topMargin = dp(6); root.addView(row, lpR);

            // The day number comes from the loop index rather than the Hijri date; the two agree
            // because the loop starts on Ramadan 1.
            row.addView(label(Num.ar(i + 1), 11, GOLD, Fonts.semi(this)), weight());
            // getMonthValue runs from 1 to 12, so subtracting one indexes MONTHS from zero; for
            // example, month 3 uses MONTHS[2].
            row.addView(label(Num.ar(g.getDayOfMonth()) + " " + MONTHS[g.getMonthValue() - 1], 10, INK,
                    Fonts.regular(this)), weight());
            row.addView(label(Num.clock(pt[0]), 11, GREEN, Fonts.semi(this)), weight()); // السحور = الفجر
            row.addView(label(Num.clock(pt[3]), 11, GREEN, Fonts.semi(this)), weight()); // الإفطار = المغرب
        }

        TextView back = label("رجوع", 13, GOLD, Fonts.semi(this));
        back.setPadding(dp(22), dp(12), dp(22), dp(12));
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams lpBk = new LinearLayout.LayoutParams(-2,-2); lpBk.topMargin = dp(18);
        root.addView(back, lpBk);

        // The content view is set only after every row has been added, so the whole table appears
        // at once.
        setContentView(scroll);
    }
}

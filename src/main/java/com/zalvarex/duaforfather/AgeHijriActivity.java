/*
 * The age calculator: a birth date picked on the screen becomes the age in Hijri (Umm al-Qura,
 * through Hijri.of) and in Gregorian years.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class AgeHijriActivity extends Activity {

    /** Whole years from the {day, month, year} {@code from} to {@code to}. */
    static int years(int[] from, int[] to) {
        // Start from the difference in years, then take one off when the end month and day fall
        // before the start month and day, because the anniversary has not yet come. For example,
        // {20, 5, 2000} to {10, 5, 2024} gives 24 - 1 = 23. Months are compared as plain numbers,
        // so both arrays must use the same month base.
        int y = to[2] - from[2];
        if (to[1] < from[1] || (to[1] == from[1] && to[0] < from[0])) y--;
        return y;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "حاسبة العمر بالهجري", "عمرك بالهجري والميلادي");
        // The picker gets a Material-themed context only when Ui.night reports night mode.
        // Otherwise it takes the activity's own theme.
        DatePicker picker = new DatePicker(Ui.night(this)
                ? new ContextThemeWrapper(this, android.R.style.Theme_Material) : this);
        // Dates after now cannot be picked, so the Gregorian result is never negative. A birth
        // date of today gives 0.
        picker.setMaxDate(System.currentTimeMillis());
        page.addView(picker);
        TextView result = Ui.label(this, "", 16, Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
        TextView go = Ui.button(this, "احسب عمري", 14, Ui.GREEN, 0xFFFFFFFF);
        go.setOnClickListener(v -> {
            Calendar birth = Calendar.getInstance();
            // Only the year, month and day are set. The hour and minute stay at the current ones,
            // so both calendars passed to Hijri.of share the same time of day.
            birth.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            Calendar now = Calendar.getInstance();
            // Both arrays take Calendar's 0-based month in the middle slot, matching the {day,
            // month, year} order that years() expects.
            int greg = years(new int[]{birth.get(Calendar.DAY_OF_MONTH), birth.get(Calendar.MONTH), birth.get(Calendar.YEAR)},
                    new int[]{now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH), now.get(Calendar.YEAR)});
            int hijri = years(Hijri.of(birth.getTimeInMillis()), Hijri.of(now.getTimeInMillis()));
            result.setText("عمرك بالهجري: " + Num.ar(hijri) + " سنة\nعمرك بالميلادي: " + Num.ar(greg) + " سنة");
        });
        page.addView(go);
        result.setPadding(0, Ui.dp(this, 16), 0, 0);
        page.addView(result);
        Ui.back(this, page);
    }
}

/*
 * Reading settings: the text size that Ui.label scales every screen's text by (Ui.setScale) and
 * the night theme (Ui.setNight). The screen rebuilds itself to show each choice at once.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every control here writes a setting and then rebuilds this activity, so the new size or theme is
 * seen on this page at once.
 */
public class ReadingSettingsActivity extends Activity {

    /**
     * These are the offered text sizes as percentages. Ui.scale is compared against exactly these
     * values.
     */
    private static final int[] SIZES = {100, 115, 130, 140};

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "القراءة والخط", "تكبير الخط ووضع ليلي");
        Ui.item(this, page, "رَّبِّ ارْحَمْهُمَا كَمَا رَبَّيَانِي صَغِيرًا", "سورة الإسراء - الآية ٢٤");
        page.addView(Ui.label(this, "حجم الخط", 12, Ui.GOLD, Fonts.semi(this), Gravity.CENTER));
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER);
        for (int s : SIZES) {
            // A chip is highlighted only when the stored scale equals its value exactly. If the
            // stored value is none of the four, no chip is highlighted.
            boolean on = Ui.scale(this) == s;
            // Example: for 115 the label is 115 in Arabic digits followed by the percent sign. The
            // selected chip gets white text on green, and the others get green text on white.
            TextView chip = Ui.label(this, Num.ar(s) + "٪", 13, on ? 0xFFFFFFFF : Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
            chip.setBackground(Ui.round(this, on ? Ui.GREEN : 0xFFFFFFFF, 16));
            chip.setPadding(Ui.dp(this, 14), Ui.dp(this, 9), Ui.dp(this, 14), Ui.dp(this, 9));
            // s is the loop variable, captured per chip. recreate() rebuilds the screen so that
            // every label is measured again with the new scale.
            chip.setOnClickListener(v -> { Ui.setScale(this, s); recreate(); });
            row.addView(chip);
        }
        page.addView(row);
        TextView night = Ui.button(this, Ui.night(this) ? "الوضع الليلي شغّال - اقفله" : "شغّل الوضع الليلي",
                13, Ui.GREEN, 0xFFFFFFFF);
        // Flips the stored night flag and rebuilds, so the button text and colors are read again
        // from the new value.
        night.setOnClickListener(v -> { Ui.setNight(this, !Ui.night(this)); recreate(); });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = Ui.dp(this, 18);
        page.addView(night, lp);
        Ui.back(this, page);
    }
}

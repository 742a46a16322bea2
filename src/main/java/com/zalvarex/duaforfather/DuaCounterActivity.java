/*
 * The counter of duas for the father: today's card (DuaCounterCard, one tap a dua) and the counts
 * of the last seven days, read from the same per-day keys in "dua_prefs".
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DuaCounterActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "عدّاد الدعاء لوالدي", "كل دعوة بدوسة والعدّ بيتحفظ يوم بيوم");
        page.addView(DuaCounterCard.build(this));
        Calendar day = Calendar.getInstance();
        for (int i = 1; i <= 7; i++) {
            day.add(Calendar.DAY_OF_YEAR, -1);
            int n = DuaCounterCard.count(this, DuaCounterCard.key(day));
            page.addView(Ui.label(this, DailyAccount.dayKey(day) + ": " + Num.ar(n) + " مرة", 12, Ui.MUTED, Fonts.regular(this), Gravity.CENTER));
        }
        Ui.back(this, page);
    }
}

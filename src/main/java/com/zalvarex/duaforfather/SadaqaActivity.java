/*
 * Counts the times a sadaqa was given in the father's name, without amounts: one tap a time, kept
 * per day ("sadaqa_" + day) and in total ("sadaqa_total") in "dua_prefs".
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Both counters live in the shared preferences file named by Scheduler.PREFS.
 */
public class SadaqaActivity extends Activity {

    /**
     * This label is rewritten by show() after every tap and once at startup.
     */
    private TextView count;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "صدقة جارية باسم والدي", "عدد المرات بس من غير مبالغ");
        count = Ui.label(this, "", 16, Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
        count.setPadding(0, Ui.dp(this, 20), 0, Ui.dp(this, 20));
        page.addView(count);
        TextView give = Ui.button(this, "اتصدقت باسمه", 16, Ui.GREEN, 0xFFFFFFFF);
        give.setOnClickListener(v -> {
            SharedPreferences p = getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE);
            // Today's count and the total are read and written back incremented in one editor.
            // apply() saves them in the background. Example: 2 today and 9 in total become 3 and
            // 10.
            p.edit().putInt(today(), p.getInt(today(), 0) + 1)
                    .putInt("sadaqa_total", p.getInt("sadaqa_total", 0) + 1).apply();
            show();
        });
        page.addView(give);
        Ui.back(this, page);
        // This first call fills the label from stored values before any tap.
        show();
    }

    /**
     * The key is computed from the current time on each call, so after midnight taps and reads go
     * to the new day's counter, which starts at 0.
     */
    private static String today() { return "sadaqa_" + DailyAccount.dayKey(Calendar.getInstance()); }

    private void show() {
        SharedPreferences p = getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE);
        count.setText("النهاردة: " + Num.ar(p.getInt(today(), 0)) + " مرة\nمن الأول: "
                + Num.ar(p.getInt("sadaqa_total", 0)) + " مرة");
    }
}

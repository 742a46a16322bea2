/*
 * A card that counts how many times the dua for the father was said today: tap to add one. The
 * count is kept per day in "dua_prefs", and the day's father-dua task in DailyAccount is marked
 * done with the first tap.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public final class DuaCounterCard {
    private DuaCounterCard() {}

    public static LinearLayout build(final Activity a) {
        LinearLayout card = new LinearLayout(a);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackground(Ui.softCard(a, 18));
        card.setPadding(Ui.dp(a, 16), Ui.dp(a, 14), Ui.dp(a, 16), Ui.dp(a, 14));
        card.addView(Ui.label(a, "دعيت لأبوك النهاردة", 12, Ui.MUTED, Fonts.regular(a), Gravity.CENTER));
        TextView n = Ui.label(a, "", 24, Ui.GREEN, Fonts.bold(a), Gravity.CENTER);
        n.setPadding(0, Ui.dp(a, 8), 0, Ui.dp(a, 8));
        card.addView(n);
        card.addView(Ui.label(a, "دوس هنا كل ما تدعي", 10, Ui.GOLD, Fonts.semi(a), Gravity.CENTER));
        card.setClickable(true);
        card.setOnClickListener(v -> {
            Calendar today = Calendar.getInstance();
            String key = key(today);
            a.getSharedPreferences(Scheduler.PREFS, Activity.MODE_PRIVATE).edit().putInt(key, count(a, key) + 1).apply();
            DailyAccount.setCount(a, DailyAccount.dayKey(today), "father_dua", 1);
            refresh(a, card);
        });
        refresh(a, card);
        return card;
    }

    /** Shows the stored count again, e.g. after counting on the father-dua screen. */
    public static void refresh(Activity a, LinearLayout card) {
        ((TextView) card.getChildAt(1)).setText(Num.ar(count(a, key(Calendar.getInstance()))) + " مرة");
    }

    /** The "dua_prefs" key of a day's count. */
    static String key(Calendar day) { return "dua_count_" + DailyAccount.dayKey(day); }

    static int count(Activity a, String key) {
        return a.getSharedPreferences(Scheduler.PREFS, Activity.MODE_PRIVATE).getInt(key, 0);
    }
}

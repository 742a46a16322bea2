/*
 * Counts taps anywhere on the screen and keeps the total in the "dua_prefs" preferences under
 * "tasbih_count". The count field holds the running total, loaded once in onCreate. The tap
 * handler and the reset handler each change count, call save, then set the number label, so the
 * stored value and the display move together. Reset sets the total to zero, and back finishes the
 * screen.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple dhikr counter. Tap anywhere to count; the running total is kept
 * in preferences so it survives closing and reopening the screen. "From the
 * start" empties it again.
 */
public class TasbihActivity extends Activity {

    private static final String KEY = "tasbih_count";
    private static final int GREEN = 0xFF14532D;
    private static final int GOLD = 0xFFB0893A;
    private static final int CREAM = 0xFFF8F3E8;
    private static final int MUTED = 0xFF8C8474;

    private TextView number;
    private int count;

    /**
     * Converts dp to pixels by the screen density, rounding. For example, 24dp at density 2.0
     * gives 48px.
     */
    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /**
     * Font padding is turned off so the large number's spacing comes only from the margins set
     * below.
     */
    private TextView label(String text, float size, int color, android.graphics.Typeface font) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setTextSize(size);
        t.setTextColor(Ui.fg(this, color));
        t.setTypeface(font);
        t.setGravity(Gravity.CENTER);
        t.setIncludeFontPadding(false);
        return t;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored key the default is 0, so the first visit starts at zero.
        count = getSharedPreferences("dua_prefs", MODE_PRIVATE).getInt(KEY, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackground(Ui.patternBg(this));
        root.setPadding(dp(24), dp(40), dp(24), dp(28));
        // Making the root clickable lets taps on empty space anywhere on the screen reach its
        // listener.
        root.setClickable(true);

        root.addView(label("السبحة", 15, GREEN, Fonts.semi(this)));

        number = label(AlarmReceiver.arNum(count), 64, GREEN, Fonts.bold(this));
        LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(-2, -2);
        np.topMargin = dp(30);
        root.addView(number, np);

        TextView tap = label("دوس في أي مكان في الشاشة تسبّح", 11, MUTED, Fonts.regular(this));
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(-2, -2);
        tp.topMargin = dp(14);
        root.addView(tap, tp);

        TextView reset = label("من الأول", 13, GOLD, Fonts.semi(this));
        reset.setPadding(dp(24), dp(12), dp(24), dp(12));
        // Reset and back have their own click listeners, so a tap on them is handled there and
        // does not also add one through the root's listener.
        reset.setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) {
                // The count is zeroed and saved before the label changes, so reopening the screen
                // also shows zero.
                count = 0;
                save();
                number.setText(AlarmReceiver.arNum(0));
            }
        });
        LinearLayout.LayoutParams rsp = new LinearLayout.LayoutParams(-2, -2);
        rsp.topMargin = dp(28);
        root.addView(reset, rsp);

        TextView back = label("رجوع", 13, GOLD, Fonts.semi(this));
        back.setPadding(dp(22), dp(12), dp(22), dp(12));
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) { finish(); }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = dp(6);
        root.addView(back, bp);

        // the tap target is the whole root, not just the number
        root.setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) {
                count++;
                save();
                number.setText(AlarmReceiver.arNum(count));
            }
        });

        setContentView(root);
    }

    /**
     * apply() queues the write without blocking the UI thread, so each tap does not wait on
     * storage.
     */
    private void save() {
        getSharedPreferences("dua_prefs", MODE_PRIVATE).edit().putInt(KEY, count).apply();
    }
}

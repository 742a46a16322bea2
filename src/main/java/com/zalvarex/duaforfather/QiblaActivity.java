/*
 * Shows the qibla screen, built in code: a title, the QiblaView dial, the bearing as text, a hint
 * and a back button. The dial is created in onCreate. onResume and onPause then switch its compass
 * on and off, so heading updates flow only while the activity is in front. Asking the dial whether
 * a compass exists also creates its Compass, and when none exists the hint is swapped for a
 * warning.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The qibla screen: a dial that turns to Makkah. The compass listener is live only while the screen
 *  is in front. */
public class QiblaActivity extends Activity {

    private static final int GREEN = 0xFF14532D;
    private static final int CREAM = 0xFFF8F3E8;
    private static final int GOLD = 0xFFB0893A;
    private static final int MUTED = 0xFF8C8474;

    private QiblaView dial;

    @Override protected void onResume() {
        super.onResume();
        if (dial != null) dial.setActive(true);
    }

    @Override protected void onPause() {
        super.onPause();
        if (dial != null) dial.setActive(false);
    }

    /**
     * Converts dp to whole pixels using the display density, e.g. 280 at density 2.0 gives 560.
     */
    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a centered label with font padding turned off. The color goes through Ui.fg before it
     * is set.
     */
    private TextView label(String t, float sp, int c, Typeface f) {
        TextView tv = new TextView(this);
        tv.setText(t);
        tv.setTextSize(sp);
        tv.setTextColor(Ui.fg(this, c));
        tv.setTypeface(f);
        tv.setGravity(Gravity.CENTER);
        tv.setIncludeFontPadding(false);
        return tv;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackground(Ui.patternBg(this));
        root.setPadding(dp(20), dp(36), dp(20), dp(26));

        root.addView(label("اتجاه القبلة", 15, GREEN, Fonts.semi(this)));

        dial = new QiblaView(this);
        // The bearing is read from the stored place once, when onCreate runs.
        dial.setQibla(Qibla.bearing(this));
        // This local dp does not hide the helper, because Java keeps method and variable names
        // apart, so dp(26) below still calls the method.
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(dp(280), dp(280));
        dp.topMargin = dp(26);
        root.addView(dial, dp);

        TextView val = label(Qibla.line(this), 13, GREEN, Fonts.regular(this));
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(-2, -2);
        vp.topMargin = dp(22);
        root.addView(val, vp);

        TextView note = label(
                "لفّ الموبايل لحد ما الكعبة تبقى قصاد العلامة الدهبي اللي فوق", 11, MUTED, Fonts.regular(this));
        LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(-2, -2);
        np.topMargin = dp(10);
        root.addView(note, np);

        // When there is no sensor, the hint about turning the phone is hidden, because the needle
        // then points only from true north.
        if (!dial.compassAvailable()) {
            TextView no = label("مفيش بوصلة في الموبايل ده، والاتجاه محسوب من الشمال",
                    11, 0xFF9A3412, Fonts.regular(this));
            LinearLayout.LayoutParams nop = new LinearLayout.LayoutParams(-2, -2);
            nop.topMargin = dp(8);
            root.addView(no, nop);
            note.setVisibility(View.GONE);
        }

        TextView back = label("رجوع", 13, GOLD, Fonts.semi(this));
        back.setPadding(dp(22), dp(12), dp(22), dp(12));
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = dp(28);
        root.addView(back, bp);

        setContentView(root);
    }
}

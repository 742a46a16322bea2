/*
 * The remembrances after prayer, AdhkarSalah.ALL, one card each; tapping a card counts one
 * repetition until its number is reached.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AdhkarSalahActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ui.chrome(this);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(Ui.dp(this, 16), Ui.dp(this, 30), Ui.dp(this, 16), Ui.dp(this, 26));
        scroll.addView(box);
        box.addView(Ui.label(this, "أذكار بعد الصلاة", 19, Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        for (AdhkarSalah.Item it : AdhkarSalah.ALL) {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackground(Ui.softCard(this, 16));
            card.setPadding(Ui.dp(this, 14), Ui.dp(this, 12), Ui.dp(this, 14), Ui.dp(this, 12));
            card.addView(Ui.label(this, it.text, 16, Ui.INK, Fonts.regular(this), Gravity.START));
            final TextView left = Ui.label(this, "", 11, Ui.GOLD, Fonts.semi(this), Gravity.START);
            card.addView(left);
            final int[] done = {0};
            left.setText(Num.ar(0) + " من " + Num.ar(it.times));
            card.setOnClickListener(v -> {
                if (done[0] < it.times) done[0]++;
                left.setText(done[0] == it.times ? "تم" : Num.ar(done[0]) + " من " + Num.ar(it.times));
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = Ui.dp(this, 10);
            box.addView(card, lp);
        }
        TextView back = Ui.ghost(this, "رجوع", 13);
        back.setOnClickListener(v -> finish());
        box.addView(back);
        setContentView(scroll);
    }
}

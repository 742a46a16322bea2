/*
 * The remembrances after prayer, AdhkarSalah.ALL, one card each; tapping a card counts one
 * repetition until its number is reached.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdhkarSalahActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "أذكار بعد الصلاة", null);
        for (AdhkarSalah.Item it : AdhkarSalah.ALL) {
            LinearLayout card = Ui.item(this, page, it.text, Num.ar(0) + " من " + Num.ar(it.times));
            final TextView left = (TextView) card.getChildAt(1);
            final int[] done = {0};
            card.setOnClickListener(v -> {
                if (done[0] < it.times) done[0]++;
                left.setText(done[0] == it.times ? "تم" : Num.ar(done[0]) + " من " + Num.ar(it.times));
            });
        }
        Ui.back(this, page);
    }
}

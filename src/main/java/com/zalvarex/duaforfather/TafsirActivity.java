/*
 * Reads one surah from QuranText, each ayah with its tafsir where the surah's tafsir (Tafsir.of) has one. Extras: "surah" (1-based), "ayah" and "scroll"
 * to bring that ayah into view. Tapping an ayah records it in WaqfStop as where reading stopped.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class TafsirActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int surah = Math.max(1, Math.min(Tafsir.SURAH.length, getIntent().getIntExtra("surah", 1)));
        int target = getIntent().getIntExtra("ayah", 1);
        LinearLayout box = Ui.page(this, "سورة " + Tafsir.SURAH[surah - 1], null);
        final ScrollView scroll = (ScrollView) box.getParent();
        TextView jump = null;
        java.util.Map<String, String> tafsir = Tafsir.of(this, surah);
        for (java.util.Map.Entry<String, String> e : QuranText.surah(this, "quran/", surah).entrySet()) {
            String text = e.getValue();
            int a = Integer.parseInt(e.getKey());
            TextView t = Ui.label(this, text + " ﴿" + Num.ar(a) + "﴾", 18, Ui.INK, Fonts.regular(this), Gravity.START);
            t.setLineSpacing(Ui.dp(this, 8), 1f);
            t.setPadding(0, Ui.dp(this, 8), 0, Ui.dp(this, 8));
            t.setOnClickListener(v -> {
                WaqfStop.set(this, surah, a);
                android.widget.Toast.makeText(this, "اتسجّلت وقفتك عند الآية " + Num.ar(a),
                        android.widget.Toast.LENGTH_SHORT).show();
            });
            box.addView(t);
            if (tafsir.containsKey(e.getKey())) box.addView(Ui.label(this, tafsir.get(e.getKey()), 13, Ui.MUTED, Fonts.regular(this), Gravity.START));
            if (a == target) jump = t;
        }
        Ui.back(this, box);
        final TextView at = jump;
        if (at != null && getIntent().getBooleanExtra("scroll", false)) {
            scroll.post(() -> scroll.scrollTo(0, at.getTop()));
        }
    }
}

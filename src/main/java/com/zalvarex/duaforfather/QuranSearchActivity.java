/*
 * Word search over the Quran text that ships in assets (QuranText): every ayah that holds the
 * typed word, with its surah and ayah number; a tap opens that ayah in TafsirActivity. Marks and
 * the forms of alef are ignored on both sides, so a word typed without tashkeel is found.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuranSearchActivity extends Activity {

    private LinearLayout results;
    private TextView count;

    /** The text without tashkeel and Quranic marks, with أ إ آ ٱ read as ا. */
    static String plain(String s) {
        return s.replaceAll("[\u064B-\u065F\u0670\u06D6-\u06ED\u0640]", "").replaceAll("[أإآٱ]", "ا");
    }

    /** {surah, ayah} of every ayah that holds the word. */
    static List<int[]> find(Context c, String word) {
        List<int[]> out = new ArrayList<>();
        String w = plain(word.trim());
        if (w.isEmpty()) return out;
        for (int s = 1; s <= Tafsir.SURAH.length; s++) {
            String t;
            for (int a = 1; !(t = QuranText.ayah(c, s, a)).isEmpty(); a++) {
                if (plain(t).contains(w)) out.add(new int[]{s, a});
            }
        }
        return out;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "بحث بكلمة في القرآن", "تكتب كلمة وتطلع كل الآيات اللي فيها الكلمة");
        EditText word = Ui.input(this, page, "اكتب كلمة");
        TextView go = Ui.button(this, "دوّر", 14, Ui.GREEN, 0xFFFFFFFF);
        go.setOnClickListener(v -> show(word.getText().toString()));
        page.addView(go);
        count = Ui.label(this, "", 12, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        count.setPadding(0, Ui.dp(this, 10), 0, 0);
        page.addView(count);
        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        page.addView(results, new LinearLayout.LayoutParams(-1, -2));
        Ui.back(this, page);
    }

    private void show(String word) {
        results.removeAllViews();
        List<int[]> found = find(this, word);
        count.setText(Num.ar(found.size()) + " آية");
        for (int[] f : found) {
            LinearLayout card = Ui.item(this, results, QuranText.ayah(this, f[0], f[1]),
                    "سورة " + Tafsir.SURAH[f[0] - 1] + " - الآية " + Num.ar(f[1]));
            card.setOnClickListener(v -> Nav.open(this, new Intent(this, TafsirActivity.class)
                    .putExtra("surah", f[0]).putExtra("ayah", f[1]).putExtra("scroll", true)));
        }
    }
}

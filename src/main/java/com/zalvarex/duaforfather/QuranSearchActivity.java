/*
 * Word search over the Quran text in assets (QuranText): every ayah that holds the typed word,
 * with its surah and ayah number; a tap opens that ayah in TafsirActivity. Marks and alefs are
 * ignored on both sides, so a word typed without tashkeel is found.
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
import java.util.Map;

public class QuranSearchActivity extends Activity {

    private LinearLayout results;
    private TextView count;

    /**
     * The letters of a text without tashkeel, Quranic marks and alefs, so that a word typed in
     * plain spelling is found in the Uthmani script, which writes some alefs as a small mark
     * (U+0670), some as ٱ, and leaves others out.
     */
    static String plain(String s) {
        return s.replaceAll("[\u064B-\u065F\u0670\u06D6-\u06ED\u0640]", "").replaceAll("[اأإآٱ]", "");
    }

    /** An ayah that holds the word. */
    static final class Hit {
        final int surah, ayah;
        final String text;
        Hit(int surah, int ayah, String text) { this.surah = surah; this.ayah = ayah; this.text = text; }
    }

    /** Every ayah that holds the word; each surah's file is read once. */
    static List<Hit> find(Context c, String word) {
        List<Hit> out = new ArrayList<>();
        String w = plain(word.trim());
        if (w.isEmpty()) return out;
        for (int s = 1; s <= Tafsir.SURAH.length; s++) {
            for (Map.Entry<String, String> a : QuranText.surah(c, "quran/", s).entrySet()) {
                if (plain(a.getValue()).contains(w)) out.add(new Hit(s, Integer.parseInt(a.getKey()), a.getValue()));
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
        List<Hit> found = find(this, word);
        count.setText(Num.ar(found.size()) + " آية");
        for (Hit f : found) {
            LinearLayout card = Ui.item(this, results, f.text,
                    "سورة " + Tafsir.SURAH[f.surah - 1] + " - الآية " + Num.ar(f.ayah));
            card.setOnClickListener(v -> Nav.open(this, new Intent(this, TafsirActivity.class)
                    .putExtra("surah", f.surah).putExtra("ayah", f.ayah).putExtra("scroll", true)));
        }
    }
}

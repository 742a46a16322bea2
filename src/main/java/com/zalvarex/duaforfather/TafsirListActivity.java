/*
 * Builds the surah index screen in code: a scrolling page with a title, a search card that opens
 * QuranSearchActivity, an optional resume card, one row per name in Tafsir.SURAH, and a back link.
 * The resume card and every surah row both start TafsirActivity with a 1-based "surah" extra. The
 * resume card also passes "ayah" and a true "scroll" flag. The saved stop is read only here in
 * onCreate, so a stop saved while this screen stays alive does not show until the activity is
 * created again.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Surah list for the tafsir, with a Quran search entry and, when WaqfStop
 * holds a saved point, a pinned entry that resumes reading from that ayah.
 */
public class TafsirListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ui.chrome(this);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        // Fill-viewport stretches the page to at least the screen height, so a short page still
        // gets the pattern background behind it.
        scroll.setFillViewport(true);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(Ui.dp(this, 18), Ui.dp(this, 32), Ui.dp(this, 18), Ui.dp(this, 26));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The page spans the width and grows to its
        // content's height, which is what lets the ScrollView scroll.
        scroll.addView(page, new ViewGroup.LayoutParams(-1, -2));

        TextView title = Ui.label(this, "التفسير الميسّر", 19, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        page.addView(title);

        TextView sub = Ui.label(this, "دوس على السورة تقرا الآيات وتفسيرها",
                10, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams subP = new LinearLayout.LayoutParams(-2, -2);
        subP.topMargin = Ui.dp(this, 10);
        page.addView(sub, subP);

        // opens the word search over the Quran
        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setOrientation(LinearLayout.VERTICAL);
        searchRow.setGravity(Gravity.CENTER_HORIZONTAL);
        searchRow.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        searchRow.setPadding(Ui.dp(this, 15), Ui.dp(this, 12), Ui.dp(this, 15), Ui.dp(this, 12));
        searchRow.setClickable(true);
        searchRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Nav.to(TafsirListActivity.this, QuranSearchActivity.class);
            }
        });
        searchRow.addView(Ui.label(this, "بحث بكلمة في القرآن", 13, Ui.GREEN,
                Fonts.semi(this), Gravity.CENTER));
        LinearLayout.LayoutParams searchP = new LinearLayout.LayoutParams(-1, -2);
        searchP.topMargin = Ui.dp(this, 14);
        page.addView(searchRow, searchP);

        // pinned resume point - only when a stop has been saved
        if (WaqfStop.has(this)) {
            // The saved surah and ayah are copied into finals once, so the click handler opens the
            // point that was stored when the card was built, not one read at click time.
            final int ws = WaqfStop.surah(this);
            final int wa = WaqfStop.ayah(this);
            LinearLayout resume = new LinearLayout(this);
            resume.setOrientation(LinearLayout.VERTICAL);
            resume.setBackground(Ui.round(this, 0xFFFFF8E6, 16));
            resume.setPadding(Ui.dp(this, 15), Ui.dp(this, 13), Ui.dp(this, 15), Ui.dp(this, 13));
            resume.setClickable(true);
            resume.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent open = new Intent(TafsirListActivity.this, TafsirActivity.class);
                    open.putExtra("surah", ws);
                    open.putExtra("ayah", wa);
                    open.putExtra("scroll", true);
                    Nav.open(TafsirListActivity.this, open);
                }
            });
            resume.addView(Ui.label(this, "كمّل من هنا", 11, Ui.GOLD, Fonts.semi(this), Gravity.START));
            // Surah numbers are 1-based, so surah 2 reads SURAH[1]. This relies on WaqfStop.surah
            // returning a value from 1 to SURAH.length.
            resume.addView(Ui.label(this, Tafsir.SURAH[ws - 1] + " - الآية " + Num.ar(wa),
                    14, Ui.GREEN, Fonts.semi(this), Gravity.START));
            LinearLayout.LayoutParams resP = new LinearLayout.LayoutParams(-1, -2);
            resP.topMargin = Ui.dp(this, 14);
            page.addView(resume, resP);
        }

        // The loop runs from 1 to SURAH.length, so the row count follows the array and each row's
        // number matches what TafsirActivity receives.
        for (int s = 1; s <= Tafsir.SURAH.length; s++) {
            // The loop variable changes on each pass, so a final copy gives each row's anonymous
            // listener its own surah number.
            final int surah = s;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackground(Ui.round(this, 0xFFFFFFFF, 14));
            row.setPadding(Ui.dp(this, 14), Ui.dp(this, 12), Ui.dp(this, 14), Ui.dp(this, 12));
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent open = new Intent(TafsirListActivity.this, TafsirActivity.class);
                    // Only the surah goes in this extra, with no ayah or scroll flag, unlike the
                    // resume card.
                    open.putExtra("surah", surah);
                    Nav.open(TafsirListActivity.this, open);
                }
            });
            // The number column has a fixed 34dp width so the names line up. The name gets zero
            // width with weight 1, so it takes whatever width is left.
            row.addView(Ui.label(this, Num.ar(s), 12, Ui.GOLD, Fonts.semi(this), Gravity.CENTER),
                    new LinearLayout.LayoutParams(Ui.dp(this, 34), -2));
            row.addView(Ui.label(this, Tafsir.SURAH[s - 1], 14, Ui.INK, Fonts.regular(this), Gravity.START),
                    new LinearLayout.LayoutParams(0, -2, 1));
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, -2);
            rp.topMargin = Ui.dp(this, 6);
            page.addView(row, rp);
        }

        // Back only finishes this activity, returning to whichever screen started it.
        TextView back = Ui.ghost(this, "رجوع", 14);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = Ui.dp(this, 18);
        page.addView(back, bp);

        setContentView(scroll);
    }
}

/*
 * Builds the step-by-step ablution and prayer screen entirely in code, with no layout resource,
 * inside a scrolling vertical column. onCreate creates the column and stores it in root, then
 * calls heading, step and source in display order, and each of them appends directly to root. For
 * that reason those helpers only work after root is assigned. Step content comes from the parallel
 * arrays in Steps, and the screen ends with a back button that closes the activity.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** الوضوء والصلاة خطوة خطوة: لكل خطوة أيقونة ورقمها ونصها. */
public class StepsActivity extends Activity {
    /**
     * Shared target for every appended view; it is null until onCreate assigns it, so heading,
     * step and source must not run earlier.
     */
    private LinearLayout root;

    /**
     * Loads the image from assets at steps/<name>.png and always returns a fixed 40dp square view,
     * so cards stay aligned even when the image fails to load.
     */
    private ImageView icon(String name) {
        ImageView im = new ImageView(this);
        try (java.io.InputStream in = getAssets().open("steps/" + name + ".png")) {
            // A missing or unreadable file throws and is swallowed by the catch below, which
            // leaves the view empty but still sized.
            Bitmap b = BitmapFactory.decodeStream(in);
            im.setImageBitmap(b);
        } catch (Exception e) { /* أيقونة مفقودة: فراغ بدل الانهيار */ }
        im.setAdjustViewBounds(true);
        int s = Ui.dp(this, 40);
        im.setLayoutParams(new LinearLayout.LayoutParams(s, s));
        return im;
    }

    private void heading(String title) {
        // -1 and -2 in these layout params are MATCH_PARENT and WRAP_CONTENT, used the same way
        // throughout this file.
        TextView t = Ui.label(this, title, 15, Ui.GOLD, Fonts.semi(this), Gravity.START);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        // The 22dp top margin is larger than the 8dp card spacing, so each section heading visibly
        // separates from the cards above it.
        lp.topMargin = Ui.dp(this, 22);
        root.addView(t, lp);
    }

    /**
     * Builds one horizontal card with a fixed icon column and a text body filling the rest of the
     * width, then appends it to root; index is the displayed step number, which callers pass as
     * 1-based.
     */
    private void step(int index, String icon, String label, String text) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        card.setElevation(Ui.dp(this, 2));
        card.setPadding(Ui.dp(this, 12), Ui.dp(this, 12), Ui.dp(this, 12), Ui.dp(this, 12));

        // عمود الأيقونة: الأيقونة ثم رقم الخطوة العربي تحتها
        LinearLayout icoCol = new LinearLayout(this);
        icoCol.setOrientation(LinearLayout.VERTICAL);
        icoCol.setGravity(Gravity.CENTER_HORIZONTAL);
        icoCol.addView(icon(icon));
        TextView num = Ui.label(this, Num.ar(index), 11, Ui.GOLD,
                Fonts.bold(this), Gravity.CENTER);
        LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(-2, -2);
        np.topMargin = Ui.dp(this, 2);
        icoCol.addView(num, np);
        // The column is fixed at 48dp, slightly wider than the 40dp icon, so the number under it
        // fits and every card's text starts at the same offset.
        card.addView(icoCol, new LinearLayout.LayoutParams(Ui.dp(this, 48), -2));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(Ui.label(this, label, 12, Ui.GREEN, Fonts.semi(this), Gravity.START));
        TextView t = Ui.label(this, text, 14, Ui.INK, Fonts.regular(this), Gravity.START);
        t.setLineSpacing(Ui.dp(this, 7), 1f);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(-1, -2);
        tp.topMargin = Ui.dp(this, 5);
        body.addView(t, tp);
        // A MATCH_PARENT width inside the horizontal card lets the body take whatever space
        // remains after the 48dp column.
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-1, -2);
        blp.leftMargin = Ui.dp(this, 10);
        card.addView(body, blp);

        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(-1, -2);
        clp.topMargin = Ui.dp(this, 8);
        root.addView(card, clp);
    }

    /**
     * Appends a small citation line, prefixed with the source label, under the cards of a section.
     */
    private void source(String s) {
        TextView t = Ui.label(this, "المصدر: " + s, 10, Ui.MUTED, Fonts.regular(this), Gravity.START);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = Ui.dp(this, 8);
        root.addView(t, lp);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        ScrollView sv = new ScrollView(this);
        sv.setBackground(Ui.patternBg(this));
        // fillViewport stretches the content to the screen height when there are only a few cards,
        // so the patterned background covers the whole view.
        sv.setFillViewport(true);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 18), Ui.dp(this, 32), Ui.dp(this, 18), Ui.dp(this, 26));
        // The column's height wraps its content so the ScrollView can measure it and scroll when
        // it grows taller than the screen.
        sv.addView(root, new ViewGroup.LayoutParams(-1, -2));

        root.addView(Ui.label(this, "الوضوء والصلاة خطوة خطوة", 19, Ui.GREEN,
                Fonts.bold(this), Gravity.CENTER));
        TextView sub = Ui.label(this, "كل خطوة مكتوبة بنصها زي ما جت في المصدر", 10,
                Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(-2, -2);
        slp.topMargin = Ui.dp(this, 10);
        root.addView(sub, slp);

        // آية الوضوء (المائدة ٦) تتصدّر خطوات الوضوء
        heading("الوضوء");
        LinearLayout ay = new LinearLayout(this);
        ay.setOrientation(LinearLayout.VERTICAL);
        ay.setBackground(Ui.round(this, 0xFFFFF8E6, 16));
        ay.setPadding(Ui.dp(this, 14), Ui.dp(this, 14), Ui.dp(this, 14), Ui.dp(this, 14));
        TextView ayTx = Ui.label(this,
                "\u064a\u064e\u0627 \u0623\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0622\u0645\u064e\u0646\u064f\u0648\u0627 \u0625\u0650\u0630\u064e\u0627 \u0642\u064f\u0645\u0652\u062a\u064f\u0645\u0652 \u0625\u0650\u0644\u064e\u0649 \u0627\u0644\u0635\u0651\u064e\u0644\u064e\u0627\u0629\u0650 "
                + "\u0641\u064e\u0627\u063a\u0652\u0633\u0650\u0644\u064f\u0648\u0627 \u0648\u064f\u062c\u064f\u0648\u0647\u064e\u0643\u064f\u0645\u0652 \u0648\u064e\u0623\u064e\u064a\u0652\u062f\u0650\u064a\u064e\u0643\u064f\u0645\u0652 \u0625\u0650\u0644\u064e\u0649 \u0627\u0644\u0652\u0645\u064e\u0631\u064e\u0627\u0641\u0650\u0642\u0650 \u0648\u064e\u0627\u0645\u0652\u0633\u064e\u062d\u064f\u0648\u0627 \u0628\u0650\u0631\u064f\u0621\u064f\u0648\u0633\u0650\u0643\u064f\u0645\u0652 "
                + "\u0648\u064e\u0623\u064e\u0631\u0652\u062c\u064f\u0644\u064e\u0643\u064f\u0645\u0652 \u0625\u0650\u0644\u064e\u0649 \u0627\u0644\u0652\u0643\u064e\u0639\u0652\u0628\u064e\u064a\u0652\u0646\u0650 \u06da \u0648\u064e\u0625\u0650\u0646 \u0643\u064f\u0646\u062a\u064f\u0645\u0652 \u062c\u064f\u0646\u064f\u0628\u064b\u0627 \u0641\u064e\u0627\u0637\u0651\u064e\u0647\u0651\u064e\u0631\u064f\u0648\u0627 \u06da "
                + "\u0648\u064e\u0625\u0650\u0646 \u0643\u064f\u0646\u062a\u064f\u0645 \u0645\u0651\u064e\u0631\u0652\u0636\u064e\u0649\u0670 \u0623\u064e\u0648\u0652 \u0639\u064e\u0644\u064e\u0649\u0670 \u0633\u064e\u0641\u064e\u0631\u064d \u0623\u064e\u0648\u0652 \u062c\u064e\u0627\u0621\u064e \u0623\u064e\u062d\u064e\u062f\u064c \u0645\u0651\u0650\u0646\u0643\u064f\u0645 \u0645\u0651\u0650\u0646\u064e \u0627\u0644\u0652\u063a\u064e\u0627\u0626\u0650\u0637\u0650 "
                + "\u0623\u064e\u0648\u0652 \u0644\u064e\u0627\u0645\u064e\u0633\u0652\u062a\u064f\u0645\u064f \u0627\u0644\u0646\u0651\u0650\u0633\u064e\u0627\u0621\u064e \u0641\u064e\u0644\u064e\u0645\u0652 \u062a\u064e\u062c\u0650\u062f\u064f\u0648\u0627 \u0645\u064e\u0627\u0621\u064b \u0641\u064e\u062a\u064e\u064a\u064e\u0645\u0651\u064e\u0645\u064f\u0648\u0627 \u0635\u064e\u0639\u0650\u064a\u062f\u064b\u0627 \u0637\u064e\u064a\u0651\u0650\u0628\u064b\u0627 "
                + "\u0641\u064e\u0627\u0645\u0652\u0633\u064e\u062d\u064f\u0648\u0627 \u0628\u0650\u0648\u064f\u062c\u064f\u0648\u0647\u0650\u0643\u064f\u0645\u0652 \u0648\u064e\u0623\u064e\u064a\u0652\u062f\u0650\u064a\u0643\u064f\u0645 \u0645\u0651\u0650\u0646\u0652\u0647\u064f \u06da \u0645\u064e\u0627 \u064a\u064f\u0631\u0650\u064a\u062f\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u064f \u0644\u0650\u064a\u064e\u062c\u0652\u0639\u064e\u0644\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0643\u064f\u0645 "
                + "\u0645\u0651\u0650\u0646\u0652 \u062d\u064e\u0631\u064e\u062c\u064d \u0648\u064e\u0644\u064e\u0670\u0643\u0650\u0646 \u064a\u064f\u0631\u0650\u064a\u062f\u064f \u0644\u0650\u064a\u064f\u0637\u064e\u0647\u0651\u0650\u0631\u064e\u0643\u064f\u0645\u0652 \u0648\u064e\u0644\u0650\u064a\u064f\u062a\u0650\u0645\u0651\u064e \u0646\u0650\u0639\u0652\u0645\u064e\u062a\u064e\u0647\u064f \u0639\u064e\u0644\u064e\u064a\u0652\u0643\u064f\u0645\u0652 "
                + "\u0644\u064e\u0639\u064e\u0644\u0651\u064e\u0643\u064f\u0645\u0652 \u062a\u064e\u0634\u0652\u0643\u064f\u0631\u064f\u0648\u0646\u064e", 15, Ui.GREEN, Fonts.regular(this), Gravity.START);
        // The extra 9dp line spacing leaves room for the diacritics in the verse text so lines do
        // not collide.
        ayTx.setLineSpacing(Ui.dp(this, 9), 1f);
        ay.addView(ayTx);
        TextView ayRef = Ui.label(this, "سورة المائدة الآية ٦", 9, Ui.GOLD,
                Fonts.semi(this), Gravity.START);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(-2, -2);
        rl.topMargin = Ui.dp(this, 10);
        ay.addView(ayRef, rl);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(-1, -2);
        lp0.topMargin = Ui.dp(this, 10);
        root.addView(ay, lp0);
        // The loop length comes from WUDU_TEXT alone, so WUDU_ICON and WUDU_LABEL must be at least
        // as long or indexing throws; i + 1 makes the first card show 1.
        for (int i = 0; i < Steps.WUDU_TEXT.length; i++) {
            step(i + 1, Steps.WUDU_ICON[i], Steps.WUDU_LABEL[i], Steps.WUDU_TEXT[i]);
        }
        source("صحيح مسلم ٢٢٦");

        heading("الصلاة");
        // The prayer section uses the same parallel-array rule and restarts numbering at 1.
        for (int i = 0; i < Steps.PRAYER_TEXT.length; i++) {
            step(i + 1, Steps.PRAYER_ICON[i], Steps.PRAYER_LABEL[i], Steps.PRAYER_TEXT[i]);
        }
        source("صحيح مسلم ٣٩٧");

        TextView back = Ui.ghost(this, "رجوع", 14);
        back.setOnClickListener(new View.OnClickListener() {
            // finish() closes this screen and returns to whichever activity opened it.
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-2, -2);
        blp.topMargin = Ui.dp(this, 20);
        root.addView(back, blp);

        // The content is set only after the whole tree is built, so the screen appears complete in
        // one pass.
        setContentView(sv);
    }
}

/*
 * Shows one item from Women.ALL in full, chosen by the "section" and "index" int extras that
 * WomenActivity sends. It shows the section title, the item title, an optional question, the
 * answer paragraphs in a card, and the source. It also adds a button that opens the item's URL
 * when one is present, plus actions to share and to go back. Out-of-range or missing extras fall
 * back to position 0, so the screen always has an item to show. The share action joins the same
 * fields into plain text and hands it to Share.whatsapp.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * فتوى كاملة مع مصدرها الأصلي.
 */
public class WomenFatwaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, or a missing intent, gives 0, which is the first section or the first
        // item.
        int s = getIntent() == null ? 0 : getIntent().getIntExtra("section", 0);
        int i = getIntent() == null ? 0 : getIntent().getIntExtra("index", 0);
        // The section is checked first because the item index can only be checked against the
        // chosen section's length. For example, section 7 when there are only 3 sections becomes
        // 0, and the index is then checked against section 0's items.
        if (s < 0 || s >= Women.ALL.length) s = 0;
        Women.Section sec = Women.ALL[s];
        // An invalid index resets to 0, not to the last item. So index 9 in a section of 4 shows
        // that section's first item.
        if (i < 0 || i >= sec.items.length) i = 0;
        final Women.Item it = sec.items[i];

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 18), Ui.dp(this, 32), Ui.dp(this, 18), Ui.dp(this, 26));
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));

        // التصنيف
        root.addView(Ui.label(this, sec.title, 11f, Ui.GOLD, Fonts.semi(this),
                Gravity.CENTER));

        // العنوان
        TextView head = Ui.label(this, it.title, 17f, Ui.GREEN, Fonts.bold(this),
                Gravity.CENTER);
        head.setLineSpacing(Ui.dp(this, 5), 1f);
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(-1, -2);
        hp.topMargin = Ui.dp(this, 10);
        root.addView(head, hp);

        // السؤال
        if (it.question != null && it.question.length() > 0) {
            TextView q = Ui.label(this, it.question, 11f, Ui.MUTED, Fonts.regular(this),
                    Gravity.START);
            q.setLineSpacing(Ui.dp(this, 4), 1f);
            LinearLayout.LayoutParams qp = new LinearLayout.LayoutParams(-1, -2);
            qp.topMargin = Ui.dp(this, 12);
            root.addView(q, qp);
        }

        // الجواب الكامل
        LinearLayout ans = new LinearLayout(this);
        ans.setOrientation(LinearLayout.VERTICAL);
        ans.setBackground(Ui.round(this, 0xFFFFFFFF, 20));
        ans.setElevation(Ui.dp(this, 2));
        ans.setPadding(Ui.dp(this, 16), Ui.dp(this, 15), Ui.dp(this, 16), Ui.dp(this, 15));
        // Each entry of the answer array becomes its own paragraph. Only entries after the first
        // get a top margin, so the first paragraph sits flush against the card's padding. With an
        // empty array, the card is added with no text.
        for (int a = 0; a < it.answer.length; a++) {
            TextView lineTv = Ui.label(this, it.answer[a], 15f, Ui.INK,
                    Fonts.regular(this), Gravity.START);
            lineTv.setLineSpacing(Ui.dp(this, 6), 1f);
            if (a > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.topMargin = Ui.dp(this, 12);
                ans.addView(lineTv, lp);
            } else {
                ans.addView(lineTv);
            }
        }
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(-1, -2);
        ap.topMargin = Ui.dp(this, 14);
        root.addView(ans, ap);

        // المصدر
        TextView src = Ui.label(this, it.source, 10f, Ui.GOLD, Fonts.semi(this),
                Gravity.CENTER);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-2, -2);
        sp.topMargin = Ui.dp(this, 14);
        root.addView(src, sp);

        // رابط الفتوى الأصلية
        if (it.url != null && it.url.length() > 0) {
            TextView link = Ui.button(this, "\u0627\u0641\u062a\u062d \u0627\u0644\u0641\u062a\u0648\u0649 "
                    + "\u0639\u0644\u0649 \u0627\u0644\u0645\u0648\u0642\u0639", 13f, Ui.GREEN, 0xFFFFFFFF);
            link.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Any exception thrown while starting the view intent is dropped, for example
                    // when no app can handle the URI, and the tap then does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(it.url)));
                    } catch (Exception e) {}
                }
            });
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-2, -2);
            lp3.topMargin = Ui.dp(this, 14);
            root.addView(link, lp3);
        }

        TextView share = Ui.ghost(this, "\u0627\u0628\u0639\u062a \u0639\u0644\u0649 \u0648\u0627\u062a\u0633\u0627\u0628", 13f);
        share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The shared text is the title, each answer paragraph, and the source, one per
                // line, with the URL on a final line when present. With answers {"A","B"} and no
                // URL, it is title\nA\nB\nsource.
                StringBuilder txt = new StringBuilder();
                txt.append(it.title).append('\n');
                for (int k = 0; k < it.answer.length; k++) {
                    txt.append(it.answer[k]).append('\n');
                }
                txt.append(it.source);
                if (it.url != null && it.url.length() > 0) txt.append('\n').append(it.url);
                Share.whatsapp(WomenFatwaActivity.this, txt.toString());
            }
        });
        LinearLayout.LayoutParams shp = new LinearLayout.LayoutParams(-2, -2);
        shp.topMargin = Ui.dp(this, 6);
        root.addView(share, shp);

        TextView back = Ui.ghost(this, "\u0631\u062c\u0648\u0639", 14f);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bk = new LinearLayout.LayoutParams(-2, -2);
        bk.topMargin = Ui.dp(this, 10);
        root.addView(back, bk);

        setContentView(scroll);
    }

}

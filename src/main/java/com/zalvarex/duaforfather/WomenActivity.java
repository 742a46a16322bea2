/*
 * Builds a scrolling index of the sections and items in Women.ALL. The screen shows a title and
 * subtitle, then a heading for each section followed by one tappable card per item, showing the
 * item's title and source. Tapping a card starts WomenFatwaActivity through Nav.open, passing the
 * section and item positions as the "section" and "index" extras. That screen resolves those
 * positions back into Women.ALL, so the index depends on both screens reading the same array
 * order. A back label at the bottom finishes this activity.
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
 * فهرس أحكام تخص المرأة.
 */
public class WomenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        // With fill-viewport on, a list shorter than the screen is stretched to the full height so
        // the pattern background covers it.
        scroll.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 18), Ui.dp(this, 32), Ui.dp(this, 18), Ui.dp(this, 26));
        // The root matches the scroll view's width (-1) and wraps its content's height (-2), which
        // is what lets the ScrollView scroll when there are many cards.
        scroll.addView(root, new ViewGroup.LayoutParams(-1, -2));

        root.addView(Ui.label(this, "\u0623\u062d\u0643\u0627\u0645 \u062a\u062e\u0635 \u0627\u0644\u0645\u0631\u0623\u0629",
                19f, Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        TextView sub = Ui.label(this, "\u0627\u0644\u0641\u062a\u0627\u0648\u0649 \u0645\u0646 \u062f\u0627\u0631 \u0627\u0644\u0625\u0641\u062a\u0627\u0621 "
                + "\u0627\u0644\u0645\u0635\u0631\u064a\u0629 \u0628\u0646\u0635\u0647\u0627 \u0648\u0631\u0627\u0628\u0637\u0647\u0627 \u062a\u062d\u062a \u0643\u0644 "
                + "\u0648\u0627\u062d\u062f\u0629",
                10f, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        sub.setLineSpacing(Ui.dp(this, 3), 1f);
        LinearLayout.LayoutParams subP = new LinearLayout.LayoutParams(-2, -2);
        subP.topMargin = Ui.dp(this, 10);
        root.addView(sub, subP);

        // Sections and their items are added in array order, so each card's on-screen position
        // follows its position in Women.ALL.
        for (int s = 0; s < Women.ALL.length; s++) {
            final Women.Section sec = Women.ALL[s];
            TextView head = Ui.label(this, sec.title, 14f, Ui.GOLD, Fonts.semi(this),
                    Gravity.START);
            LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(-1, -2);
            hp.topMargin = Ui.dp(this, 20);
            hp.leftMargin = Ui.dp(this, 4);
            root.addView(head, hp);

            for (int i = 0; i < sec.items.length; i++) {
                final Women.Item it = sec.items[i];
                // The loop counters change on every pass, so they are copied into final locals
                // that the click listener captures; each card then keeps its own section and item
                // position.
                final int sIdx = s, iIdx = i;
                LinearLayout card = new LinearLayout(this);
                card.setOrientation(LinearLayout.VERTICAL);
                card.setBackground(Ui.round(this, 0xFFFFFFFF, 18));
                card.setElevation(Ui.dp(this, 2));
                card.setPadding(Ui.dp(this, 15), Ui.dp(this, 13),
                        Ui.dp(this, 15), Ui.dp(this, 13));
                card.setClickable(true);

                TextView t = Ui.label(this, it.title, 13f, Ui.GREEN, Fonts.semi(this),
                        Gravity.START);
                t.setLineSpacing(Ui.dp(this, 4), 1f);
                card.addView(t);

                TextView src = Ui.label(this, it.source, 9f, Ui.MUTED, Fonts.regular(this),
                        Gravity.START);
                LinearLayout.LayoutParams srcP = new LinearLayout.LayoutParams(-2, -2);
                srcP.topMargin = Ui.dp(this, 6);
                card.addView(src, srcP);

                card.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent in = new Intent(WomenActivity.this, WomenFatwaActivity.class);
                        // These keys and values must match what WomenFatwaActivity reads; for
                        // example, the third item of the second section sends section 1 and index
                        // 2.
                        in.putExtra("section", sIdx);
                        in.putExtra("index", iIdx);
                        Nav.open(WomenActivity.this, in);
                    }
                });
                LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(-1, -2);
                cp.topMargin = Ui.dp(this, 10);
                root.addView(card, cp);
            }
        }

        // Finishing returns to whichever screen opened this list.
        TextView back = Ui.ghost(this, "\u0631\u062c\u0648\u0639", 14f);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bk = new LinearLayout.LayoutParams(-2, -2);
        bk.topMargin = Ui.dp(this, 20);
        root.addView(back, bk);

        // The view tree is set only after every card has been added, so the screen appears
        // complete.
        setContentView(scroll);
    }

}

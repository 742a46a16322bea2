/*
 * Builds the question-and-answer screen entirely in code. onCreate lays out a scrolling column
 * with a title, a hint, a card container and a back button, then calls card once for each entry of
 * Qa.ALL, in array order. Each card holds its question and a collapsed answer block, and the
 * card's own click listener flips that block between GONE and VISIBLE. Every card therefore opens
 * and closes on its own, and no open/closed state is kept outside the views. A recreated activity
 * starts with every answer collapsed, because onCreate builds the blocks as GONE.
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

/** "سؤال وجواب" — every question as its own card: question always visible, answer expands on tap, and each
 *  answer names its source, with an "open on the website" button when it has a link. */
public class QaActivity extends Activity {

    /** One tappable card. */
    private void card(LinearLayout parent, final Qa.Item item) {
        // Builds one card and appends it to parent. The final item is captured by the link
        // listener, so the url read at click time is this item's.
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(Ui.round(this, 0xFFFFFFFF, 18));
        card.setElevation(Ui.dp(this, 2));
        card.setPadding(Ui.dp(this, 15), Ui.dp(this, 13), Ui.dp(this, 15), Ui.dp(this, 13));

        // An empty question falls back to the item's title. question must not be null, since
        // length() is called on it.
        TextView q = Ui.label(this, item.question.length() > 0 ? item.question : item.title, 13f,
                Ui.GREEN, Fonts.semi(this), Gravity.START);
        q.setLineSpacing(Ui.dp(this, 4), 1f);
        card.addView(q);

        // The answer, hidden until the card is tapped.
        final LinearLayout ans = new LinearLayout(this);
        ans.setOrientation(LinearLayout.VERTICAL);
        ans.setVisibility(View.GONE);
        // Each string in answer becomes its own paragraph. The first is 10dp below the question
        // and later ones are 8dp apart. An empty array leaves only the source line in the block.
        for (int i = 0; i < item.answer.length; i++) {
            TextView line = Ui.label(this, item.answer[i], 14f, Ui.INK, Fonts.regular(this), Gravity.START);
            line.setLineSpacing(Ui.dp(this, 5), 1f);
            if (i > 0) {
                // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT, so each paragraph
                // spans the card's width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.topMargin = Ui.dp(this, 8);
                ans.addView(line, lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.topMargin = Ui.dp(this, 10);
                ans.addView(line, lp);
            }
        }
        // Where the answer comes from.
        TextView src = Ui.label(this, "دار الإفتاء المصرية", 9f, Ui.GOLD, Fonts.regular(this), Gravity.START);
        // The source credit is added for every item, whether or not it has a link.
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-2, -2);
        sp.topMargin = Ui.dp(this, 8);
        ans.addView(src, sp);
        // The link button appears only when url is neither null nor empty.
        if (item.url != null && item.url.length() > 0) {
            TextView go = Ui.label(this, "افتح الفتوى على الموقع", 10f, 0xFFFFFFFF, Fonts.semi(this), Gravity.CENTER);
            go.setBackground(Ui.round(this, Ui.GREEN, 14));
            go.setPadding(Ui.dp(this, 14), Ui.dp(this, 7), Ui.dp(this, 14), Ui.dp(this, 7));
            // Because the button is clickable, it consumes its own taps, so opening the link does
            // not also collapse the card.
            go.setClickable(true);
            go.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    try {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the URI. The catch drops it, so the tap then does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
                    } catch (Exception ignored) {}
                }
            });
            LinearLayout.LayoutParams gp = new LinearLayout.LayoutParams(-2, -2);
            gp.topMargin = Ui.dp(this, 10);
            ans.addView(go, gp);
        }
        card.addView(ans);

        // A tap anywhere on the card, including the open answer text, toggles it. The answer
        // block's visibility is the only record of whether the card is open.
        card.setClickable(true);
        card.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ans.setVisibility(ans.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(-1, -2);
        plp.topMargin = Ui.dp(this, 10);
        parent.addView(card, plp);
    }

    @Override protected void onCreate(Bundle s) {
        super.onCreate(s);
        ScrollView sv = new ScrollView(this);
        sv.setBackground(Ui.patternBg(this));
        // fillViewport stretches the column to at least the screen height when the cards are few.
        sv.setFillViewport(true);
        LinearLayout col = new LinearLayout(this);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        col.setPadding(Ui.dp(this, 18), Ui.dp(this, 32), Ui.dp(this, 18), Ui.dp(this, 26));
        sv.addView(col, new ViewGroup.LayoutParams(-1, -2));

        col.addView(Ui.label(this, "سؤال وجواب", 19f, Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        TextView intro = Ui.label(this, "دوس على أي سؤال يفتح الجواب ومكتوب تحته مصدره", 10f,
                Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(-2, -2);
        ip.topMargin = Ui.dp(this, 10);
        col.addView(intro, ip);

        LinearLayout cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(-1, -2);
        clp.topMargin = Ui.dp(this, 14);
        col.addView(cards, clp);
        // An empty Qa.ALL leaves just the title, the hint and the back button.
        for (int i = 0; i < Qa.ALL.length; i++) {
            card(cards, Qa.ALL[i]);
        }

        // Back only finishes this activity, which returns to whatever started it.
        TextView back = Ui.ghost(this, "رجوع", 14f);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = Ui.dp(this, 18);
        col.addView(back, bp);

        setContentView(sv);
    }
}

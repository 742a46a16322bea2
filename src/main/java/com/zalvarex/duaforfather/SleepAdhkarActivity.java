/*
 * Builds a scrolling page of sleep and waking remembrances, each shown as a card with a button
 * that reads its text aloud with Android text-to-speech. onCreate starts the speech engine and
 * then lays out every view in one pass. It walks SleepAdhkar.ALL twice, first for items flagged
 * sleep and then for the rest, under two section headings. The engine reports startup to onInit,
 * which sets the ready flag that speak checks before each utterance, and onDestroy stops the
 * engine and shuts it down.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

/** Sleep and waking Adhkar with a listen button on each one — read aloud
 *  with the device's Arabic text-to-speech voice. */
public class SleepAdhkarActivity extends Activity
        implements TextToSpeech.OnInitListener {

    /**
     * Created in onCreate with this activity as its init listener, so it is null only before
     * onCreate runs.
     */
    private TextToSpeech tts;
    /**
     * Stays false until onInit confirms that the engine started and that Arabic voice data exists.
     * Taps made before that, or on a device without an Arabic voice, do nothing.
     */
    private boolean ready;

    @Override public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            int r = tts.setLanguage(new Locale("ar"));
            // setLanguage returns a status code rather than throwing. Only these two codes mean
            // there is no usable Arabic voice, so any other result leaves ready true.
            ready = (r != TextToSpeech.LANG_MISSING_DATA
                    && r != TextToSpeech.LANG_NOT_SUPPORTED);
        }
    }

    private void speak(String text) {
        // Exceptions from the engine are swallowed, so a failed utterance never crashes the page.
        if (tts == null || !ready) return;
        // QUEUE_FLUSH drops whatever is being spoken, so tapping a second card's button replaces
        // the first reading instead of waiting for it to finish.
        try { tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "dhikr"); }
        catch (Exception ignored) {}
    }

    @Override protected void onDestroy() {
        // stop comes before shutdown so a reading in progress ends before the engine is released.
        if (tts != null) { tts.stop(); tts.shutdown(); }
        super.onDestroy();
    }

    private void section(LinearLayout root, String text) {
        TextView sec = Ui.label(this, text, 15, Ui.GOLD,
                Fonts.semi(this), Gravity.START);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so headings span the full width and take
        // only the height of their text.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                -1, -2);
        p.topMargin = Ui.dp(this, 20);
        root.addView(sec, p);
    }

    private void card(LinearLayout root, final SleepAdhkar.Item item) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        card.setElevation(Ui.dp(this, 2));
        card.setPadding(Ui.dp(this, 15), Ui.dp(this, 13),
                Ui.dp(this, 15), Ui.dp(this, 13));

        TextView body = Ui.label(this, item.text, 16, Ui.INK,
                Fonts.regular(this), Gravity.START);
        body.setLineSpacing(Ui.dp(this, 9), 1f);
        card.addView(body);

        TextView src = Ui.label(this, item.source, 9, Ui.GOLD,
                Fonts.semi(this), Gravity.START);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                -2, -2);
        sp.topMargin = Ui.dp(this, 10);
        card.addView(src, sp);

        TextView play = Ui.button(this, "اسمع", 11, Ui.GREEN, 0xFFFFFFFF);
        play.setOnClickListener(new View.OnClickListener() {
            // item is final so the anonymous listener can capture it, and each button speaks the
            // text of its own card.
            @Override public void onClick(View v) { speak(item.text); }
        });
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                -2, -2);
        pp.topMargin = Ui.dp(this, 10);
        card.addView(play, pp);

        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                -1, -2);
        cp.topMargin = Ui.dp(this, 10);
        root.addView(card, cp);
    }

    @Override protected void onCreate(Bundle s) {
        super.onCreate(s);
        tts = new TextToSpeech(this, this);

        ScrollView sc = new ScrollView(this);
        sc.setBackground(Ui.patternBg(this));
        sc.setFillViewport(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 18), Ui.dp(this, 32),
                Ui.dp(this, 18), Ui.dp(this, 26));
        sc.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(Ui.label(this, "أذكار النوم والاستيقاظ", 19,
                Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        TextView hint = Ui.label(this, "دوس على «اسمع» يقراها لك "
                        + "بصوت الموبايل", 10, Ui.MUTED,
                Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(
                -2, -2);
        hp.topMargin = Ui.dp(this, 10);
        root.addView(hint, hp);

        section(root, "قبل النوم");
        // Array order is kept within each section. Each item lands in exactly one of the two
        // loops, because its sleep flag is either true or false.
        for (int i = 0; i < SleepAdhkar.ALL.length; i++)
            if (SleepAdhkar.ALL[i].sleep) card(root, SleepAdhkar.ALL[i]);

        section(root, "لما تصحى");
        for (int i = 0; i < SleepAdhkar.ALL.length; i++)
            if (!SleepAdhkar.ALL[i].sleep)
                card(root, SleepAdhkar.ALL[i]);

        TextView back = Ui.ghost(this, "رجوع", 14);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                -2, -2);
        bp.topMargin = Ui.dp(this, 18);
        root.addView(back, bp);

        // The ScrollView, not root, becomes the content view so long lists scroll. fillViewport
        // stretches root to the screen when the content is short.
        setContentView(sc);
    }
}

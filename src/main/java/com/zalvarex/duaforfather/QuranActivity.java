/*
 * The Quran radio player: QuranStreams' stations, each with a play/pause button that QuranService
 * plays through (a tap on the playing station pauses it, a second tap resumes), a stop link, and
 * the service's state, read from its static fields every second while the screen is shown.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuranActivity extends Activity {

    /**
     * The handler is bound to the main looper, so tick runs on the UI thread, where the status
     * label and icons may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is one icon per station, at the same index as in QuranStreams.ALL. show() walks both
     * arrays side by side.
     */
    private final ImageView[] buttons = new ImageView[QuranStreams.ALL.length];
    private TextView status;

    /**
     * This is a polling loop: it redraws and then posts itself again 1000 ms later. It keeps
     * running until onPause removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            show();
            handler.postDelayed(this, 1000);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "إذاعات القرآن الكريم", "اختار إذاعة ودوس تشغيل، ودوسة تانية توقفها مؤقتًا");
        status = Ui.label(this, "", 13, Ui.GOLD, Fonts.semi(this), Gravity.CENTER);
        status.setPadding(0, Ui.dp(this, 8), 0, Ui.dp(this, 4));
        page.addView(status);
        for (int i = 0; i < QuranStreams.ALL.length; i++) {
            // The station is held in a final local so that each card's lambda captures its own
            // station.
            final QuranStreams.Station s = QuranStreams.ALL[i];
            LinearLayout card = Ui.item(this, page, s.name, s.note);
            buttons[i] = new ImageView(this);
            card.addView(buttons[i], new LinearLayout.LayoutParams(Ui.dp(this, 36), Ui.dp(this, 36)));
            // show() runs straight after play so that the icon and status follow the tap without
            // waiting up to a second for the next tick.
            card.setOnClickListener(v -> { QuranService.play(this, s); show(); });
        }
        TextView stop = Ui.button(this, "وقف الاستماع", 14, Ui.GREEN, 0xFFFFFFFF);
        stop.setOnClickListener(v -> { QuranService.stopAll(this); show(); });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = Ui.dp(this, 16);
        page.addView(stop, lp);
        Ui.back(this, page);
    }

    @Override protected void onResume() {
        super.onResume();
        // Running tick directly redraws at once and starts the one-second chain.
        tick.run();
    }

    @Override protected void onPause() {
        // Pending ticks are removed so that nothing redraws while the screen is hidden. Without
        // this, every resume would start another chain beside the old one.
        handler.removeCallbacks(tick);
        super.onPause();
    }

    private void show() {
        // The state is read once so that the status text and all icons are drawn from the same
        // value.
        int st = QuranService.state;
        status.setText(st == QuranService.PLAYING ? "بيشتغل دلوقتي: " + QuranService.curName
                : st == QuranService.LOADING ? "بيحمّل: " + QuranService.curName
                : st == QuranService.PAUSED ? "وقف مؤقت: " + QuranService.curName
                : st == QuranService.FAILED ? "مفيش نت أو البث واقف دلوقتي" : "مش شغال");
        for (int i = 0; i < buttons.length; i++) {
            // Only the station whose key matches curKey while the state is PLAYING gets the pause
            // icon. A station that is loading or paused shows the play icon like the rest.
            boolean playing = st == QuranService.PLAYING && QuranStreams.ALL[i].key.equals(QuranService.curKey);
            buttons[i].setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}

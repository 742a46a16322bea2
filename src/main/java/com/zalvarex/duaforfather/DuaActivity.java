/*
 * Shows one dua of DuaLists, as the adhan notification names it through its extras: "prayer",
 * "list" and "dua" (the item), and "voice" to play the item's recording on opening. "التالي"
 * moves to the next item of the list and plays it.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DuaActivity extends Activity {

    /**
     * item can step past the end of the list after "next" is pressed. show() brings it back in
     * range before anything indexes with it.
     */
    private int list, item;
    private TextView title, text, note;
    /**
     * At most one recording is held at a time. play() releases the previous one through stop()
     * before creating another, and onDestroy releases the last.
     */
    private MediaPlayer player;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ui.chrome(this);
        // The list extra goes through DuaLists.wrapList here. The item extra is taken as given
        // until show() passes it through wrapItem.
        list = DuaLists.wrapList(getIntent().getIntExtra("list", DuaLists.DEFAULT_LIST));
        item = getIntent().getIntExtra("dua", 0);
        // -1 means no prayer. The heading below is added only for 0 to 4, the range used to index
        // PrayerTimes.NAMES.
        int prayer = getIntent().getIntExtra("prayer", -1);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(Ui.dp(this, 20), Ui.dp(this, 30), Ui.dp(this, 20), Ui.dp(this, 26));
        scroll.addView(box);
        if (prayer >= 0 && prayer < 5) {
            box.addView(Ui.label(this, "أذان " + PrayerTimes.NAMES[prayer], 13, Ui.GOLD, Fonts.semi(this), Gravity.CENTER));
        }
        title = Ui.label(this, "", 18, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        box.addView(title);
        box.addView(Ui.ornamentBlock(this));
        text = Ui.label(this, "", 19, Ui.INK, Fonts.regular(this), Gravity.CENTER);
        text.setLineSpacing(Ui.dp(this, 8), 1f);
        box.addView(text);
        note = Ui.label(this, "", 11, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        box.addView(note);
        TextView listen = Ui.button(this, "اسمع الدعاء", 14, Ui.GREEN, 0xffffffff);
        listen.setOnClickListener(v -> play());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = Ui.dp(this, 20);
        box.addView(listen, lp);
        TextView next = Ui.ghost(this, "التالي", 14);
        // show() must run before play() because play indexes items[item] without wrapping. show()
        // is what brings the incremented item back in range.
        next.setOnClickListener(v -> { item++; show(); play(); });
        box.addView(next);
        TextView back = Ui.ghost(this, "رجوع", 13);
        back.setOnClickListener(v -> finish());
        box.addView(back);
        setContentView(scroll);
        show();
        // show() has already wrapped item by this point, so play() reads a valid index.
        if (getIntent().getBooleanExtra("voice", false)) play();
    }

    private void show() {
        item = DuaLists.wrapItem(list, item);
        DuaLists.List l = DuaLists.list(list);
        DuaLists.Item it = l.items[item];
        // For item index 1 of a three-item list, the title reads the list name followed by "٢ من
        // ٣". A one-item list shows just its name.
        title.setText(l.items.length > 1
                ? l.name + " - " + Num.ar(item + 1) + " من " + Num.ar(l.items.length) : l.name);
        text.setText(it.text);
        // A null note clears the view, so a note left over from the previous item does not stay on
        // screen.
        note.setText(it.note == null ? "" : it.note);
    }

    private void play() {
        // The previous player is released first, so repeated taps never stack recordings. An item
        // with sound 0 then returns, leaving silence.
        stop();
        int sound = DuaLists.list(list).items[item].sound;
        if (sound == 0) return;
        // MediaPlayer.create returns null when the resource cannot be prepared; in that case
        // nothing plays and player stays null.
        player = MediaPlayer.create(this, sound);
        if (player != null) player.start();
    }

    private void stop() {
        if (player != null) player.release();
        player = null;
    }

    @Override protected void onDestroy() {
        // The recording is released before the activity is torn down, so no sound continues after
        // the screen closes.
        stop();
        super.onDestroy();
    }
}

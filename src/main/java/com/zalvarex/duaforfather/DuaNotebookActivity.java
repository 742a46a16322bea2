/*
 * The dua notebook: the user writes a dua and may ask to be reminded of it tomorrow; the notes
 * are kept by Notes, and Scheduler books the reminder while one is pending.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public class DuaNotebookActivity extends Activity {

    private LinearLayout list;
    private EditText input;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = Ui.page(this, "دفتر الدعاء", null);
        input = Ui.input(this, box, "اكتب دعوة");
        TextView save = Ui.button(this, "احفظ", 13, Ui.GREEN, 0xffffffff);
        // A due time of 0 stores the note with no reminder, and show() then prints no time line
        // for it.
        save.setOnClickListener(v -> add(0));
        box.addView(save);
        TextView remind = Ui.ghost(this, "احفظ وفكّرني بكرة", 13);
        remind.setOnClickListener(v -> {
            // The reminder is set for 09:00:00.000 tomorrow in local time. For example, a note
            // saved at 22:30 on the 4th is due at 09:00 on the 5th; Calendar.add carries the date
            // across month and year ends.
            Calendar t = Calendar.getInstance();
            t.add(Calendar.DAY_OF_YEAR, 1);
            t.set(Calendar.HOUR_OF_DAY, 9);
            t.set(Calendar.MINUTE, 0);
            t.set(Calendar.SECOND, 0); t.set(Calendar.MILLISECOND, 0);
            add(t.getTimeInMillis());
        });
        box.addView(remind);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        box.addView(list);
        show();
    }

    /**
     * Text that is empty after trimming saves nothing and leaves the screen unchanged.
     */
    private void add(long due) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        List<Notes.Note> all = Notes.all(this);
        // The new note goes in at index 0, so the notebook lists the newest note first. The whole
        // list is then written back through Notes.save.
        all.add(0, new Notes.Note(text, due));
        Notes.save(this, all);
        input.setText("");
        // Scheduler.refresh runs after the save, so it sees the note that was just added.
        Scheduler.refresh(this);
        show();
    }

    private void show() {
        // The list is cleared and rebuilt from Notes.all on every call, so each note appears once.
        list.removeAllViews();
        for (Notes.Note n : Notes.all(this)) {
            TextView t = Ui.label(this, n.text + (n.due > 0 ? "\n⏰ " + Num.clock(n.due) : ""), 15, Ui.INK,
                    Fonts.regular(this), Gravity.START);
            t.setBackground(Ui.softCard(this, 14));
            t.setPadding(Ui.dp(this, 14), Ui.dp(this, 12), Ui.dp(this, 14), Ui.dp(this, 12));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = Ui.dp(this, 10);
            list.addView(t, lp);
        }
    }
}

/*
 * Keeping ties with relatives: the switch for the Friday reminder that Scheduler books, and the
 * relatives' names kept on the phone ("sila_names" in "dua_prefs", one "name<TAB>day last
 * called" a line); a tap on a name marks that they were called today, and the ones not called
 * this week are marked so.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * All names live in one preferences string. Every add or tap rebuilds that string and redraws the
 * list from it with show().
 */
public class SilaActivity extends Activity {

    private LinearLayout list;
    private TextView toggle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "صلة الرحم", "تذكير كل جمعة وكلّم اللي ما كلمتوش");
        toggle = Ui.button(this, "", 13, Ui.GREEN, 0xFFFFFFFF);
        // Flips the reminder flag, books the schedule again from settings, and then updates the
        // button text.
        toggle.setOnClickListener(v -> {
            Scheduler.setSila(this, !Scheduler.isSila(this));
            Scheduler.refresh(this);
            show();
        });
        page.addView(toggle);
        EditText name = Ui.input(this, page, "اسم قريب");
        TextView add = Ui.ghost(this, "ضيف", 14);
        add.setOnClickListener(v -> {
            // Tabs and newlines are replaced by spaces because they separate fields and lines in
            // the stored string. A name containing them would otherwise break the split in show().
            String n = name.getText().toString().trim().replaceAll("[\t\n]", " ");
            if (n.isEmpty()) return;
            String all = names();
            // The newline is added only when the list already has lines, so the string never
            // starts with an empty line. A new name is saved with a tab and an empty day.
            save((all.isEmpty() ? "" : all + "\n") + n + "\t");
            name.setText("");
            show();
        });
        page.addView(add);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        page.addView(list, new LinearLayout.LayoutParams(-1, -2));
        Ui.back(this, page);
        show();
    }

    private String names() { return getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).getString("sila_names", ""); }

    private void save(String all) { getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).edit().putString("sila_names", all).apply(); }

    private void show() {
        toggle.setText(Scheduler.isSila(this) ? "تذكير الجمعة شغّال" : "فعّل تذكير الجمعة");
        list.removeAllViews();
        // Returns early when nothing is stored, so an empty string is never split into one empty
        // name.
        if (names().isEmpty()) return;
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_YEAR, -7);
        // The cutoff is the day key for seven days before now. The comparison below is a plain
        // string comparison between day keys.
        String since = DailyAccount.dayKey(weekAgo);
        final String[] lines = names().split("\n");
        for (int i = 0; i < lines.length; i++) {
            final int at = i;
            // The limit -1 keeps a trailing empty field, so "name\t" splits into the name and "".
            // Without it the empty day would be dropped and p[1] would be out of range.
            String[] p = lines[i].split("\t", -1);
            // The day after the tab must sort strictly after the cutoff to count as called. A
            // newly added name has "", which never sorts after it, so it shows as not called.
            boolean called = p[1].compareTo(since) > 0;
            LinearLayout card = Ui.item(this, list, p[0], called ? "كلّمته يوم " + p[1] : "ما كلّمتوش الأسبوع ده - دوس لما تكلّمه");
            card.setOnClickListener(v -> {
                // Only this line is replaced with today's key. All lines are then joined back in
                // their order and saved, so the other names keep their days.
                lines[at] = p[0] + "\t" + DailyAccount.dayKey(Calendar.getInstance());
                save(String.join("\n", lines));
                show();
            });
        }
    }
}

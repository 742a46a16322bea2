/*
 * The user's family with a dua for each, kept on the phone ("family" in "dua_prefs", one
 * "name<TAB>dua" a line) and shown again when the screen opens.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FamilyActivity extends Activity {

    private LinearLayout list;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "أهلي وأدعيتهم", "أسماء وأدعية على موبايلك");
        EditText name = Ui.input(this, page, "الاسم");
        EditText dua = Ui.input(this, page, "الدعاء له");
        TextView add = Ui.button(this, "احفظ", 14, Ui.GREEN, 0xFFFFFFFF);
        add.setOnClickListener(v -> {
            // Tabs and line breaks are replaced with spaces because the stored format uses them as
            // separators. A raw one inside a name or dua would split the entry when it is read
            // back.
            String n = name.getText().toString().trim().replaceAll("[\t\n]", " ");
            String d = dua.getText().toString().trim().replaceAll("[\t\n]", " ");
            // An empty name saves nothing, but an empty dua is allowed and is stored as the name
            // followed by a lone tab.
            if (n.isEmpty()) return;
            String all = getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).getString("family", "");
            getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).edit()
                    .putString("family", (all.isEmpty() ? "" : all + "\n") + n + "\t" + d).apply();
            name.setText("");
            dua.setText("");
            show();
        });
        page.addView(add);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        page.addView(list, new LinearLayout.LayoutParams(-1, -2));
        Ui.back(this, page);
        show();
    }

    private void show() {
        list.removeAllViews();
        String all = getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).getString("family", "");
        // Without this check, splitting an empty string would yield one empty line and draw a
        // blank card.
        if (all.isEmpty()) return;
        for (String line : all.split("\n")) {
            // A limit of 2 splits only at the first tab. A line with no tab gives a one-element
            // array, and that entry shows with no dua line (null).
            String[] p = line.split("\t", 2);
            Ui.item(this, list, p[0], p.length > 1 ? p[1] : null);
        }
    }
}

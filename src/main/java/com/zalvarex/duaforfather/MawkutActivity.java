/*
 * Names of the Muslim dead the user remembers, kept on the phone ("mawkut" in "dua_prefs", one
 * name a line), each shown with a dua for the dead in its name.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MawkutActivity extends Activity {

    private LinearLayout list;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "موتى المسلمين", "أسماء على الموبايل ودعاء لكل اسم");
        EditText name = Ui.input(this, page, "الاسم");
        TextView add = Ui.button(this, "ضيف الاسم", 14, Ui.GREEN, 0xFFFFFFFF);
        add.setOnClickListener(v -> {
            String n = name.getText().toString().trim().replace('\n', ' ');
            if (n.isEmpty()) return;
            String all = getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).getString("mawkut", "");
            getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).edit()
                    .putString("mawkut", all.isEmpty() ? n : all + "\n" + n).apply();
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

    private void show() {
        list.removeAllViews();
        String all = getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).getString("mawkut", "");
        if (all.isEmpty()) return;
        for (String n : all.split("\n")) {
            Ui.item(this, list, n, "اللهم اغفر لـ" + n + " وارحمه، وعافه واعف عنه، وأكرم نزله، ووسّع مدخله - صحيح مسلم ٩٦٣");
        }
    }
}

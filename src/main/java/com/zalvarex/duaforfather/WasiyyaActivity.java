/*
 * The user's own will: written here and kept on the phone only ("wasiyya" in "dua_prefs"); it is
 * shown again whenever the screen opens.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WasiyyaActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "وصيتي", "اكتبها بنفسك وتتحفظ على الموبايل بس");
        EditText text = Ui.input(this, page, "اكتب وصيتك هنا");
        text.setMinLines(8);
        text.setText(getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).getString("wasiyya", ""));
        TextView save = Ui.button(this, "احفظ", 14, Ui.GREEN, 0xFFFFFFFF);
        save.setOnClickListener(v -> {
            getSharedPreferences(Scheduler.PREFS, MODE_PRIVATE).edit()
                    .putString("wasiyya", text.getText().toString()).apply();
            Toast.makeText(this, "اتحفظت على الموبايل", Toast.LENGTH_SHORT).show();
        });
        page.addView(save);
        Ui.back(this, page);
    }
}

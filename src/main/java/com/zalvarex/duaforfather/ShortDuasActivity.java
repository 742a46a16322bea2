/*
 * Short duas of the Sunnah with the source under each. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Screen with no state of its own. Each row of ALL is a dua and its source, shown as one card in
 * table order.
 */
public class ShortDuasActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"اللهم إني أسألك الهدى والتقى والعفاف والغنى",
                    "صحيح مسلم ٢٧٢١"},
            {"اللهم آتنا في الدنيا حسنة وفي الآخرة حسنة وقنا عذاب النار",
                    "صحيح البخاري ٦٣٨٩"},
            {"يا مقلب القلوب ثبت قلبي على دينك",
                    "سنن الترمذي ٢١٤٠"},
            {"اللهم إنك عفو تحب العفو فاعف عني",
                    "سنن الترمذي ٣٥١٣"},
            {"اللهم أعني على ذكرك وشكرك وحسن عبادتك",
                    "سنن أبي داود ١٥٢٢"}
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "أدعية قصيرة من السنة", "أدعية بسيطة ومصدر كل واحد تحته");
        // Adding a row to ALL is enough to show another dua.
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        Ui.back(this, page);
    }
}

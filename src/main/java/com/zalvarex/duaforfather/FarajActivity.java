/*
 * Duas for times of distress with their sources; "شاركها صورة" under each renders it as a picture
 * through ShareCard and shares it through ShareProvider.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FarajActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"لا إله إلا الله العظيم الحليم، لا إله إلا الله رب العرش العظيم، لا إله إلا الله رب السماوات ورب الأرض ورب العرش الكريم",
                    "صحيح البخاري ٦٣٤٦ - صحيح مسلم ٢٧٣٠"},
            {"لَّا إِلَٰهَ إِلَّا أَنتَ سُبْحَانَكَ إِنِّي كُنتُ مِنَ الظَّالِمِينَ",
                    "سورة الأنبياء - الآية ٨٧"},
            {"اللهم رحمتك أرجو فلا تكلني إلى نفسي طرفة عين، وأصلح لي شأني كله، لا إله إلا أنت",
                    "سنن أبي داود ٥٠٩٠"},
            {"اللهم إني أعوذ بك من الهم والحزن، والعجز والكسل، والبخل والجبن، وضلع الدين وغلبة الرجال",
                    "صحيح البخاري ٦٣٦٩"},
            {"حَسْبُنَا اللَّهُ وَنِعْمَ الْوَكِيلُ",
                    "سورة آل عمران - الآية ١٧٣"}
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "أدعية الفرج وتفريج الهم", "أدعية وقت الضيق بمصادرها وشاركها صورة");
        // Each row becomes a card with the text and its source, followed by its own share control.
        for (String[] it : ALL) {
            LinearLayout card = Ui.item(this, page, it[0], it[1]);
            TextView share = Ui.ghost(this, "شاركها صورة", 12);
            // The lambda captures this row, so each button shares its own text and source rather
            // than the last row's.
            share.setOnClickListener(v -> ShareCard.share(this, it[0], it[1]));
            // The share control is appended to the card that Ui.item returned, so it sits after
            // the card's existing views.
            card.addView(share);
        }
        Ui.back(this, page);
    }
}

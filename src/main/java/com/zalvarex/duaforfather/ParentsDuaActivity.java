/*
 * Verses of the Quran in which children pray for their parents, with surah and ayah. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ParentsDuaActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"رَّبِّ ارْحَمْهُمَا كَمَا رَبَّيَانِي صَغِيرًا",
                    "سورة الإسراء - الآية ٢٤"},
            {"رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ",
                    "سورة إبراهيم - الآية ٤١"},
            {"رَّبِّ اغْفِرْ لِي وَلِوَالِدَيَّ وَلِمَن دَخَلَ بَيْتِيَ مُؤْمِنًا وَلِلْمُؤْمِنِينَ وَالْمُؤْمِنَاتِ",
                    "سورة نوح - الآية ٢٨"},
            {"رَبِّ أَوْزِعْنِي أَنْ أَشْكُرَ نِعْمَتَكَ الَّتِي أَنْعَمْتَ عَلَيَّ وَعَلَىٰ وَالِدَيَّ وَأَنْ أَعْمَلَ صَالِحًا تَرْضَاهُ وَأَصْلِحْ لِي فِي ذُرِّيَّتِي",
                    "سورة الأحقاف - الآية ١٥"}
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "أدعية الأبناء والوالدين", "آيات من القرآن بنصها");
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        Ui.back(this, page);
    }
}

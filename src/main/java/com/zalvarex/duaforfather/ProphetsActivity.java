/*
 * Each prophet with a verse of the Quran that tells his story. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Shows every row of ALL as one card on a single scrolling page, in the order the rows are listed.
 */
public class ProphetsActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"نوح عليه السلام\nوَلَقَدْ أَرْسَلْنَا نُوحًا إِلَىٰ قَوْمِهِ فَلَبِثَ فِيهِمْ أَلْفَ سَنَةٍ إِلَّا خَمْسِينَ عَامًا فَأَخَذَهُمُ الطُّوفَانُ وَهُمْ ظَالِمُونَ",
                    "سورة العنكبوت - الآية ١٤"},
            {"إبراهيم عليه السلام\nقُلْنَا يَا نَارُ كُونِي بَرْدًا وَسَلَامًا عَلَىٰ إِبْرَاهِيمَ",
                    "سورة الأنبياء - الآية ٦٩"},
            {"موسى عليه السلام\nفَأَوْحَيْنَا إِلَىٰ مُوسَىٰ أَنِ اضْرِب بِّعَصَاكَ الْبَحْرَ فَانفَلَقَ فَكَانَ كُلُّ فِرْقٍ كَالطَّوْدِ الْعَظِيمِ",
                    "سورة الشعراء - الآية ٦٣"},
            {"أيوب عليه السلام\nوَأَيُّوبَ إِذْ نَادَىٰ رَبَّهُ أَنِّي مَسَّنِيَ الضُّرُّ وَأَنتَ أَرْحَمُ الرَّاحِمِينَ",
                    "سورة الأنبياء - الآية ٨٣"},
            {"يونس عليه السلام\nوَذَا النُّونِ إِذ ذَّهَبَ مُغَاضِبًا فَظَنَّ أَن لَّن نَّقْدِرَ عَلَيْهِ فَنَادَىٰ فِي الظُّلُمَاتِ أَن لَّا إِلَٰهَ إِلَّا أَنتَ سُبْحَانَكَ إِنِّي كُنتُ مِنَ الظَّالِمِينَ",
                    "سورة الأنبياء - الآية ٨٧"}
    };

    /**
     * Nothing here reads the saved state beyond passing it on, so a recreated screen is built
     * again from the static table.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's title and subtitle are fixed Arabic strings; the cards below are added to the
        // returned layout.
        LinearLayout page = Ui.page(this, "قصص الأنبياء باختصار", "آيات من القرآن بتحكي كل نبي");
        // Each row is {text, source}: the prophet's name, a newline and the verse form the card's
        // main text, and the surah and ayah reference goes under it.
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        // Called once after the loop, so it is added after the last prophet's card.
        Ui.back(this, page);
    }
}

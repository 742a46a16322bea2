/*
 * Hadiths on the merit of deeds, with their numbers in the two Sahihs. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The screen is built entirely from ALL; each row is {text, source}, shown as a card with the
 * source under the text.
 */
public class FazailActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"«كلمتان خفيفتان على اللسان، ثقيلتان في الميزان، حبيبتان إلى الرحمن: سبحان الله وبحمده، سبحان الله العظيم»",
                    "صحيح البخاري ٦٤٠٦ - صحيح مسلم ٢٦٩٤"},
            {"«من قال سبحان الله وبحمده في يوم مائة مرة حُطّت خطاياه وإن كانت مثل زبد البحر»",
                    "صحيح البخاري ٦٤٠٥ - صحيح مسلم ٢٦٩١"},
            {"«من صام رمضان إيمانًا واحتسابًا غُفر له ما تقدم من ذنبه»",
                    "صحيح البخاري ٣٨ - صحيح مسلم ٧٦٠"},
            {"«أحب الأعمال إلى الله أدومها وإن قل»",
                    "صحيح البخاري ٦٤٦٤ - صحيح مسلم ٧٨٣"}
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subtitle says the numbers come from the two Sahihs, and every row now cites both. A
        // row from another book would contradict it.
        LinearLayout page = Ui.page(this, "فضائل الأعمال", "أحاديث الفضل بنصها ورقمها من الصحيحين");
        // Every row must hold at least two strings, or it[1] throws while the screen is built.
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        Ui.back(this, page);
    }
}

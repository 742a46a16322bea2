/*
 * For each companion a hadith about him from the two Sahihs. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Lists each companion's row from ALL as a card, in order, on one page.
 */
public class SahabiActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"أبو بكر الصديق\n«ما ظنك يا أبا بكر باثنين الله ثالثهما»",
                    "صحيح البخاري ٣٦٥٣ - صحيح مسلم ٢٣٨١"},
            {"عمر بن الخطاب\n«والذي نفسي بيده ما لقيك الشيطان سالكًا فجًّا قط إلا سلك فجًّا غير فجك»",
                    "صحيح البخاري ٣٦٨٣ - صحيح مسلم ٢٣٩٦"},
            {"علي بن أبي طالب\n«أما ترضى أن تكون مني بمنزلة هارون من موسى»",
                    "صحيح البخاري ٣٧٠٦ - صحيح مسلم ٢٤٠٤"},
            {"أبو عبيدة بن الجراح\n«إن لكل أمة أمينًا، وإن أميننا أيتها الأمة أبو عبيدة بن الجراح»",
                    "صحيح البخاري ٣٧٤٤ - صحيح مسلم ٢٤١٩"}
    };

    /**
     * The content comes only from the static table, so a recreated activity shows the same cards.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "قصص الصحابة باختصار", "حديث بنصه من الصحيحين لكل صحابي");
        // Each row's first element is the companion's name, a newline and the hadith. The second
        // element is the Bukhari and Muslim references shown under it.
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        // Called once, after every companion's card has been added.
        Ui.back(this, page);
    }
}

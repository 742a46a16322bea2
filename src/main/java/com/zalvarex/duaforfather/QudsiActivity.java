/*
 * Sacred hadiths (the meaning from God, the wording from the Prophet), each with its source. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class QudsiActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"«يا عبادي إني حرمت الظلم على نفسي وجعلته بينكم محرمًا فلا تظالموا»",
                    "صحيح مسلم ٢٥٧٧"},
            {"«أنا عند ظن عبدي بي، وأنا معه إذا ذكرني، فإن ذكرني في نفسه ذكرته في نفسي»",
                    "صحيح البخاري ٧٤٠٥ - صحيح مسلم ٢٦٧٥"},
            {"«قال الله: أنفق يا ابن آدم أُنفق عليك»",
                    "صحيح البخاري ٥٣٥٢ - صحيح مسلم ٩٩٣"},
            {"«قال الله: أعددت لعبادي الصالحين ما لا عين رأت، ولا أذن سمعت، ولا خطر على قلب بشر»",
                    "صحيح البخاري ٣٢٤٤ - صحيح مسلم ٢٨٢٤"}
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "أحاديث قدسية", "المعنى من الله واللفظ من النبي صلى الله عليه وسلم");
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        Ui.back(this, page);
    }
}

/*
 * Eight hadiths on honouring parents, the source under each. Built with Ui's page and item.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The screen is built entirely from ALL: each row's first string is a card's text and its second
 * string is the source shown under it.
 */
public class BirrActivity extends Activity {

    /** {text, source} */
    static final String[][] ALL = {
            {"«رغم أنف، ثم رغم أنف، ثم رغم أنف، من أدرك أبويه عند الكبر، أحدهما أو كليهما، فلم يدخل الجنة»",
                    "صحيح مسلم ٢٥٥١"},
            {"سُئل النبي ﷺ: أي العمل أحب إلى الله؟ قال: «الصلاة على وقتها» قيل: ثم أي؟ قال: «ثم بر الوالدين»",
                    "صحيح البخاري ٥٢٧ - صحيح مسلم ٨٥"},
            {"قال رجل: من أحق الناس بحسن صحابتي؟ قال: «أمك» ثم من؟ «أمك» ثم من؟ «أمك» ثم من؟ «ثم أبوك»",
                    "صحيح البخاري ٥٩٧١ - صحيح مسلم ٢٥٤٨"},
            {"«ألا أنبئكم بأكبر الكبائر؟ الإشراك بالله، وعقوق الوالدين»",
                    "صحيح البخاري ٥٩٧٦ - صحيح مسلم ٨٧"},
            {"جاء رجل يستأذن في الجهاد فقال: «أحيٌّ والداك؟» قال: نعم، قال: «ففيهما فجاهد»",
                    "صحيح البخاري ٣٠٠٤ - صحيح مسلم ٢٥٤٩"},
            {"«إن من أبر البر صلة الرجل أهل ود أبيه بعد أن يولّي»",
                    "صحيح مسلم ٢٥٥٢"},
            {"«إذا مات الإنسان انقطع عنه عمله إلا من ثلاثة: إلا من صدقة جارية، أو علم ينتفع به، أو ولد صالح يدعو له»",
                    "صحيح مسلم ١٦٣١"},
            {"«رضا الرب في رضا الوالد، وسخط الرب في سخط الوالد»",
                    "سنن الترمذي ١٨٩٩"}
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subtitle names the count as eight, which matches the number of rows in ALL. Adding
        // or removing a hadith means changing this text too.
        LinearLayout page = Ui.page(this, "أحاديث بر الوالدين", "ثمانية أحاديث والمصدر تحت كل واحد");
        // Every row must hold at least two strings; a shorter row would make it[1] throw.
        for (String[] it : ALL) Ui.item(this, page, it[0], it[1]);
        // Ui.back is called after the loop, so whatever it adds comes after the last card.
        Ui.back(this, page);
    }
}

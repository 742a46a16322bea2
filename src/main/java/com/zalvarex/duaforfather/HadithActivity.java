/*
 * The hadith of the day: one short hadith with its explanation and source, chosen by the day of
 * the year so that it changes every day.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.Calendar;

public class HadithActivity extends Activity {

    /** {hadith, explanation, source} */
    static final String[][] ALL = {
            {"«إنما الأعمال بالنيات، وإنما لكل امرئ ما نوى»",
                    "كل عمل بيتحسب على قد النية اللي وراه، فخلّي نيتك لله في كل حاجة.",
                    "صحيح البخاري ١ - صحيح مسلم ١٩٠٧"},
            {"«الكلمة الطيبة صدقة»",
                    "الكلام الحلو مع الناس ليه أجر الصدقة من غير ما تدفع حاجة.",
                    "صحيح البخاري ٢٩٨٩ - صحيح مسلم ١٠٠٩"},
            {"«لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه»",
                    "كمال الإيمان إنك تتمنى الخير لغيرك زي ما بتتمناه لنفسك.",
                    "صحيح البخاري ١٣ - صحيح مسلم ٤٥"},
            {"«من كان يؤمن بالله واليوم الآخر فليقل خيرًا أو ليصمت»",
                    "لو الكلام مش هيبقى خير، السكوت أحسن.",
                    "صحيح البخاري ٦٠١٨ - صحيح مسلم ٤٧"},
            {"«تبسمك في وجه أخيك لك صدقة»",
                    "الابتسامة في وش الناس صدقة بتتكتب لك.",
                    "سنن الترمذي ١٩٥٦"}
    };

    static String[] today() {
        return ALL[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % ALL.length];
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "حديث اليوم", "حديث قصير بشرحه ومصدره");
        String[] h = today();
        Ui.item(this, page, h[0] + "\n\n" + h[1], h[2]);
        Ui.back(this, page);
    }
}

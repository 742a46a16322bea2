/*
 * The names of the 114 surahs in mushaf order; surah n is SURAH[n - 1]. The tafsir of an ayah is
 * read from assets/tafsir/NNN.txt, "ayah|text" a line like QuranText's files.
 */
package com.zalvarex.duaforfather;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class Tafsir {
    private Tafsir() {}

    public static final String[] SURAH = {"الفاتحة", "البقرة", "آل عمران", "النساء", "المائدة",
            "الأنعام", "الأعراف", "الأنفال", "التوبة", "يونس", "هود", "يوسف", "الرعد", "إبراهيم",
            "الحجر", "النحل", "الإسراء", "الكهف", "مريم", "طه", "الأنبياء", "الحج", "المؤمنون",
            "النور", "الفرقان", "الشعراء", "النمل", "القصص", "العنكبوت", "الروم", "لقمان", "السجدة",
            "الأحزاب", "سبأ", "فاطر", "يس", "الصافات", "ص", "الزمر", "غافر", "فصلت", "الشورى",
            "الزخرف", "الدخان", "الجاثية", "الأحقاف", "محمد", "الفتح", "الحجرات", "ق", "الذاريات",
            "الطور", "النجم", "القمر", "الرحمن", "الواقعة", "الحديد", "المجادلة", "الحشر",
            "الممتحنة", "الصف", "الجمعة", "المنافقون", "التغابن", "الطلاق", "التحريم", "الملك",
            "القلم", "الحاقة", "المعارج", "نوح", "الجن", "المزمل", "المدثر", "القيامة", "الإنسان",
            "المرسلات", "النبأ", "النازعات", "عبس", "التكوير", "الانفطار", "المطففين", "الانشقاق",
            "البروج", "الطارق", "الأعلى", "الغاشية", "الفجر", "البلد", "الشمس", "الليل", "الضحى",
            "الشرح", "التين", "العلق", "القدر", "البينة", "الزلزلة", "العاديات", "القارعة",
            "التكاثر", "العصر", "الهمزة", "الفيل", "قريش", "الماعون", "الكوثر", "الكافرون", "النصر",
            "المسد", "الإخلاص", "الفلق", "الناس"};

    /** The tafsir of one ayah, "" when the data file has none. */
    public static String of(Context c, int surah, int ayah) {
        String path = "tafsir/" + String.format(Locale.ROOT, "%03d", surah) + ".txt";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(c.getAssets().open(path), "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith(ayah + "|")) return line.substring(line.indexOf('|') + 1).trim();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}

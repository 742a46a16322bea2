/*
 * The two duas for parents from the Quran that the father-dua screen shows, with where each
 * stands in the mushaf.
 */
package com.zalvarex.duaforfather;

import android.content.Context;

public final class FatherDua {
    private FatherDua() {}

    public static final class Item {
        public final String text, surahName;
        public final int surah, ayah;

        Item(String text, String surahName, int surah, int ayah) {
            this.text = text;
            this.surahName = surahName;
            this.surah = surah;
            this.ayah = ayah;
        }

        /** "سورة الإسراء - الآية ٢٤" */
        public String ref() { return "سورة " + surahName + " - الآية " + Num.ar(ayah); }
    }

    public static Item[] all(Context c) {
        return new Item[]{
                new Item("رَّبِّ ارْحَمْهُمَا كَمَا رَبَّيَانِي صَغِيرًا", "الإسراء", 17, 24),
                new Item("رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ", "إبراهيم", 14, 41),
        };
    }
}

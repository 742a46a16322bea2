/*
 * Holds the fixed, ordered table of stations that callers pass one at a time to QuranService.play;
 * each Station is an immutable record of key, display name, short note and stream URL.
 */
package com.zalvarex.duaforfather;

/**
 * Fixed list of Quran radio stations, played as network streams.
 */
public final class QuranStreams {

    /**
     * play() sends key, name and url to the service; note is not read by QuranService.
     */
    public static final class Station {
        public final String key;
        public final String name;
        public final String note;
        public final String url;

        /**
         * Package-private, so stations can only be created inside this package.
         */
        Station(String key, String name, String note, String url) {
            this.key = key;
            this.name = name;
            this.note = note;
            this.url = url;
        }
    }

    /**
     * Seven stations in display order; their keys are distinct, so a key identifies one entry.
     */
    public static final Station[] ALL = {
        new Station("cairo_radio", "إذاعة القرآن الكريم من القاهرة", "بث مباشر",
                "https://stream.radiojar.com/8s5u5tpdtwzuv"),
        new Station("basit", "الشيخ عبد الباسط عبد الصمد", "بث مستمر",
                "https://qurango.net/radio/abdulbasit_abdulsamad_mojawwad"),
        new Station("minshawi", "الشيخ محمد صديق المنشاوي", "بث مستمر",
                "https://qurango.net/radio/mohammed_siddiq_alminshawi"),
        new Station("hussary", "الشيخ محمود خليل الحصري", "بث مستمر",
                "https://qurango.net/radio/mahmoud_khalil_alhussary"),
        new Station("suesy", "الشيخ علي حجاج السويسي", "بث مستمر",
                "https://qurango.net/radio/ali_hajjaj_alsouasi"),
        new Station("banna", "الشيخ محمود علي البنا", "بث مستمر",
                "https://qurango.net/radio/mahmoud_ali__albanna"),
        new Station("mustafa", "الشيخ مصطفى إسماعيل", "بث مستمر",
                "https://qurango.net/radio/mustafa_ismail")
    };

    /**
     * Holds only static data and is never instantiated.
     */
    private QuranStreams() {
    }
}

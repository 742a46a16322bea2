/*
 * Questions and answers about praying for a parent who has died.
 */
package com.zalvarex.duaforfather;

/**
 * Holds data only; the private constructor below keeps it from being instantiated.
 */
public final class Qa {
    private Qa() {}

    public static final class Item {
        public final String title, question, url;
        public final String[] answer;

        /**
         * Every answer argument after url becomes one element of answer. The first item passes two
         * paragraphs and the second passes one. Empty strings stand for an absent question or url.
         */
        Item(String title, String question, String url, String... answer) {
            this.title = title;
            this.question = question;
            this.url = url;
            this.answer = answer;
        }
    }

    /**
     * Public and static, so callers read the same array and its order directly.
     */
    public static final Item[] ALL = {
            new Item("الدعاء للميت", "هل يصل الدعاء للوالد بعد موته؟", "",
                    "نعم، قال النبي ﷺ: إذا مات الإنسان انقطع عمله إلا من ثلاث، منها: ولد صالح يدعو له.",
                    "رواه مسلم."),
            new Item("الصدقة عن الميت", "", "",
                    "الصدقة عن الوالد تصله بإذن الله، كما في حديث سعد بن عبادة في الصحيحين."),
    };
}

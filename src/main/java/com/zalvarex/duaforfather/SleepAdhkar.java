/*
 * Remembrances before sleep (sleep = true) and on waking, with their sources.
 */
package com.zalvarex.duaforfather;

/**
 * Holds data only; the private constructor keeps it from being instantiated.
 */
public final class SleepAdhkar {
    private SleepAdhkar() {}

    public static final class Item {
        public final String text, source;
        /**
         * sleep is true for a remembrance said before sleep and false for one said on waking.
         */
        public final boolean sleep;

        Item(String text, String source, boolean sleep) {
            this.text = text;
            this.source = source;
            this.sleep = sleep;
        }
    }

    /**
     * The order is two before-sleep items followed by one waking item. Callers can pick either
     * group by the flag.
     */
    public static final Item[] ALL = {
            new Item("بِاسْمِكَ اللَّهُمَّ أَمُوتُ وَأَحْيَا", "صحيح البخاري", true),
            new Item("اللَّهُمَّ قِنِي عَذَابَكَ يَوْمَ تَبْعَثُ عِبَادَكَ", "سنن أبي داود", true),
            new Item("الْحَمْدُ لِلَّهِ الَّذِي أَحْيَانَا بَعْدَ مَا أَمَاتَنَا وَإِلَيْهِ النُّشُورُ", "صحيح البخاري", false),
    };
}

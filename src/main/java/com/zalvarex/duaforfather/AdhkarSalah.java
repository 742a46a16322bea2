/*
 * The remembrances said after each obligatory prayer, with how many times each is said.
 */
package com.zalvarex.duaforfather;

/**
 * Both fields are set once in the constructor and read by AdhkarSalahActivity. That screen uses
 * text as the card body and times as the number of taps that finishes the card.
 */
public final class AdhkarSalah {
    private AdhkarSalah() {}

    public static final class Item {
        public final String text;
        public final int times;

        Item(String text, int times) {
            this.text = text;
            this.times = times;
        }
    }

    /**
     * Cards appear in this array's order. Every times value is at least 1, so each card's counter
     * can reach its target and switch to the finished label.
     */
    public static final Item[] ALL = {
            new Item("أَسْتَغْفِرُ اللهَ", 3),
            new Item("اللَّهُمَّ أَنْتَ السَّلَامُ وَمِنْكَ السَّلَامُ، تَبَارَكْتَ يَا ذَا الْجَلَالِ وَالْإِكْرَامِ", 1),
            new Item("سُبْحَانَ اللهِ", 33),
            new Item("الْحَمْدُ لِلَّهِ", 33),
            new Item("اللهُ أَكْبَرُ", 33),
            new Item("لَا إِلَهَ إِلَّا اللهُ وَحْدَهُ لَا شَرِيكَ لَهُ، لَهُ الْمُلْكُ وَلَهُ الْحَمْدُ وَهُوَ عَلَى كُلِّ شَيْءٍ قَدِيرٌ", 1),
            new Item("آيَةُ الْكُرْسِيِّ", 1),
    };
}

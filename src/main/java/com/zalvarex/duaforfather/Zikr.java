/*
 * The morning and evening adhkar lists, each item paired with its recording.
 */
package com.zalvarex.duaforfather;

/**
 * Has only static factories; the private constructor blocks instances.
 */
public final class Zikr {
    private Zikr() {}

    /**
     * Builds a new array on every call, so a caller can keep or change it freely. Each item pairs
     * a text with a raw audio resource. The third item passes an extra third argument that holds
     * its repeat note.
     */
    public static DuaLists.Item[] sabah() {
        return new DuaLists.Item[]{
                new DuaLists.Item("أَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ لِلَّهِ، وَالْحَمْدُ لِلَّهِ، لَا إِلَهَ إِلَّا اللهُ وَحْدَهُ لَا شَرِيكَ لَهُ", R.raw.dua_voice_zk_105016),
                new DuaLists.Item("اللَّهُمَّ بِكَ أَصْبَحْنَا، وَبِكَ أَمْسَيْنَا، وَبِكَ نَحْيَا، وَبِكَ نَمُوتُ، وَإِلَيْكَ النُّشُورُ", R.raw.dua_voice_zk_105026),
                new DuaLists.Item("سُبْحَانَ اللهِ وَبِحَمْدِهِ", R.raw.dua_voice_zk_105036, "مئة مرة"),
        };
    }

    /**
     * Has the same shape as sabah(): three items, with only the last passing the extra third
     * argument.
     */
    public static DuaLists.Item[] masa() {
        return new DuaLists.Item[]{
                new DuaLists.Item("أَمْسَيْنَا وَأَمْسَى الْمُلْكُ لِلَّهِ، وَالْحَمْدُ لِلَّهِ، لَا إِلَهَ إِلَّا اللهُ وَحْدَهُ لَا شَرِيكَ لَهُ", R.raw.dua_voice_zk_105206),
                new DuaLists.Item("اللَّهُمَّ بِكَ أَمْسَيْنَا، وَبِكَ أَصْبَحْنَا، وَبِكَ نَحْيَا، وَبِكَ نَمُوتُ، وَإِلَيْكَ الْمَصِيرُ", R.raw.dua_voice_zk_105212),
                new DuaLists.Item("أَعُوذُ بِكَلِمَاتِ اللهِ التَّامَّاتِ مِنْ شَرِّ مَا خَلَقَ", R.raw.dua_voice_zk_105221, "ثلاث مرات"),
        };
    }
}

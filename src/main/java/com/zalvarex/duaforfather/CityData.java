/*
 * A fixed-order list of Egyptian cities with their governorate and coordinates. Indexes are
 * stored by Place and FamilyTimesActivity, so entries are only ever appended.
 */
package com.zalvarex.duaforfather;

/**
 * NAME, GOV and LL are parallel arrays. Index i gives a city, its governorate and its {latitude,
 * longitude}, so all three must keep the same length and order.
 */
public final class CityData {
    private CityData() {}

    public static final String[] NAME = {"القاهرة", "الجيزة", "الإسكندرية", "المنصورة", "طنطا",
            "الزقازيق", "بورسعيد", "الإسماعيلية", "السويس", "دمياط", "كفر الشيخ", "شبين الكوم",
            "بنها", "دمنهور", "الفيوم", "بني سويف", "المنيا", "أسيوط", "سوهاج", "قنا", "الأقصر",
            "أسوان", "الغردقة", "مرسى مطروح", "العريش", "شرم الشيخ", "الخارجة", "ميت فارس"};
    public static final String[] GOV = {"القاهرة", "الجيزة", "الإسكندرية", "الدقهلية", "الغربية",
            "الشرقية", "بورسعيد", "الإسماعيلية", "السويس", "دمياط", "كفر الشيخ", "المنوفية",
            "القليوبية", "البحيرة", "الفيوم", "بني سويف", "المنيا", "أسيوط", "سوهاج", "قنا", "الأقصر",
            "أسوان", "البحر الأحمر", "مطروح", "شمال سيناء", "جنوب سيناء", "الوادي الجديد", "الدقهلية"};
    private static final double[][] LL = {{30.0444, 31.2357}, {30.0131, 31.2089},
            {31.2001, 29.9187}, {31.0409, 31.3785}, {30.7865, 31.0004}, {30.5877, 31.5020},
            {31.2653, 32.3019}, {30.5965, 32.2715}, {29.9668, 32.5498}, {31.4165, 31.8133},
            {31.1107, 30.9388}, {30.5526, 31.0120}, {30.4660, 31.1848}, {31.0341, 30.4682},
            {29.3084, 30.8428}, {29.0661, 31.0994}, {28.0871, 30.7618}, {27.1783, 31.1859},
            {26.5591, 31.6957}, {26.1551, 32.7160}, {25.6872, 32.6396}, {24.0889, 32.8998},
            {27.2579, 33.8116}, {31.3543, 27.2373}, {31.1313, 33.7984}, {27.9158, 34.3299},
            {25.4390, 30.5586}, {30.9236, 31.4456}};

    /**
     * The count comes from NAME alone. An entry added to NAME without matching GOV and LL entries
     * would make label, lat or lng throw for that index.
     */
    public static int count() { return NAME.length; }

    public static String name(int i) { return NAME[i]; }

    /**
     * Each LL row is {latitude, longitude}; for example, index 0 gives 30.0444 and 31.2357.
     */
    public static double lat(int i) { return LL[i][0]; }

    public static double lng(int i) { return LL[i][1]; }

    /** "المنصورة - الدقهلية" */
    public static String label(int i) { return NAME[i] + " - " + GOV[i]; }

    /** True when the city's name or governorate contains the typed text. */
    public static boolean matches(int i, String query) {
        // Only surrounding spaces are trimmed, and the match is a plain substring test. An empty
        // or all-space query matches every city, since contains("") is always true.
        String q = query.trim();
        return NAME[i].contains(q) || GOV[i].contains(q);
    }
}

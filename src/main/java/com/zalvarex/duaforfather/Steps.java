/*
 * Holds the fixed Arabic text for the ablution and prayer guides: a Quran verse with its citation,
 * hadith references, and for each guide three parallel arrays of labels, narration lines and icon
 * names that must stay the same length and order.
 */
package com.zalvarex.duaforfather;

/**
 * نصوص خطوات الوضوء والصلاة مع مصادرها وأسماء أيقوناتها.
 */
public final class Steps {
    /**
     * The whole verse is one string, with its internal verse markers kept inline.
     */
    public static final String AYAH =
            "يَا أَيُّهَا الَّذِينَ آمَنُوا إِذَا قُمْتُمْ إِلَى الصَّلَاةِ فَاغْسِلُوا وُجُوهَكُمْ وَأَيْدِيَكُمْ إِلَى الْمَرَافِقِ وَامْسَحُوا بِرُءُوسِكُمْ وَأَرْجُلَكُمْ إِلَى الْكَعْبَيْنِ ۚ وَإِن كُنتُمْ جُنُبًا فَاطَّهَّرُوا ۚ وَإِن كُنتُم مَّرْضَىٰ أَوْ عَلَىٰ سَفَرٍ أَوْ جَاءَ أَحَدٌ مِّنكُم مِّنَ الْغَائِطِ أَوْ لَامَسْتُمُ النِّسَاءَ فَلَمْ تَجِدُوا مَاءً فَتَيَمَّمُوا صَعِيدًا طَيِّبًا فَامْسَحُوا بِوُجُوهِكُمْ وَأَيْدِيكُم مِّنْهُ ۚ مَا يُرِيدُ اللَّهُ لِيَجْعَلَ عَلَيْكُم مِّنْ حَرَجٍ وَلَٰكِن يُرِيدُ لِيُطَهِّرَكُمْ وَلِيُتِمَّ نِعْمَتَهُ عَلَيْكُمْ لَعَلَّكُمْ تَشْكُرُونَ";
    /**
     * Citation shown with AYAH.
     */
    public static final String AYAH_SRC = "سورة المائدة الآية ٦";

    /** مرجع الحديث لكل قسم. */
    public static final String PRAYER_SRC = "صحيح مسلم ٣٩٧";
    /**
     * Reference for the narration lines in WUDU_TEXT.
     */
    public static final String WUDU_SRC = "صحيح مسلم ٢٢٦";

    // ===== الوضوء (٨ خطوات) =====
    public static final String[] WUDU_LABEL = {
            "غسل الكفين", "المضمضة والاستنشاق", "غسل الوجه", "اليد اليمنى للمرفق",
            "اليد اليسرى", "مسح الرأس", "الرجل اليمنى للكعبين", "الرجل اليسرى"
    };
    /**
     * Each entry after the first opens with "then", so index i is step i and pairs with
     * WUDU_LABEL[i] and WUDU_ICON[i].
     */
    public static final String[] WUDU_TEXT = {
            "دَعَا بِوَضُوءٍ فَتَوَضَّأَ فَغَسَلَ كَفَّيْهِ ثَلاَثَ مَرَّاتٍ",
            "ثُمَّ مَضْمَضَ وَاسْتَنْثَرَ",
            "ثُمَّ غَسَلَ وَجْهَهُ ثَلاَثَ مَرَّاتٍ",
            "ثُمَّ غَسَلَ يَدَهُ الْيُمْنَى إِلَى الْمِرْفَقِ ثَلاَثَ مَرَّاتٍ",
            "ثُمَّ غَسَلَ يَدَهُ الْيُسْرَى مِثْلَ ذَلِكَ",
            "ثُمَّ مَسَحَ رَأْسَهُ",
            "ثُمَّ غَسَلَ رِجْلَهُ الْيُمْنَى إِلَى الْكَعْبَيْنِ ثَلاَثَ مَرَّاتٍ",
            "ثُمَّ غَسَلَ الْيُسْرَى مِثْلَ ذَلِك"
    };
    /**
     * Left and right sides share a name, so indices 3 and 4 are both "s_arm".
     */
    public static final String[] WUDU_ICON = {
            "s_hands", "s_mouth", "s_face", "s_arm", "s_arm", "s_head", "s_foot", "s_foot"
    };

    // ===== الصلاة (٧ أعمال) =====
    public static final String[] PRAYER_LABEL = {
            "التكبير", "القراءة", "الركوع", "الرفع من الركوع", "السجود", "الرفع من السجود",
            "تكرر ده في كل ركعة"
    };
    /**
     * Seven lines, one per PRAYER_LABEL entry; the last says to repeat the earlier steps.
     */
    public static final String[] PRAYER_TEXT = {
            "قُمْتَ إِلَى الصَّلاَةِ فَكَبِّرْ",
            "ثُمَّ اقْرَأْ مَا تَيَسَّرَ مَعَكَ مِنَ الْقُرْآنِ",
            "ثُمَّ ارْكَعْ حَتَّى تَطْمَئِنَّ رَاكِعًا",
            "ثُمَّ ارْفَعْ حَتَّى تَعْتَدِلَ قَائِمًا",
            "ثُمَّ اسْجُدْ حَتَّى تَطْمَئِنَّ سَاجِدًا",
            "ثُمَّ ارْفَعْ حَتَّى تَطْمَئِنَّ جَالِسًا",
            "ثُمَّ افْعَلْ ذَلِكَ فِي صَلاَتِكَ كُلِّهَا"
    };
    /**
     * "p_stand" is reused at indices 0, 1, 3 and 6, once for each standing posture.
     */
    public static final String[] PRAYER_ICON = {
            "p_stand", "p_stand", "p_bow", "p_stand", "p_sujud", "p_sit", "p_stand"
    };
}

/*
 * Holds a fixed, in-code set of question-and-answer entries and short Quran supplications as
 * nested arrays that other code reads through the single public constant ALL. ALL is built by the
 * static initializer when the class is first initialized, which creates every Section and Item
 * eagerly; string calls inside entries, such as the replace on one answer, also run at that
 * moment. Section and Item are plain holders whose constructors are package-private, so only this
 * package can add entries while any code can read them. Nothing looks entries up by key: callers
 * reach them by array position.
 */
package com.zalvarex.duaforfather;

/**
 * Questions & answers aimed at women.
 * <p>
 * Content is grouped into {@link Section}s of {@link Item}s. Each item has a title,
 * a question body, an answer split into paragraphs, and a source name + link
 * (the link may be empty).
 */
public final class Women {

    /**
     * The private constructor, together with the final class modifier, keeps Women from being
     * instantiated or subclassed from outside, so it serves only as the namespace for the nested
     * types and the ALL array.
     */
    private Women() {}

    /**
     * Read-only only at the reference level: every field is final and set once by the constructor,
     * but the slots of the answer array can still be reassigned by any code holding the Item.
     * Every reader of ALL shares the same instances, so code that reads items has to treat the
     * answer array as read-only.
     */
    public static final class Item {
        /**
         * Short heading for the entry; every shown item sets it to non-empty text.
         */
        public final String   title;
        /**
         * Full question as it was asked. Every item in the Quran supplication section passes an
         * empty string here, so code that renders it has to handle an empty question, which is
         * distinct from a null one.
         */
        public final String   question;
        /**
         * Paragraphs in reading order, one array element per paragraph. Most shown items have
         * exactly one paragraph. The second item of the prayer section has two, so
         * ALL[1].items[1].answer.length is 2, and a renderer must loop over the array instead of
         * reading only index 0.
         */
        public final String[] answer;
        /**
         * Display name of the origin of the answer. For the Quran entries it names the chapter and
         * verse instead of an institution. It is filled in even when url is empty, so it can be
         * shown without a link.
         */
        public final String   source;
        /**
         * Full percent-encoded web address of the source page, or an empty string for entries with
         * no link, as with all six Quran items. The constructor stores it unchecked, so any check
         * that it is a usable address has to happen in the code that opens it.
         */
        public final String   url;

        /**
         * Package-private, so only classes in com.zalvarex.duaforfather can create entries. It makes
         * no null or emptiness checks and copies nothing: each argument is stored exactly as
         * passed.
         */
        Item(String title, String question, String[] answer, String source, String url) {
            this.title    = title;
            this.question = question;
            // The array reference is kept as given, so the array literal written in ALL and this
            // field are the same object. Changing an element through either reference shows up in
            // both.
            this.answer   = answer;
            this.source   = source;
            this.url      = url;
        }
    }

    /**
     * Groups items under one heading. A section's position in ALL and an item's position in items
     * are the only identifiers the data has. Inserting or removing an entry therefore shifts the
     * index of every later entry in that array, and any stored index then points at a different
     * entry.
     */
    public static final class Section {
        public final String title;
        /**
         * Items in declaration order. The shown sections hold 3, 3, 3 and 6 items, for 15 items
         * across ALL's 4 sections; for example, ALL[3].items.length is 6 and ALL.length is 4.
         */
        public final Item[] items;

        /**
         * Like the Item constructor, this one is package-private and makes no checks. It accepts
         * any title, including null, and keeps the caller's items array itself rather than a copy,
         * so the same sharing rule applies.
         */
        Section(String title, Item[] items) {
            this.title = title;
            this.items = items;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CONTENT
    // ─────────────────────────────────────────────────────────────────────────

    public static final Section[] ALL = {

        new Section("الطهارة", new Item[] {

            new Item(
                "التطهر من الجنابة والتطهر من العادة الشهرية للنساء",
                "هل التطهر من الجنابة مثل التطهر من العادة الشهرية بالنسبة للمرأة",
                new String[] {
                    "نعم التطهر من الجنابة مثل التطهر من العادة الشهرية تعميم للبدن بالماء مع النية"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/16407/%D8%A7%D9%84%D8%AA%D8%B7%D9%87%D8%B1-%D9%85%D9%86-%D8%A7%D9%84%D8%AC%D9%86%D8%A7%D8%A8%D8%A9-%D9%88%D8%A7%D9%84%D8%AA%D8%B7%D9%87%D8%B1-%D9%85%D9%86-%D8%A7%D9%84%D8%B9%D8%A7%D8%AF%D8%A9-%D8%A7%D9%84%D8%B4%D9%87%D8%B1%D9%8A%D8%A9-%D9%84%D9%84%D9%86%D8%B3%D8%A7%D8%A1"
            ),

            new Item(
                "أول صلاة تجب على المرأة بعد طهرها من الحيض وبيان أقل ما تدرك به الصلاة",
                "امرأةٌ طَهُرَت من الحيض بانقطاعه عنها لسبعة أيام وكان ذلك قبل خروج وقت الصلاة الحاضرة بقليل فهل يلزمها أداء تلك الصلاة التي ارتفع الحيض عنها في آخر وقتها",
                new String[] {
                    "يجب على المرأة أن تؤدي الصلاةَ الحاضرة التي طَهُرَت مِنَ الحيض في وقتها إذا كان الوقت المتبقي لخروج وقت هذه الصلاة يَتّسَعُ للاغْتِسَالَ مِنَ الحيض وأداء تكبيرة الإحرام أما إذا كان المتبقي مِن وقت الصلاة حتى يَخْرُجَ أقلَّ مِن ذلك فليس عليها أداؤها".replace("يَتّسَعُ", "يَتَّسَعُ")
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/19272/%D8%A3%D9%88%D9%84-%D8%B5%D9%84%D8%A7%D8%A9-%D8%AA%D8%AC%D8%A8-%D8%B9%D9%84%D9%89-%D8%A7%D9%84%D9%85%D8%B1%D8%A3%D8%A9-%D8%A8%D8%B9%D8%AF-%D8%B7%D9%87%D8%B1%D9%87%D8%A7-%D9%85%D9%86-%D8%A7%D9%84%D8%AD%D9%8A%D8%B6-%D9%88%D8%A8%D9%8A%D8%A7%D9%86-%D8%A3%D9%82%D9%84-%D9%85%D8%A7-%D8%AA%D8%AF%D8%B1%D9%83-%D8%A8%D9%87-%D8%A7%D9%84%D8%B5%D9%84%D8%A7%D8%A9"
            ),

            new Item(
                "حكم الصلاة للمرأة عند زيادة مدة حيضها عن عادتها الشهرية",
                "ما حكم الصلاة للمرأة عند زيادة مدة حيضها عن عادتها الشهرية حيث تقول السائلة عادتي الشهرية في الحيض سبعة أيام ولكن الحيض زاد في هذه المرة عن عشرة أيام فماذا أفعل في صلاتي في هذه الحالة",
                new String[] {
                    "وإذا لم ينقطع الدم الخارج من رحم المرأة بعد مضي عَشرة أيام من حيضها -وهي أكثر مدة الحيض- وكان للمرأة عادةٌ معروفةٌ دون العَشرة فإنها تُرَدُّ إلى أيام عادتها فيكون حيضُها أيامَ عادتها وما زاد عليها إلى ما فوق العَشرة فهو استحاضة فوجب عليها قضاء الصلاة التي فاتتها في أيام الزيادة على عادتها لقول النبي صلى الله عليه وآله وسلم الْمُسْتَحَاضَةُ تَدَعُ الصَّلَاةَ أَيَّامَ أَقْرَائِهَا ثُمَّ تَغْتَسِلُ وَتَتَوَضَّأُ لِكُلِّ صَلَاةٍ وَتَصُومُ وَتُصَلِّي أخرجه الأئمة أبو داود والترمذي وابن ماجه -واللفظ له- في سننهم من حديث عدي بن ثابت عن أبيه عن جده رضي الله عنه"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/19276/%D8%AD%D9%83%D9%85-%D8%A7%D9%84%D8%B5%D9%84%D8%A7%D8%A9-%D9%84%D9%84%D9%85%D8%B1%D8%A3%D8%A9-%D8%B9%D9%86%D8%AF-%D8%B2%D9%8A%D8%A7%D8%AF%D8%A9-%D9%85%D8%AF%D8%A9-%D8%AD%D9%8A%D8%B6%D9%87%D8%A7-%D8%B9%D9%86-%D8%B9%D8%A7%D8%AF%D8%AA%D9%87%D8%A7-%D8%A7%D9%84%D8%B4%D9%87%D8%B1%D9%8A%D8%A9"
            ),
        }),

        new Section("الصلاة", new Item[] {

            new Item(
                "حكم صلاة المرأة كاشفة شعرها",
                "ما حكم صلاة المرأة كاشفة شعرها فإن زوجتي صَلَّت كاشفة شعرها في حال وجودي في البيت فهل صلاتها صحيحة وهل هناك فرق لو صَلَّت بهذا الحال منفردة في مكان لا يراها أحد",
                new String[] {
                    "يجب على المرأة تغطية شَعْر رأسها أثناء الصلاة ولو كانت في مكانٍ لا يراها فيه أحد من الناس وينبغي عليها إن كَشفت شعرها في الصلاة أن تعيد صلاتها إن كان وقت الفريضة باقيًا وإن خرج وقتها فلا تجب عليها الإعادة تقليدًا لمذهب المالكية"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/18388/%D8%AD%D9%83%D9%85-%D8%B5%D9%84%D8%A7%D8%A9-%D8%A7%D9%84%D9%85%D8%B1%D8%A3%D8%A9-%D9%83%D8%A7%D8%B4%D9%81%D8%A9-%D8%B4%D8%B9%D8%B1%D9%87%D8%A7"
            ),

            new Item(
                "حكم قضاء الصلاة الفائتة بعد الحيض",
                "ما حكم قضاء الصلاة الفائتة بعد الحيض فقد اشتبهت في وجود الدورة الشهرية فلم أصلِّ العشاء والفجر ولكني تبينت أنها لم ت حدث فهل علي غسل قبل العودة للصلاة وهل عَليَّ إعادة الصلوات على أنها قضاء وهل من وزر في هذه الصلوات الماضية إذا حدث",
                new String[] {
                    "ما دمتِ قد تبينتِ أن الدورة لم تحدث فلا غسل عليكِ إذا ما أردتِ الصلاة ويجب عليكِ إعادة الصلوات التي لم تصليها بسبب الاشتباه في الدورة وتكون بنية القضاء طالما أن وقتها قد خرج ولا وزر عليكِ ما دمتِ قد انقطعتِ عن الصلاة بسبب الاشتباه في الدورة ولم يكن تركها عمدًا",
                    "وإذا حدث احتلام للشخص ذكرًا كان أو أنثى فيجب عليه التطهر بالاغتسال ولا يقرب الصلاة إلَّا وهو طاهر وذلك إذا وجد المحتلم بللًا لقوله تعالى ﴿يَا أَيُّهَا الَّذِينَ آمَنُوا لَا تَقْرَبُوا الصَّلَاةَ وَأَنْتُمْ سُكَارَى حَتَّى تَعْلَمُوا مَا تَقُولُونَ وَلَا جُنُبًا إِلَّا عَابِرِي سَبِيلٍ حَتَّى تَغْتَسِلُوا وَإِنْ كُنْتُمْ مَرْضَى أَوْ عَلَى سَفَرٍ أَوْ جَاءَ أَحَدٌ مِنْكُمْ مِنَ الْغَائِطِ أَوْ لَامَسْتُمُ النِّسَاءَ فَلَمْ تَجِدُوا مَاءً فَتَيَمَّمُوا صَعِيدًا طَيِّبًا فَامْسَحُوا بِوُجُوهِكُمْ وَأَيْدِيكُمْ إِنَّ اللهَ كَانَ عَفُوًّا غَفُورًا﴾ [النساء ٤٣]"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/15292/%d8%ad%d9%83%d9%85-%d9%82%d8%b6%d8%a7%d8%a1-%d8%a7%d9%84%d8%b5%d9%84%d8%a7%d8%a9-%d8%a7%d9%84%d9%81%d8%a7%d8%a6%d8%aa%d8%a9-%d8%a8%d8%b9%d8%af-%d8%a7%d9%84%d8%ad%d9%8a%d8%b6"
            ),

            new Item(
                "حكم صلاة التراويح في المسجد للنساء",
                "حكم صلاة التراويح في المسجد للنساء حيث يقول السائل أنا قلق بخصوص قيام النساء بصلاة التراويح في المسجد أسفل منزلي",
                new String[] {
                    "من المقرر شرعًا أن الصلاة عماد الدين من أقامها فقد أقام الدين ومن هدمها فقد هدم الدين والصلاة جماعة أفضل من صلاة الفرد بسبع وعشرين درجة والجماعة جائزة للرجال والنساء وصلاة المرأة في بيتها أفضل من صلاتها في المسجد عند خوف الفتنة واندلاع الفسق والفجور أما إذا أمنت الفتنة ولم يخشَ على المرأة من الفجور جاز لها أن تصلي الفرائض جماعة بالمسجد شريطة أن تكون ملتزمة بالحشمة والوقار وأن تكون بملابسها الشرعية الإسلامية التي لا تثير الشبهات"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/Fatwa/Details/15918/%D8%AD%D9%83%D9%85-%D8%B5%D9%84%D8%A7%D8%A9-%D8%A7%D9%84%D8%AA%D8%B1%D8%A7%D9%88%D9%8A%D8%AD-%D9%81%D9%8A-%D8%A7%D9%84%D9%85%D8%B3%D8%AC%D8%AF-%D9%84%D9%84%D9%86%D8%B3%D8%A7%D8%A1"
            ),
        }),


        new Section("الصيام في رمضان", new Item[] {

            new Item(
                "كيفية قضاء ما فات من صيام رمضان بسبب الحيض",
                "كيف أقضي ما فات من صيام رمضان بسبب الحيض لقد جاءتني الدورة الشهرية في سن ١٤ سنة وكنت أفطر لمدة سبعة أيام ولا أقضيها فهل يجوز لي الآن أن أصوم هذه الأيام ولو كل أسبوع يومًا أو يومين أرجو الإفادة عن الحكم الشرعي",
                new String[] {
                    "يجب قضاء ما فات من صيام رمضان بسبب الحيض وعلى السائلة قضاء هذه الأيام ولا مانع من تفريقها على النحو المذكور لقوله صلى الله عليه وآله وسلم في قضاء رمضان إن شاء فَرَّقَ وإن شاء تابَعَ رواه الدارقطني"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/11101/%D9%83%D9%8A%D9%81%D9%8A%D8%A9-%D9%82%D8%B6%D8%A7%D8%A1-%D9%85%D8%A7-%D9%81%D8%A7%D8%AA-%D9%85%D9%86-%D8%B5%D9%8A%D8%A7%D9%85-%D8%B1%D9%85%D8%B6%D8%A7%D9%86-%D8%A8%D8%B3%D8%A8%D8%A8-%D8%A7%D9%84%D8%AD%D9%8A%D8%B6"
            ),

            new Item(
                "الواجب على المرأة إذا أفطرت بسبب وضع الحمل",
                "ما الواجب على المرأة إذا أفطرت بسبب وضع الحمل فنحن نرجو منكم بيان ما يلزم المرأة إذا أفطرت في شهر رمضان بسبب وضع الحمل حيث وضعت امرأة في أول شهر رمضان وأفطرت أيام الشهر كله وأخبرها إمام مسجد أن تخرج فدية عن كل يوم أفطرته بواقع مسكين عن",
                new String[] {
                    "الواجب على المرأة المسؤول عنها قضاء ما فاتها من الصيام في أي وقت تستطيع فيه القضاء سواء كان القضاء متتابعًا أو متفرقًا ولا فدية عليها ولا يُغْنِي عن ذلك ما دفعته من أموال لقوله تعالى في سورة البقرة ﴿فَعِدَّةٌ مِّنْ أَيَّامٍ أُخَرَ﴾ حيث إنها تستطيع الصيام في أيام أخر وهو دَيْنٌ لله في ذمتها ودين الله أحقُّ بالقضاء"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/16900/%D8%A7%D9%84%D9%88%D8%A7%D8%AC%D8%A8-%D8%B9%D9%84%D9%89-%D8%A7%D9%84%D9%85%D8%B1%D8%A3%D8%A9-%D8%A5%D8%B0%D8%A7-%D8%A3%D9%81%D8%B7%D8%B1%D8%AA-%D8%A8%D8%B3%D8%A8%D8%A8-%D9%88%D8%B6%D8%B9-%D8%A7%D9%84%D8%AD%D9%85%D9%84"
            ),

            new Item(
                "إمساك الحائض عن الطعام والشراب في نهار رمضان",
                "ما حكم إمساك الحائض عن الطعام والشراب في نهار رمضان حيث تأكل بعض النساء شيئًا قليلًا ثم تمسك بقية اليوم مراعاة لحرمة شهر رمضان",
                new String[] {
                    "يحرُمُ شرعًا على الحائض الصيام في نهار رمضان ومحلُّ الحرمة هو أن تقصدَ الإمساك بنية الصيام أما إذا لم تتناول مفطرًا ولم تنو الصيام فلا حرمة عليها مع وجوب قضاء ما عليها من صيام بعد طهرها"
                },
                "دار الإفتاء المصرية",
                "https://www.dar-alifta.org/ar/fatwa/details/16936/%D8%A5%D9%85%D8%B3%D8%A7%D9%83-%D8%A7%D9%84%D8%AD%D8%A7%D8%A6%D8%B6-%D8%B9%D9%86-%D8%A7%D9%84%D8%B7%D8%B9%D8%A7%D9%85-%D9%88%D8%A7%D9%84%D8%B4%D8%B1%D8%A7%D8%A8-%D9%81%D9%8A-%D9%86%D9%87%D8%A7%D8%B1-%D8%B1%D9%85%D8%B6%D8%A7%D9%86"
            ),
        }),

        new Section("أدعية من القرآن", new Item[] {

            new Item(
                "دعاء امرأة عمران لما حملت",
                "",
                new String[] {
                    "إِذْ قَالَتِ امْرَأَتُ عِمْرَانَ رَبِّ إِنِّي نَذَرْتُ لَكَ مَا فِي بَطْنِي مُحَرَّرًا فَتَقَبَّلْ مِنِّي ۖ إِنَّكَ أَنتَ السَّمِيعُ الْعَلِيمُ"
                },
                "القرآن الكريم - سورة آل عمران ٣٥",
                ""
            ),

            new Item(
                "دعاء زكريا عليه السلام للذرية",
                "",
                new String[] {
                    "هُنَالِكَ دَعَا زَكَرِيَّا رَبَّهُ ۖ قَالَ رَبِّ هَبْ لِي مِن لَّدُنكَ ذُرِّيَّةً طَيِّبَةً ۖ إِنَّكَ سَمِيعُ الدُّعَاءِ"
                },
                "القرآن الكريم - سورة آل عمران ٣٨",
                ""
            ),

            new Item(
                "دعاء زكريا عليه السلام رب لا تذرني فردا",
                "",
                new String[] {
                    "وَزَكَرِيَّا إِذْ نَادَىٰ رَبَّهُ رَبِّ لَا تَذَرْنِي فَرْدًا وَأَنتَ خَيْرُ الْوَارِثِينَ"
                },
                "القرآن الكريم - سورة الأنبياء ٨٩",
                ""
            ),

            new Item(
                "دعاء إبراهيم عليه السلام رب هب لي من الصالحين",
                "",
                new String[] {
                    "رَبِّ هَبْ لِي مِنَ الصَّالِحِينَ"
                },
                "القرآن الكريم - سورة الصافات ١٠٠",
                ""
            ),

            new Item(
                "دعاء أهل الجنة لأزواجهم وذرياتهم",
                "",
                new String[] {
                    "وَالَّذِينَ يَقُولُونَ رَبَّنَا هَبْ لَنَا مِنْ أَزْوَاجِنَا وَذُرِّيَّاتِنَا قُرَّةَ أَعْيُنٍ وَاجْعَلْنَا لِلْمُتَّقِينَ إِمَامًا"
                },
                "القرآن الكريم - سورة الفرقان ٧٤",
                ""
            ),

            new Item(
                "دعاء إبراهيم عليه السلام بالمغفرة",
                "",
                new String[] {
                    "رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ"
                },
                "القرآن الكريم - سورة إبراهيم ٤١",
                ""
            ),
        }),
    };
}

/*
 * Holds a fixed catalogue of supplication lists that a static initializer builds once. Each list
 * pairs a display name with an array of items, and each item pairs a text with an int raw audio
 * resource id and an optional note. The static block fills a twenty-slot array in a set order,
 * publishes it as LISTS, and derives FATHER_LIST and DEFAULT_LIST from its last index, so those
 * constants depend on that slot order. Callers reach entries through the accessor methods. These
 * wrap any int index, negative or too large, into range instead of throwing, so stepping past
 * either end of a list or of the catalogue cycles around to the other end.
 */
package com.zalvarex.duaforfather;

/** Curated supplications organized by occasion. */
public final class DuaLists {

    private static final Item[] NONE = new Item[0];

    /**
     * One entry within a list. All three fields are assigned once in the constructor and are
     * final, so an entry's text, sound and note never change after construction.
     */
    public static final class Item {
        /**
         * The text shown for the entry. In several literals below it contains embedded \n
         * characters that split one entry into many display lines, so code showing it must allow
         * multi-line text.
         */
        public final String text;
        /**
         * An Android raw resource id from the generated R.raw class, naming the audio recording
         * for this entry. It is an int handle that must be resolved through the platform's
         * resources to reach the audio itself.
         */
        public final int sound;
        /**
         * An optional short annotation. It is null whenever the two-argument constructor is used,
         * so readers must check for null before showing it. In this file only the second item of
         * the list in slot 2 sets it.
         */
        public final String note;

        /**
         * Delegates to the three-argument constructor with a null note, so field assignment
         * happens in one place only.
         */
        public Item(String text, int sound) { this(text, sound, null); }
        public Item(String text, int sound, String note) {
            this.text = text;
            this.sound = sound;
            this.note = note;
        }
    }

    /**
     * A named group of items. Inside this file the simple name List refers to this class rather
     * than java.util.List, so code here that needs the collection interface must use its fully
     * qualified name.
     */
    public static final class List {
        public final String name;
        /**
         * The reference is final, and the constructor stores the array as given without copying
         * it. The same array is therefore what list() and item() hand out and index into.
         */
        public final Item[] items;
        public List(String name, Item[] items) {
            this.name = name;
            this.items = items;
        }
    }

    /**
     * Assigned exactly once at the end of the static block. Every accessor below indexes into it
     * and relies on each slot holding a non-null List.
     */
    public static final List[] LISTS;

    /**
     * The index of the last slot, computed as length minus one. With the twenty slots filled here
     * it is 19. Reordering the slots, or appending a list after the one in slot 19, changes which
     * list this constant points to.
     */
    public static final int FATHER_LIST;
    /**
     * Copied from FATHER_LIST, so it is also 19 and follows any change to FATHER_LIST
     * automatically. Code that needs a starting list reads this name rather than the father-list
     * index directly.
     */
    public static final int DEFAULT_LIST;

    static {
        // The array size must match the assignments below. Adding a list without enlarging the
        // array throws ArrayIndexOutOfBoundsException during class initialization, which surfaces
        // as ExceptionInInitializerError. Enlarging it without filling the new slot leaves a null
        // that list(), item() and names() would dereference, throwing NullPointerException.
        List[] lists = new List[20];

        // The first two lists take their item arrays from Zikr rather than from inline literals,
        // so their contents and lengths, including whether they are empty, are decided there.
        lists[0] = new List("أذكار الصباح", Zikr.sabah());
        lists[1] = new List("أذكار المساء", Zikr.masa());
        // The inline lists from here on follow one pattern: a name plus an Item array literal
        // whose sound ids come from R.raw. A trailing comma after the last element, as in this
        // literal, is legal Java and adds no element.
        lists[2] = new List("الدعاء للمريض في عيادته", new Item[]{
                new Item("لَا بَأْسَ طَهُورٌ إِنْ شَاءَ اللهُ",
                        R.raw.dua_voice_marid_1),
                new Item("أَسْأَلُ اللهَ الْعَظِيمَ رَبَّ الْعَرْشِ الْعَظِيمِ أَنْ يَشْفِيَكَ",
                        R.raw.dua_voice_marid_2, "سبع مرات"),
        });
        // A single-item list. For any one-element list, wrapItem returns 0 for every index,
        // because n % 1 is 0 for all n.
        lists[3] = new List("فضل عيادة المريض", new Item[]{
                new Item("إِذَا عَادَ الرَّجُلُ أَخَاهُ الْمُسْلِمَ مَشَى فِي خِرَافَةِ الْجَنَّةِ حَتَّى يَجْلِسَ، فَإِذَا جَلَسَ غَمَرَتْهُ الرَّحْمَةُ، فَإِنْ كَانَ غُدْوَةً صَلَّى عَلَيْهِ سَبْعُونَ أَلْفَ مَلَكٍ حَتَّى يُمْسِيَ، وَإِنْ كَانَ مَسَاءً صَلَّى عَلَيْهِ سَبْعُونَ أَلْفَ مَلَكٍ حَتَّى يُصْبِحَ",
                        R.raw.dua_voice_iyada_1),
        });
        // A two-item list. Wrapping makes item index 2 return to item 0 and index -1 land on item
        // 1.
        lists[4] = new List("دعاء المريض الذي يئس من حياته", new Item[]{
                new Item("اللَّهُمَّ اغْفِرْ لِي، وَارْحَمْنِي، وَأَلْحِقْنِي بِالرَّفِيقِ الْأَعْلَى",
                        R.raw.dua_voice_yais_1),
                new Item("لَا إِلَهَ إِلَّا اللهُ وَاللهُ أَكْبَرُ، لَا إِلَهَ إِلَّا اللهُ وَحْدَهُ، لَا إِلَهَ إِلَّا اللهُ وَحْدَهُ لَا شَرِيكَ لَهُ، لَا إِلَهَ إِلَّا اللهُ لَهُ الْمُلْكُ وَلَهُ الْحَمْدُ، لَا إِلَهَ إِلَّا اللهُ وَلَا حَوْلَ وَلَا قُوَّةَ إِلَّا بِاللهِ",
                        R.raw.dua_voice_yais_2),
        });
        // A single item with no note, built through the two-argument constructor, so its note is
        // null.
        lists[5] = new List("تلقين المحتضر", new Item[]{
                new Item("مَنْ كَانَ آخِرُ كَلَامِهِ لَا إِلَهَ إِلَّا اللهُ دَخَلَ الْجَنَّةَ",
                        R.raw.dua_voice_talqin_1)
        });
        lists[6] = new List("دعاء من أصيب بمصيبة", new Item[]{
                new Item("إِنَّا لِلَّهِ وَإِنَّا إِلَيْهِ رَاجِعُونَ، اللَّهُمَّ أَجِرْنِي فِي مُصِيبَتِي، وَأَخْلِفْ لِي خَيْرًا مِنْهَا",
                        R.raw.dua_voice_musiba_1)
        });
        lists[7] = new List("الدعاء عند إغماض الميت", new Item[]{
                new Item("اللَّهُمَّ اغْفِرْ لِفُلَانٍ وَارْفَعْ دَرَجَتَهُ فِي الْمَهْدِيِّينَ، وَاخْلُفْهُ فِي عَقِبِهِ فِي الْغَابِرِينَ، وَاغْفِرْ لَنَا وَلَهُ يَا رَبَّ الْعَالَمِينَ، وَافْسَحْ لَهُ فِي قَبْرِهِ، وَنَوِّرْ لَهُ فِيهِ",
                        R.raw.dua_voice_ighmad_1)
        });
        // A two-item list. Each Item ties one text to exactly one recording, so reordering the
        // texts without reordering the sound ids would pair text and audio wrongly.
        lists[8] = new List("الدعاء للميت في الصلاة عليه", new Item[]{
                new Item("اللَّهُمَّ اغْفِرْ لَهُ وَارْحَمْهُ، وَعَافِهِ، وَاعْفُ عَنْهُ، وَأَكْرِمْ نُزُلَهُ، وَوَسِّعْ مُدْخَلَهُ، وَاغْسِلْهُ بِالْمَاءِ وَالثَّلْجِ وَالْبَرَدِ، وَنَقِّهِ مِنَ الْخَطَايَا كَمَا نَقَّيْتَ الثَّوْبَ الْأَبْيَضَ مِنَ الدَّنَسِ، وَأَبْدِلْهُ دَارًا خَيْرًا مِنْ دَارِهِ، وَأَهْلًا خَيْرًا مِنْ أَهْلِهِ، وَزَوْجًا خَيْرًا مِنْ زَوْجِهِ، وَأَدْخِلْهُ الْجَنَّةَ، وَأَعِذْهُ مِنْ عَذَابِ الْقَبْرِ وَعَذَابِ النَّارِ",
                        R.raw.dua_voice_salat_1),
                new Item("اللَّهُمَّ اغْفِرْ لِحَيِّنَا وَمَيِّتِنَا، وَشَاهِدِنَا وَغَائِبِنَا، وَصَغِيرِنَا وَكَبِيرِنَا، وَذَكَرِنَا وَأُنْثَانَا، اللَّهُمَّ مَنْ أَحْيَيْتَهُ مِنَّا فَأَحْيِهِ عَلَى الْإِسْلَامِ، وَمَنْ تَوَفَّيْتَهُ مِنَّا فَتَوَفَّهُ عَلَى الْإِيمَانِ، اللَّهُمَّ لَا تَحْرِمْنَا أَجْرَهُ، وَلَا تُضِلَّنَا بَعْدَهُ",
                        R.raw.dua_voice_salat_2),
        });
        lists[9] = new List("الدعاء للفرط في الصلاة عليه", new Item[]{
                new Item("اللَّهُمَّ اجْعَلْهُ لَنَا فَرَطًا، وَسَلَفًا، وَأَجْرًا",
                        R.raw.dua_voice_farat_1)
        });
        // Items are played and shown in array order. The position of each literal is its item
        // index for wrapItem and item().
        lists[10] = new List("دعاء التعزية", new Item[]{
                new Item("إِنَّ لِلَّهِ مَا أَخَذَ، وَلَهُ مَا أَعْطَى، وَكُلُّ شَيْءٍ عِنْدَهُ بِأَجَلٍ مُسَمًّى، فَلْتَصْبِرْ وَلْتَحْتَسِبْ",
                        R.raw.dua_voice_aza_1),
                new Item("أَعْظَمَ اللهُ أَجْرَكَ، وَأَحْسَنَ عَزَاءَكَ، وَغَفَرَ لِمَيِّتِكَ",
                        R.raw.dua_voice_aza_2),
        });
        lists[11] = new List("الدعاء عند إدخال الميت القبر", new Item[]{
                new Item("بِسْمِ اللهِ وَعَلَى سُنَّةِ رَسُولِ اللهِ",
                        R.raw.dua_voice_qabr_1)
        });
        lists[12] = new List("الدعاء بعد دفن الميت", new Item[]{
                new Item("اللَّهُمَّ اغْفِرْ لَهُ، اللَّهُمَّ ثَبِّتْهُ",
                        R.raw.dua_voice_dafn_1)
        });
        // The sound id here has no numeric suffix, unlike most others; only the R.raw field name
        // matters, so any resource name works as long as the generated field exists.
        lists[13] = new List("دعاء زيارة القبور", new Item[]{
                new Item("السَّلَامُ عَلَيْكُمْ أَهْلَ الدِّيَارِ، مِنَ الْمُؤْمِنِينَ وَالْمُسْلِمِينَ، وَإِنَّا إِنْ شَاءَ اللهُ بِكُمْ لَاحِقُونَ، وَيَرْحَمُ اللهُ الْمُسْتَقْدِمِينَ مِنَّا وَالْمُسْتَأْخِرِينَ، أَسْأَلُ اللهُ لَنَا وَلَكُمُ الْعَافِيَةَ",
                        R.raw.dua_voice_grave)
        });
        // The longest list, holding 52 items whose sound ids run from any_1 to any_52 in order.
        // Item index k in 0..51 uses any_(k+1); wrapping sends index 52 back to item 0 and index
        // -1 to item 51.
        lists[14] = new List("دعاء لأي ميت", new Item[]{
                new Item("اللهم اغفر له وارحمه، وعافه واعف عنه، وأكرم نزله، ووسع مدخله، واغسله بالماء والثلج والبرد، ونقه من الخطايا كما ينقى الثوب الأبيض من الدنس، وأبدله دارا خيرا من داره، وأهلا خيرا من أهله، وزوجا خيرا من زوجه، وأدخله الجنة، وأعذه من عذاب القبر، ومن عذاب النار",
                        R.raw.dua_voice_any_1),
                new Item("اللهم اغفر لحينا، وميتنا، وشاهدنا، وغائبنا، وصغيرنا، وكبيرنا، وذكرنا، وأنثانا، اللهم من أحييته منا فأحيه على الإسلام، ومن توفيته منا فتوفه على الإيمان، اللهم لا تحرمنا أجره، ولا تفتنا بعده",
                        R.raw.dua_voice_any_2),
                new Item("اللهم إن فلان ابن فلان في ذمتك، وحبل جوارك، فقه من فتنة القبر وعذاب النار، وأنت أهل الوفاء والحق، اللهم اغفر له وارحمه، إنك أنت الغفور الرحيم",
                        R.raw.dua_voice_any_3),
                new Item("اللهم اغفر له وصل عليه، وأورده حوض رسولك صلى الله عليه وسلم",
                        R.raw.dua_voice_any_4),
                new Item("اللهم اغفر له وارحمه، وارفع درجته، وأعظم أجره، وأتمم نوره، وأفسح له في قبره، وألحقه بنبيه",
                        R.raw.dua_voice_any_5),
                new Item("اللهم أنت ربنا وربه، خلقته ورزقته، أحييته وكفيته، فاغفر لنا وله، ولا تحرمنا أجره ولا تضلنا بعده",
                        R.raw.dua_voice_any_6),
                new Item("اللهم عبدك فلان، أنت خلقته، إن تعاقبه فبذنبه، وإن تغفر له فإنك أنت الغفور الرحيم، اللهم صعد روحه في السماء، ووسع عن جسده الأرض، اللهم نور له في قبره، وأفسح له في الجنة، واخلفه في أهله، اللهم لا تضلنا بعده، ولا تحرمنا أجره، واغفر لنا وله",
                        R.raw.dua_voice_any_7),
                new Item("اللهم إنه عبدك وابن عبدك وابن أمتك، كان يشهد أن لا إله إلا أنت وحدك لا شريك لك وأن محمدا عبدك ورسولك، وأنت أعلم به، اللهم إن كان محسنا فزد في إحسانه، وإن كان مسيئا فتجاوز عن سيئاته، اللهم لا تحرمنا أجره ولا تفتنا بعده",
                        R.raw.dua_voice_any_8),
                new Item("اللهم اجعل قبره روضة من رياض الجنة، ولا تجعل قبره حفرة من حفر النار",
                        R.raw.dua_voice_any_9),
                new Item("استغفروا لأخيكم، واسألوا له التثبيت، فإنه الآن يسأل",
                        R.raw.dua_voice_any_10),
                new Item("اللهم اغفر له وعافه واعف عنه، وأكرم نزله، ووسع مدخله، واغسله بالماء والثلج والبرد، ونقه من الذنوب كما ينقى الثوب الأبيض من الدنس",
                        R.raw.dua_voice_any_11),
                new Item("اللهم لا نزكيه عليك، ولكنا نحسبه أنه آمن وعمل صالحا، فاجعل له جنتين ذواتي أفنان، بحق قولك: ولمن خاف مقام ربه جنتان",
                        R.raw.dua_voice_any_12),
                new Item("بسم الله أصبحنا وأمسينا، أشهد أن لا إله إلا الله وأن محمدا رسول الله، وأن الجنة حق والنار حق، وأن الساعة آتية لا ريب فيها، وأن الله يبعث من في القبور. يارب في يوم الجمعة وعدت عبادك بقبول دعواتهم، سأدعو لقلب قريب من قلبي، اللهم ارزقه ما يريد وارزق قلبه ما يريد واجعله لك كما تريد، اللهم قدر له ذلك قبل أن تأذن شمس الجمعة بالمغيب",
                        R.raw.dua_voice_any_13),
                new Item("اللهم إنه صبر على البلاء فلم يجزع، فامنحه درجة الصابرين، الذين يوفون أجورهم بغير حساب، فإنك القائل إنما يوفى الصابرون أجرهم بغير حساب، أتوسل إليك يا الله أن ترحمه وترضى عنه وتسلمه من النار يا رب العالمين، اللهم اجعل عمله الصالح في الدنيا شفيعا له يوم أن يلقاك",
                        R.raw.dua_voice_any_14),
                new Item("يا رحمن يا رحيم، أتوسل إليك أن تيمن كتابه وأن تيسر حسابه، وألا تجعل له ذنبا إلا غفرته، وأن تجعل مثواه الجنة يا الله",
                        R.raw.dua_voice_any_15),
                new Item("يا الله، أنت تعلم أن ميتنا شهد لك بالوحدانية وبأن محمدا عبدك ورسولك، أسألك يا الله أن تغفر له وترحمه وتجمعه في جناتك مع عبادك الصالحين",
                        R.raw.dua_voice_any_16),
                new Item("أنت الغني عن عذاب عبادك يا الله، أتوسل إليك أن تتجاوز عن سيئاته وأن تغفر له جميع ذنوبه",
                        R.raw.dua_voice_any_17),
                new Item("يا الله هو عبدك وليس له من يرحمه سواك فاجعله منعما في قبره يا رب العالمين",
                        R.raw.dua_voice_any_18),
                new Item("أسألك اللهم أن تنير قبره وأن تؤنس وحشته وأن تجمعنا به في جنات الخلد يا أكرم الأكرمين",
                        R.raw.dua_voice_any_19),
                new Item("يا الله أنت تعلم كم صبر عبدك على البلاء في الدنيا، أسألك يا الله أن تجازيه على صبره خير الجزاء",
                        R.raw.dua_voice_any_20),
                new Item("أسألك يا رحيم أن تجعله برفقة النبيين والصديقين والشهداء في جنات النعيم",
                        R.raw.dua_voice_any_21),
                new Item("أتوسل إليك يا الله أن ترحمه وتغفر له وأن تربط على قلوب ذويه وأن تلهمهم الصبر والسلوان",
                        R.raw.dua_voice_any_22),
                new Item("أسألك يا رحيم أن تباعد بين ذنوبه وخطاياه كما باعدت بين المشرق والمغرب",
                        R.raw.dua_voice_any_23),
                new Item("اللهم ارحمه ولا تجعله شقيا عند لقاءك يا ملك الملوك",
                        R.raw.dua_voice_any_24),
                new Item("يا الله إن عبدك كان يخافك ويرجو ثوابك ويخشى عقابك، فأرزقه يا الله مجاورة نبيك محمد صلى الله عليه وسلم في جنات الخلد يا رب العالمين",
                        R.raw.dua_voice_any_25),
                new Item("اللهم اعف عنه، اللهم اعف عنه، اللهم اعف عنه، بحق قولك الحق: إني أنا الغفور الرحيم. يا رحيم يا كريم أسألك أن تجزه عن حسناته خير الجزاء، وأن تتجاوز عن خطاياه وأن تبدلها بالحسنات يا غفور يا رحيم",
                        R.raw.dua_voice_any_26),
                new Item("اللهم وسع عليها قبرها ونجها من وحشته، فليس منجي من الكروب إلا أنت",
                        R.raw.dua_voice_any_27),
                new Item("أتوسل إليك يا الله أن ترحمها تحت الأرض مثلما كنت رحيما بها فوقها، يا من وسعت رحمتك كل شيء",
                        R.raw.dua_voice_any_28),
                new Item("يا حنان يا منان أسألك يا الله أن ترحم غربتها في قبرها فهي لا تحتاج إلا إلى رحمتك يا أرحم الراحمين",
                        R.raw.dua_voice_any_29),
                new Item("أسألك يا الله ألا تتركه في غربته وحده، وأن تحرم جسده على النار برحمتك يا رحيم",
                        R.raw.dua_voice_any_30),
                new Item("اللهم لا تجعل قبره إلا منيرا إلى يوم البعث يا رحمن يا رحيم",
                        R.raw.dua_voice_any_31),
                new Item("أسألك يا الله أن تجعل قبره روضة من رياض الجنة ولا تجعله حفرة من حفر النار",
                        R.raw.dua_voice_any_32),
                new Item("يا الله إن عبدك ترك الدنيا وما فيها وذهب إلى القبر وظلمته، فلن ينجيه من وحشته إلا رحمتك يا أرحم الراحمين",
                        R.raw.dua_voice_any_33),
                new Item("اللهم وسع له قبره وآنس وحشته، وأدخله جنتك بلا سابقة حساب ولا عذاب",
                        R.raw.dua_voice_any_34),
                new Item("أسألك يا الله أن ترزقه الثبات عند سؤال الملكين وأن تزيد من حسناته وأن تغفر له سيئاته يا حي يا قيوم",
                        R.raw.dua_voice_any_35),
                new Item("يا الله إن عبدك بين يديك ولا حيلة ولا حول ولا قوة له، أتوسل إليك أن تكون به رحيما وأن تجعله من المنعمين في جنتك يا رب العالمين",
                        R.raw.dua_voice_any_36),
                new Item("اللهم ارحمه كما كان رحيما بعبادك يا الله يا كريم",
                        R.raw.dua_voice_any_37),
                new Item("أسألك يا الله أن تطهره من ذنوبه وخطاياه، وأن تمن عليه برحمتك ومغفرتك يا رحيم على عبادك يا الله",
                        R.raw.dua_voice_any_38),
                new Item("أتوسل إليك يا الله أن تفتح له من أبواب رحمتك ما يغفر له ويسكنه جنتك يا رب العالمين",
                        R.raw.dua_voice_any_39),
                new Item("يا الله يا ذا الجلال والإكرام، أسألك أن تجعله رفيقا لنبيك محمد صلى الله عليه وسلم في الفردوس الأعلى",
                        R.raw.dua_voice_any_40),
                new Item("يا من لا إله إلا أنت، أسألك يا الله أن تبني له بيتا في جنتك، وأن تجعل أعماله الصالحة سببا في غفران ذنوبه يا رب العالمين",
                        R.raw.dua_voice_any_41),
                new Item("يا من لا إله إلا أنت، أتوسل إليك يا الله أن تبدله دارا خيرا من داره وأهلا خيرا من أهله يا كريم",
                        R.raw.dua_voice_any_42),
                new Item("أتوسل إليك أن ترزقه شفاعة نبيك محمد يوم القيامة يا رب العالمين",
                        R.raw.dua_voice_any_43),
                new Item("أسألك يا رب أن تجعله من الممسكين كتابهم باليمين، وأن ترزقه لذة النظر إلى وجهك الكريم",
                        R.raw.dua_voice_any_44),
                new Item("يا حي يا قيوم اجعله في قبره مستبشرا بمكانته في الجنة يا رب العالمين",
                        R.raw.dua_voice_any_45),
                new Item("اللهم اكتبه من الصابرين وارزقه جنات النعيم",
                        R.raw.dua_voice_any_46),
                new Item("اللهم اجعل عن يمينه نورا، حتى تبعثه آمنا مطمئنا في نور من نورك",
                        R.raw.dua_voice_any_47),
                new Item("اللهم إنه جاء ببابك، وأناخ بجنابك، فجد عليه بعفوك، وإكرامك، وجود إحسانك",
                        R.raw.dua_voice_any_48),
                new Item("اللهم بشره بقولك: كلوا واشربوا هنيئا بما أسلفتم في الأيام الخالية",
                        R.raw.dua_voice_any_49),
                new Item("اللهم اغفر له وارفع درجته في المهديين، وافسح له قبره، ونور له فيه، واجعل قبره روضة من رياض الجنة، واغفر لنا وله يا أرحم الراحمين، اللهم افسح له في قبره مد بصره، وافرش قبره من فراش الجنة",
                        R.raw.dua_voice_any_50),
                new Item("اللهم إن عبدك في ذمتك وحبل جوارك، فقه فتنة القبر، وعذاب النار، وأنت أهل الوفاء والحق، فاغفر له وارحمه، إنك أنت الغفور الرحيم",
                        R.raw.dua_voice_any_51),
                new Item("اللهم اجزه عن الإحسان إحسانا، وعن الإساءة عفوا وغفرانا",
                        R.raw.dua_voice_any_52),
        });
        // Most texts in this list join several lines into one string with \n, yet each item still
        // carries a single recording. One item index therefore covers the whole multi-line passage
        // for both display and playback.
        lists[15] = new List("ورد الصلاة على النبي اليومي", new Item[]{
                new Item("اكثروا من الصلاة على النبى كل يوم وخصوصا يوم الجمعة",
                        R.raw.dua_voice_word_1),
                new Item("اللهم صل وسلم وبارك على سيدنا محمد\nالنبي الأمي الطاهر المطهر وعلى آله وصحبه وسلم\nوصل وسلم وبارك على سيدنا محمد في الدنيا والآخرة\nوصل وسلم وبارك على سيدنا محمد وخلقنا بأخلاقه الطاهرة\nاللهم صل وسلم وبارك على سيدنا محمد وأعطه الوسيلة والفضيلة …",
                        R.raw.dua_voice_word_2),
                new Item("وصل وسلم وبارك على سيدنا محمد ذي المقامات الجليلة\nاللهم صل وسلم وبارك على سيدنا محمد وخلقنا بأخلاقه الجميلة\nوصل وسلم وبارك على سيدنا محمد وهب لنا قلباً شكوراً\nوصل وسلم وبارك على سيدنا محمد واجعل سعينا مشكوراً\nوصل وسلم وبارك على سيدنا محمد ولقّنا نضرة وسروراً\nوصل وسلم وبارك على سيدنا محمد وألق علينا منك محبة ونوراً\nاللهم صل وسلم على سيدنا محمد الصادق الأمين\nوصل وسلم على سيدنا محمد الذي جاء بالحق المبين\nوصل وسلم على سيدنا محمد الذي أرسلته رحمة للعالمين …",
                        R.raw.dua_voice_word_3),
                new Item("اللهم صل وسلم وبارك على سيدنا محمد\nواجعلنا بالصلاة عليه من الصديقين الآمنين يا رب العالمين\nاللهم صل وسلم على سيدنا محمد الذي تشرفت به أرض الحجاز\nوصل وسلم وبارك على سيدنا محمد الذي من اتبعه فقد فاز\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه المختصين بحسن المفاز",
                        R.raw.dua_voice_word_4),
                new Item("اللهم صل وسلم وبارك على سيدنا محمد\nوعلى آل سيدنا محمد ما تحركت الأفلاك\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد عدد تسبيح الأملاك\nاللهم صل وسلم وبارك على سيدنا محمد السيد الهمام\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد أفضل الرسل الكرام عليه وعليهم أفضل الصلاة والسلام على مر الليالي والأيام",
                        R.raw.dua_voice_word_5),
                new Item("وصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد صلاة تنجينا بها من الشكوك والأوهام\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه الأئمة الأعلام\nاللهم صل وبارك على سيدنا محمد وعلى آل سيدنا محمد صلاة تملأ الأمكنة والأزمان …",
                        R.raw.dua_voice_word_6),
                new Item("وصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد صلاة نرتقي بها إلى مقام المعرفة والإحسان\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه الأئمة الأعيان\nاللهم صل وسلم وبارك على سيدنا محمد العالي القدر العظيم الجاه\nاللهم صل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد الذي ما نطق عن الهوى\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد الذي ما ضل عن الحق وما غوى",
                        R.raw.dua_voice_word_7),
                new Item("وصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد وألبسنا بالصلاة عليه لباس التقوى\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد وطهرنا بها من الشكوى والدعوى\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد وكف بها عنا الأسواء والبلوى",
                        R.raw.dua_voice_word_8),
                new Item("وصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد والطف بنا ببركتها في السر والنجوى\nاللهم صل وسلم وبارك على سيدنا محمد الذي جاء بالآيات البينات",
                        R.raw.dua_voice_word_9),
                new Item("وصل وسلم وبارك على سيدنا محمد القائل إنما الأعمال بالنيات\nوصل وسلم وبارك على سيدنا محمد وكفر بها عنا السيئات\nوصل وسلم وبارك على سيدنا محمد وجملنا بجميل الصفات\nوصل وسلم وبارك على سيدنا محمد وأزل من قلوبنا حب الرياسة وجميع الشهوات\nوصل وسلم وبارك على سيدنا محمد وآله وصحابته وعلى كل من صدق برسالته\nوالطف بنا وبوالدينا وبسائر المسلمين والمسلمات في الحياة وبعد الممات\nاللهم صل وسلم وبارك على سيدنا محمد المخصوص بالإسراء والمعراج\nاللهم صل وسلم وبارك على سيدنا محمد أشرف داع إلى الله وهاد\nوصل وسلم وبارك على سيدنا محمد واسلك بنا طريق الرشاد",
                        R.raw.dua_voice_word_10),
                new Item("وصل وسلم وبارك على سيدنا محمد وتوجنا بتاج القبول بين العباد\nوصل وسلم وبارك على سيدنا محمد وارأف بنا رأفة الحبيب بحبيبه يوم التناد\nوصل وسلم وبارك على سيدنا محمد وقنا شر الحساد وأهل البغي والعناد\nوصل وسلم وبارك على سيدنا محمد واصلح ولاة أمورنا بالعدل والسداد\nاللهم صل وسلم وبارك على سيدنا محمد أستاذ كل أستاذ\nوصل وسلم وبارك على سيدنا محمد ملاذ كل ملاذ\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه وأعذنا من كل ما منه استعاذ\nوصل وسلم وبارك على سيدنا محمد عدد ما أظلم عليه الليل وأضاء عليه النهار",
                        R.raw.dua_voice_word_11),
                new Item("وصل وسلم وبارك على سيدنا محمد وقنا عذاب النار\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه السادة الأخيار\nاللهم صل وسلم وبارك على سيدنا محمد طيب الأنفاس\nوصل وسلم وبارك على سيدنا محمد وابسط لنا الرزق واغننا عن الناس\nوصل وسلم وبارك على سيدنا محمد وطهرنا من الأدناس\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه الذين أزلت عنهم الالتباس\nاللهم صل وسلم وبارك على سيدنا محمد الذي كان من خلقه البشاش\nوصل وسلم وبارك على سيدنا محمد الذي تبرأ من الغاش\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد وارزقنا ببركته طيب المعاش",
                        R.raw.dua_voice_word_12),
                new Item("اللهم صل وسلم وبارك على سيدنا محمد\nوعلى آل سيدنا محمد الآمر بالتقوى والإخلاص\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد واجعلنا بالصلاة عليه من عبادك الخواص\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه أولي القرب والاختصاص",
                        R.raw.dua_voice_word_13),
                new Item("اللهم صل وسلم وبارك على سيدنا محمد\nوعلى آل سيدنا محمد الذي أزهرت ببركته الرياض\nوصل وسلم وبارك على سيدنا محمد وعلى آل سيدنا محمد وانزع من قلوبنا حب الشهوات والأغراض\nوصل وسلم وبارك على سيدنا محمد وعلى آله وأصحابه المطهرة قلوبهم من الأمراض\nاللهم اغفر لنا ما قدمنا وما أخرنا وما أسرنا",
                        R.raw.dua_voice_word_14),
                new Item("وما أعلنا وما أنت أعلم به منا\nاللهم أرنا الحق حقاً فنتبعه وأرنا الباطل باطلاً فنجتنبه برحمتك يا أرحم الراحمين\nاللهم اكفنا بحلالك عن حرامك وأغننا بفضلك عمن سواك\nاللهم يسر لنا أمورنا مع الراحة لقلوبنا وأبداننا والسلامة والعافية في ديننا ودنيانا وآخرتنا إنك على كل شيء قدير\nاللهم ارزقنا حسن التوكل عليك ودوام الإقبال عليك واكفنا شر وساوس الشيطان\nوقنا شر الإنس والجان واخلع علينا خلع الرضوان وهب لنا حقيقة الإيمان وتول قبض أرواحنا عند انتهاء الأجل بيدك مع شدة الشوق إلى لقائك يا رحمن",
                        R.raw.dua_voice_word_15),
                new Item("اللهم إني أسألك علماً نافعاً وقلباً خاشعاً ونوراً ساطعاً ورزقاً واسعاً وشفاء من كل داء ونسألك الغنى عن الناس\nرب اشرح لي صدري ويسر أمري واحلل عقدة من لسانى يفقهوا قولي\nرب أوزعني أن أشكر نعمتك التي أنعمت علي وعلى والدي وأن أعمل صالحاً ترضاه وأدخلني برحمتك في عبادك الصالحين\nرب اغفر وارحم وأنت خير الراحمين",
                        R.raw.dua_voice_word_16),
        });
        // One item whose text spans many lines, paired with one recording. As with every one-item
        // list, item(17 - 1, anyIndex) always resolves to this element.
        lists[16] = new List("الأذان", new Item[]{
                new Item("الله أكبر الله أكبر\nالله أكبر الله أكبر\nأشهد أن لا إله إلا الله\nأشهد أن لا إله إلا الله\nأشهد أن محمدا رسول الله\nأشهد أن محمدا رسول الله\nحي على الصلاة\nحي على الصلاة\nحي على الفلاح\nحي على الفلاح\nالله أكبر الله أكبر\nلا إله إلا الله",
                        R.raw.dua_voice_adhan),
        });
        // Eleven short items, sound ids best_1 to best_11 in order. Wrapping maps item index 11 to
        // 0 and -2 to item 9.
        lists[17] = new List("أفضل الذكر عند الله", new Item[]{
                new Item("لا إله إلا الله وحده لا شريك له له الملك وله الحمد وهو على كل شيء قدير",
                        R.raw.dua_voice_best_1),
                new Item("سبحان الله والحمد لله ولا إله إلا الله والله أكبر",
                        R.raw.dua_voice_best_2),
                new Item("سبحان الله وبحمده سبحان الله العظيم",
                        R.raw.dua_voice_best_3),
                new Item("لا حول ولا قوة إلا بالله",
                        R.raw.dua_voice_best_4),
                new Item("أستغفر الله العظيم من كل ذنب عظيم وأتوب إليه",
                        R.raw.dua_voice_best_5),
                new Item("الحمد لله",
                        R.raw.dua_voice_best_6),
                new Item("لا إله إلا الله",
                        R.raw.dua_voice_best_7),
                new Item("اللهم صل وسلم على نبينا محمد",
                        R.raw.dua_voice_best_8),
                new Item("لا إله إلا أنت سبحانك إني كنت من الظالمين",
                        R.raw.dua_voice_best_9),
                new Item("الله الله ربي لا أشرك به شيئا",
                        R.raw.dua_voice_best_10),
                new Item("اللهم إنك عفو كريم رحيم حليم تحب العفو فاعف عنا",
                        R.raw.dua_voice_best_11),
        });
        // An informational entry stored in the same List and Item shape as the supplication lists.
        // It is therefore browsed, wrapped and played through the same accessors, with no special
        // case.
        lists[18] = new List("من هو الدكتور سامي؟", new Item[]{
                new Item("هو الأستاذ الدكتور سامي حسن منصور رحمه الله وغفر له\nأستاذ الباثولوجيا بكلية الطب البيطري جامعة أسيوط\nمن مواليد قرية ميت فارس الدقهلية سنة ١٩٤٥\nبكالوريوس الطب البيطري جامعة أسيوط ١٩٦٩\nماجستير الباثولوجي جامعة أسيوط ١٩٧٤\nدكتوراه الباثولوجي جامعة هانوفر ألمانيا ١٩٨١\nعمل أستاذًا بجامعة أسيوط حتى وفاته في أبريل ٢٠٢٦\nوالد المهندس كريم سامي منصور\nلطلب أي مساعدة لأهل قريته ميت فارس فقط من شنط ووجبات وإعانات وأدوية وخلافه\nتواصل مع المهندس كريم سامي على الرقم ٠١٠٠٠٠٠٠٠٠٠",
                        R.raw.dua_voice_about),
        });
        // The texts come from Duas.text at indexes 0, 1 and 2, paired in that order with
        // recordings dua_voice_1 to dua_voice_3. The Duas index and the resource suffix must stay
        // aligned, because each Item binds one text to one sound.
        lists[19] = new List("دعاء لأبي", new Item[]{
                new Item(Duas.text(0), R.raw.dua_voice_1),
                new Item(Duas.text(1), R.raw.dua_voice_2),
                new Item(Duas.text(2), R.raw.dua_voice_3),
        });

        // Assigned only after every slot is filled. JVM class initialization ensures other classes
        // observe LISTS, FATHER_LIST and DEFAULT_LIST only after this block has finished.
        LISTS = lists;
        FATHER_LIST = LISTS.length - 1; // the default ("دعاء لأبي") — always the last
        // Read after FATHER_LIST is assigned in the line above, so it receives the computed 19
        // rather than a default.
        DEFAULT_LIST = FATHER_LIST;
    }

    /**
     * A private constructor with no callers in this file, so no instance is created; all members
     * are reached statically.
     */
    private DuaLists() { }

    /**
     * Returns 20 with the slots filled above. It is the same modulus that wrapList uses.
     */
    public static int count() { return LISTS.length; }

    /** Wraps list index modulo the list count. */
    public static int wrapList(int listIndex) {
        // Read on every call rather than cached, so it always equals the current array length.
        int count = LISTS.length;
        // Java's % keeps the sign of the dividend, so a single modulo can return negatives; adding
        // count and taking % again maps any int into 0..count-1. For example, with count 20: -1
        // gives -1 % 20 = -1, then 19 % 20 = 19; and 45 gives 5, then 25 % 20 = 5. The
        // intermediate value lies strictly between -count and 2*count, so it cannot overflow.
        return ((listIndex % count) + count) % count;
    }

    /** Wrapped list, never null. */
    public static List list(int listIndex) {
        // Never returns null provided every slot was filled in the static block. Out-of-range
        // indexes never throw here, because they are wrapped first.
        return LISTS[wrapList(listIndex)];
    }

    /** Wraps item index modulo the list's item count (0 if empty). */
    public static int wrapItem(int listIndex, int itemIndex) {
        // Resolves the list through list(), so listIndex is wrapped too. The item index is then
        // wrapped against the item count of that wrapped list, not of the raw index.
        int count = list(listIndex).items.length;
        // This guard prevents the ArithmeticException that % 0 would throw. It returns 0 even
        // though no item 0 exists, so callers that need an actual element should use item(), which
        // checks for emptiness.
        if (count == 0) return 0;
        // The same double-modulo as wrapList, applied to the item count. For example, for the list
        // in slot 2 with 2 items: itemIndex 3 gives 1, and itemIndex -1 gives (-1 + 2) % 2 = 1.
        return ((itemIndex % count) + count) % count;
    }

    /** Wrapped item, or null when the list is empty. */
    public static Item item(int listIndex, int itemIndex) {
        // Fetched once so the emptiness check and the indexing below both use the same wrapped
        // list.
        List l = list(listIndex);
        // Returns null instead of indexing, because a zero-length array would throw
        // ArrayIndexOutOfBoundsException even at index 0.
        if (l.items.length == 0) return null;
        // wrapItem resolves the same wrapped list again from listIndex, so its count matches
        // l.items.length and the index is always within bounds.
        return l.items[wrapItem(listIndex, itemIndex)];
    }

    /** Snapshot of list names in list order. */
    public static String[] names() {
        // A new array is allocated on each call, so changing it has no effect on LISTS or on any
        // List. The String elements are the same objects as the names, which are immutable.
        String[] out = new String[LISTS.length];
        // Fills the array in slot order, so out[i] is the name of the list that list(i) returns
        // for every i in 0..count()-1.
        for (int i = 0; i < LISTS.length; i++) out[i] = LISTS[i].name;
        return out;
    }
}

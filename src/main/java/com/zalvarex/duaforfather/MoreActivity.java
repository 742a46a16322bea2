/*
 * Builds the "More" menu screen entirely in code: a scrolling column holding a title, an ornament,
 * a list of tappable rows and a back label. onCreate creates the views and calls row once per
 * feature. Each row pairs a title and subtitle with an activity class that Nav.to starts when the
 * row is tapped. The helpers dp, round and label share the display density and the colour
 * constants, and pass colours through Ui.surface or Ui.fg before applying them. Ui.chrome runs
 * before any view is built, and setContentView runs only after every row and the back label are
 * attached.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * شاشة «المزيد»: قائمة بكل الأدوات، وكل أداة بتفتح شاشتها الخاصة بها.
 */
public class MoreActivity extends Activity {
    private static final int CREAM = 0xFFF8F3E8;
    /**
     * Gold is used for the back label, green for titles and muted for row subtitles; label passes
     * each one through Ui.fg rather than applying it directly.
     */
    private static final int GOLD = 0xFFB0893A;
    private static final int GREEN = 0xFF14532D;
    private static final int MUTED = 0xFF8C8474;

    /**
     * Converts density-independent units to whole pixels by multiplying by the display density and
     * rounding to the nearest integer; at density 2.75, dp(14) gives 38.5, which Math.round turns
     * into 39.
     */
    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /**
     * Makes a solid rounded background whose fill is the colour returned by Ui.surface. The radius
     * is scaled by density but kept as a float, so 18 at density 2 becomes a 36-pixel corner.
     */
    private GradientDrawable round(int c, float r) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Ui.surface(this, c));
        d.setCornerRadius(r * getResources().getDisplayMetrics().density);
        return d;
    }

    /**
     * Every label starts centred with font padding turned off, so the space around the text comes
     * only from the margins and padding that callers set; row switches its two labels to START
     * alignment afterwards.
     */
    private TextView label(String t, float size, int color, Typeface tf) {
        TextView v = new TextView(this);
        v.setText(t);
        v.setTextSize(size);
        v.setTextColor(Ui.fg(this, color));
        v.setTypeface(tf);
        v.setGravity(Gravity.CENTER);
        v.setIncludeFontPadding(false);
        return v;
    }

    /**
     * Appends one card to body: a horizontal box whose left part stacks the title and subtitle and
     * whose right end shows a chevron, with a 10dp top margin separating it from the previous
     * card. target is final because the anonymous click listener captures it.
     */
    private void row(LinearLayout body, String title, String sub,
            final Class<?> target) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setBackground(round(0xFFFFFFFF, 18));
        box.setElevation(dp(3));
        box.setPadding(dp(14), dp(13), dp(14), dp(13));
        box.setClickable(true);

        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.START);
        // Width 0 with weight 1 lets the text column take all the width the chevron leaves, so a
        // long subtitle wraps instead of pushing the chevron off the card.
        box.addView(texts, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView t = label(title, 13, GREEN, Fonts.semi(this));
        t.setGravity(Gravity.START);
        texts.addView(t);

        TextView s = label(sub, 10, MUTED, Fonts.regular(this));
        s.setGravity(Gravity.START);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sp.topMargin = dp(5);
        texts.addView(s, sp);

        ImageView chev = new ImageView(this);
        chev.setImageResource(R.drawable.ic_chevron);
        // The chevron drawable is rotated 270 degrees and shown in a fixed 9 by 6 dp box, with an
        // 8dp gap from the text column.
        chev.setRotation(270);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(dp(9), dp(6));
        cp.leftMargin = dp(8);
        box.addView(chev, cp);

        box.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opening goes through Nav rather than calling startActivity directly, so a screen
                // that cannot be started shows a short toast instead of throwing out of the click
                // handler.
                Nav.to(MoreActivity.this, target);
            }
        });

        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bp.topMargin = dp(10);
        body.addView(box, bp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ui.chrome(this);

        ScrollView sv = new ScrollView(this);
        sv.setBackground(Ui.patternBg(this));
        // Fill viewport stretches the column to at least the visible height when the list is
        // shorter than the screen.
        sv.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(18), dp(34), dp(18), dp(26));
        sv.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(label("المزيد", 15, GREEN, Fonts.semi(this)));
        LinearLayout orn = new LinearLayout(this);
        orn.setOrientation(LinearLayout.HORIZONTAL);
        orn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams op = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        op.topMargin = dp(8);
        root.addView(orn, op);
        // The ornament is wrapped in its own full-width horizontal container with centre gravity,
        // so it sits centred under the title at a fixed 180 by 14 dp.
        orn.addView(Ui.ornament(this), new LinearLayout.LayoutParams(
                dp(180), dp(14)));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bl.topMargin = dp(16);
        // body is attached to root before the ornament block and before any rows are added. Every
        // row appended later therefore lands inside body, above the ornament block, even though
        // the row calls come after it.
        root.addView(body, bl);

        // إطار زخرفي تحت قائمة المزايا
        root.addView(Ui.ornamentBlock(this), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // كل صف بيفتح شاشة الميزة بتاعته
        row(body, "سؤال وجواب",
                "فتاوى دار الإفتاء المصرية بسؤالها وجوابها", QaActivity.class);
        // Rows appear on screen in exactly the order of these calls; adding a feature means one
        // more call with its title, subtitle and activity class.
        row(body, "الوضوء والصلاة خطوة خطوة",
                "كل خطوة بنصها من المصدر", StepsActivity.class);
        row(body, "ختمة العيلة",
                "القرآن كله مقسّم على أسماء العيلة", FamilyKhatmaActivity.class);
        row(body, "أحاديث قدسية",
                "المعنى من الله واللفظ من النبي صلى الله عليه وسلم",
                QudsiActivity.class);
        row(body, "التفسير الميسّر",
                "الآية وتفسيرها من مجمع الملك فهد", TafsirListActivity.class);
        row(body, "بحث بكلمة في القرآن",
                "تكتب كلمة وتطلع كل الآيات اللي فيها الكلمة", QuranSearchActivity.class);
        row(body, "أدعية الأبناء والوالدين",
                "آيات من القرآن بنصها", ParentsDuaActivity.class);
        row(body, "دعاء لوالدي بعد كل صلاة",
                "دعوتين من القرآن وتسجيل صوتك بدعائك", FatherDuaActivity.class);
        row(body, "عدّاد الدعاء لوالدي",
                "كل دعوة بدوسة والعدّ بيتحفظ يوم بيوم", DuaCounterActivity.class);
        row(body, "آية الكرسي قبل النوم",
                "تنبيه بوقت تختاره والآية كاملة بنص المصحف",
                AyatKursiActivity.class);
        row(body, "صلة الرحم",
                "تذكير كل جمعة وكلّم اللي ما كلمتوش", SilaActivity.class);
        row(body, "وصيتي", "اكتبها بنفسك وتتحفظ على الموبايل بس",
                WasiyyaActivity.class);
        row(body, "قصص الأنبياء باختصار",
                "آيات من القرآن بتحكي كل نبي", ProphetsActivity.class);
        row(body, "أذكار النوم والاستيقاظ",
                "مكتوبة وبتتسمع بصوت الموبايل", SleepAdhkarActivity.class);
        row(body, "عدّاد الصلوات الخمس",
                "علّم على كل صلاة والعدّ بيتحفظ يوم بيوم",
                SalahCounterActivity.class);
        row(body, "علامة الوقف", "آخر آية وقفت عندها في التفسير",
                TafsirListActivity.class);
        row(body, "أدعية قصيرة من السنة",
                "أدعية بسيطة ومصدر كل واحد تحته", ShortDuasActivity.class);
        row(body, "قصص الصحابة باختصار",
                "حديث بنصه من الصحيحين لكل صحابي", SahabiActivity.class);
        row(body, "فضائل الأعمال",
                "أحاديث الفضل بنصها ورقمها من الصحيحين",
                FazailActivity.class);
        row(body, "القراءة والخط", "تكبير الخط ووضع ليلي",
                ReadingSettingsActivity.class);
        row(body, "إحصائياتي", "الاستغفار والتسبيح والصلوات والختمة",
                StatsActivity.class);
        row(body, "المحاسبة اليومية",
                "نسبة إنجازك في الصلوات والسنن والورد",
                DailyAccountActivity.class);
        row(body, "حاسبة العمر بالهجري", "عمرك بالهجري والميلادي",
                AgeHijriActivity.class);
        row(body, "أدعية الفرج وتفريج الهم",
                "أدعية وقت الضيق بمصادرها وشاركها صورة",
                FarajActivity.class);
        row(body, "موتى المسلمين",
                "أسماء على الموبايل ودعاء لكل اسم", MawkutActivity.class);
        row(body, "سجّل صوتك وانت بتقرأ",
                "تسجيل بيتحفظ على موبايلك وتسمعه", RecordActivity.class);
        row(body, "أحكام تخص المرأة",
                "فتاوى دار الإفتاء المصرية بنصها ورابطها", WomenActivity.class);
        row(body, "أذكار بعد الصلاة", "من حصن المسلم باب ٢٥",
                AdhkarSalahActivity.class);
        row(body, "دفتر دعوات", "اكتب دعوتك وخلّي التطبيق يفتكّرك",
                DuaNotebookActivity.class);
        row(body, "عدّاد الاستغفار", "هدف يومي وعدّاد بيرجع صفر كل يوم",
                IstighfarActivity.class);
        row(body, "أحاديث بر الوالدين",
                "ثمانية أحاديث والمصدر تحت كل واحد", BirrActivity.class);
        row(body, "أهلي وأدعيتهم", "أسماء وأدعية على موبايلك",
                FamilyActivity.class);
        row(body, "مواقيت الأهل", "مواقيت المدن اللي تختارها",
                FamilyTimesActivity.class);
        row(body, "صدقة جارية باسم والدي",
                "عدد المرات بس من غير مبالغ", SadaqaActivity.class);
        row(body, "حديث اليوم", "حديث قصير بشرحه ومصدره", HadithActivity.class);

        // رجوع: بيقفل الشاشة دي
        TextView back = label("رجوع", 13, GOLD, Fonts.semi(this));
        // The padding enlarges the tap area around the short back text.
        back.setPadding(dp(22), dp(12), dp(22), dp(12));
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // finish closes only this screen, returning to whichever activity started it.
                finish();
            }
        });
        LinearLayout.LayoutParams bbp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bbp.topMargin = dp(18);
        // The back label is added to root after the ornament block, so it sits at the very bottom
        // of the scrolling content.
        root.addView(back, bbp);

        // The content view is set only once the whole tree is assembled, with the ScrollView as
        // its root.
        setContentView(sv);
    }
}

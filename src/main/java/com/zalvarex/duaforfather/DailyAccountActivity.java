/*
 * Shows a daily checklist of prayer-related tasks for one chosen day, with a week strip for
 * picking the day, prayer tabs for filtering, and a ring showing the percentage done. onCreate
 * builds the fixed layout once and keeps references to the parts that change. buildWeek and
 * buildTabs redraw their strips from the fields day and tab. refresh reads counts from
 * DailyAccount for the selected day and rebuilds the summary and task rows. Every tap writes a
 * count through DailyAccount.setCount and then calls refresh, so the screen is always redrawn from
 * stored data rather than patched in place.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

public class DailyAccountActivity extends Activity {

    /**
     * Day names ordered from Saturday, matching the order in which buildWeek lays out cells from
     * the week's Saturday; index i here must stay aligned with the offset i added there.
     */
    private static final String[] WEEK = {"السبت", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة"};

    /**
     * Selected day. It starts as now and is replaced by a clone when a week cell is tapped; only
     * its day key is used for reads and writes.
     */
    private Calendar day = Calendar.getInstance();
    private int tab = 0; // 0 الكل، وإلا رقم الصلاة + 1
    private String shownDay = "";

    private LinearLayout weekStrip, tabsRow, list;
    private PercentView ring;
    private TextView percentText, doneText, leftText, cheer;

    /**
     * Converts density-independent units to pixels, rounded to the nearest whole pixel, for
     * example 16 at density 2.5 gives 40.
     */
    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private TextView label(String t, float s, int c, Typeface tf, int gravity) {
        return Ui.label(this, t, s, c, tf, gravity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ui.chrome(this);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(28), dp(16), dp(26));
        scroll.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(label("المحاسبة اليومية", 19, Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        TextView vow = label("علّم على اللي خلّصته من كل صلاة", 10, Ui.MUTED,
                Fonts.regular(this), Gravity.CENTER);
        // Margins are set on separate LayoutParams objects because each child needs its own
        // instance.
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.topMargin = dp(8);
        root.addView(vow, vp);

        LinearLayout ornRow = new LinearLayout(this);
        ornRow.setOrientation(LinearLayout.HORIZONTAL);
        ornRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams orp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        orp.topMargin = dp(8);
        root.addView(ornRow, orp);
        ornRow.addView(Ui.ornament(this), new LinearLayout.LayoutParams(dp(180), dp(14)));

        // شريط الأسبوع
        HorizontalScrollView hs = new HorizontalScrollView(this);
        hs.setHorizontalScrollBarEnabled(false);
        weekStrip = new LinearLayout(this);
        weekStrip.setOrientation(LinearLayout.HORIZONTAL);
        hs.addView(weekStrip);
        LinearLayout.LayoutParams hsp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hsp.topMargin = dp(14);
        root.addView(hs, hsp);

        // بطاقة الحلقة
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackground(Ui.round(this, 0xFFFFFFFF, 22));
        card.setElevation(dp(5));
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp.topMargin = dp(12);
        root.addView(card, cp);

        TextView rt = label("إجمالي المحاسبة اليومية", 12, Ui.GOLD, Fonts.semi(this), Gravity.CENTER);
        card.addView(rt);
        // The ring, percent text, done and left labels and cheer line are kept as fields so
        // refresh can update them without rebuilding the card.
        ring = new PercentView(this);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(dp(150), dp(150));
        rp.topMargin = dp(10);
        card.addView(ring, rp);
        percentText = label("", 26, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pp.topMargin = dp(10);
        card.addView(percentText, pp);

        LinearLayout mini = new LinearLayout(this);
        mini.setOrientation(LinearLayout.HORIZONTAL);
        mini.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mp.topMargin = dp(12);
        card.addView(mini, mp);
        doneText = label("", 12, Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
        mini.addView(doneText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        leftText = label("", 12, Ui.MUTED, Fonts.semi(this), Gravity.CENTER);
        mini.addView(leftText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // Hidden at first; refresh shows it only when the day reaches 100 percent.
        cheer = label("ما شاء الله، خلّصت محاسبة النهاردة كلها", 10.5f, Ui.GOLD,
                Fonts.semi(this), Gravity.CENTER);
        cheer.setVisibility(View.GONE);
        LinearLayout.LayoutParams chp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chp.topMargin = dp(10);
        card.addView(cheer, chp);

        // تبويبات الصلوات
        HorizontalScrollView tscroll = new HorizontalScrollView(this);
        tscroll.setHorizontalScrollBarEnabled(false);
        tabsRow = new LinearLayout(this);
        tabsRow.setOrientation(LinearLayout.HORIZONTAL);
        tscroll.addView(tabsRow);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.topMargin = dp(14);
        root.addView(tscroll, tlp);

        // قائمة المهام
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.topMargin = dp(4);
        root.addView(list, llp);

        // نص السنن الرواتب
        TextView sunan = label("السنن الرواتب: ركعتان قبل الفجر، وأربع قبل الظهر وركعتان بعدها،"
                + " وركعتان بعد المغرب، وركعتان بعد العشاء - صحيح مسلم ٧٢٨",
                8, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        sunan.setLineSpacing(dp(4), 1.0f);
        LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        np.topMargin = dp(14);
        root.addView(sunan, np);
        root.addView(Ui.ornamentBlock(this), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The strips and summary are filled only after every field they touch has been assigned
        // above; calling them earlier would dereference null views.
        setContentView(scroll);
        buildWeek();
        buildTabs();
        refresh();
    }

    // ── شريط الأسبوع (السبت→الجمعة) ──
    private void buildWeek() {
        // Rebuilds the whole strip each time so the selected and today colours follow the current
        // value of day.
        weekStrip.removeAllViews();
        // The week shown is always the one containing the real current date, not the selected day.
        Calendar today = Calendar.getInstance();
        Calendar start = (Calendar) today.clone();
        int dow = start.get(Calendar.DAY_OF_WEEK); // Sunday=1..Saturday=7
        // Steps back to the most recent Saturday: Saturday (7) moves 0 days, any other day moves
        // dow days because dow % 7 equals dow for 1 to 6, for example Wednesday (4) goes back 4
        // days to Saturday.
        start.add(Calendar.DAY_OF_YEAR, -((dow == Calendar.SATURDAY) ? 0 : dow % 7));
        String todayKey = DailyAccount.dayKey(today);
        // Days are compared by DailyAccount.dayKey strings, not Calendar equality, so time of day
        // does not affect which cell is selected.
        String selKey = DailyAccount.dayKey(day);
        for (int i = 0; i < 7; i++) {
            // A fresh clone per cell, so each click listener captures its own date.
            final Calendar d = (Calendar) start.clone();
            d.add(Calendar.DAY_OF_YEAR, i);
            String key = DailyAccount.dayKey(d);
            final boolean sel = key.equals(selKey);
            boolean isToday = key.equals(todayKey);
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(dp(10), dp(8), dp(10), dp(8));
            cell.setBackground(Ui.round(this, sel ? Ui.GREEN : 0xFFFFFFFF, 14));
            cell.setClickable(true);
            cell.addView(label(WEEK[i], 9, sel ? 0xFFFFFFFF : Ui.MUTED, Fonts.regular(this), Gravity.CENTER));
            TextView num = label(Num.ar(d.get(Calendar.DAY_OF_MONTH)), 13,
                    sel ? 0xFFFFFFFF : (isToday ? Ui.GOLD : Ui.GREEN), Fonts.semi(this), Gravity.CENTER);
            LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            np.topMargin = dp(4);
            cell.addView(num, np);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cloning again keeps day separate from the calendar held by this cell's
                    // listener.
                    day = (Calendar) d.clone();
                    buildWeek();
                    refresh();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(6);
            weekStrip.addView(cell, lp);
        }
    }

    // ── تبويبات الصلوات ──
    private void buildTabs() {
        tabsRow.removeAllViews();
        // Slot 0 is the all tab and slot i+1 is prayer i, which is the encoding stored in tab and
        // decoded in refresh.
        String[] names = new String[1 + DailyAccount.PRAYERS.length];
        names[0] = "الكل";
        for (int i = 0; i < DailyAccount.PRAYERS.length; i++) names[i + 1] = DailyAccount.PRAYERS[i];
        for (int i = 0; i < names.length; i++) {
            final int t = i;
            boolean active = tab == t;
            TextView b = label(names[i], 11.5f, active ? 0xFFFFFFFF : Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
            b.setPadding(dp(14), dp(8), dp(14), dp(8));
            b.setBackground(Ui.round(this, active ? Ui.GREEN : 0xFFFFFFF0, 18));
            b.setClickable(true);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the tab rebuilds the tab row for the active colours, then the list
                    // for the new filter.
                    tab = t;
                    buildTabs();
                    refresh();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(6);
            tabsRow.addView(b, lp);
        }
    }

    /**
     * Reloads everything for the selected day; each handler that writes counts calls this
     * afterwards.
     */
    private void refresh() {
        final String dayKey = DailyAccount.dayKey(day);
        shownDay = dayKey;
        int done = DailyAccount.done(this, dayKey);
        int total = DailyAccount.total();
        // The ring value comes from DailyAccount.percent, not from done and total here;
        // PercentView clamps it to 0 to 100.
        int pct = DailyAccount.percent(this, dayKey);
        ring.setPercent(pct);
        percentText.setText(Num.ar(pct) + "٪");
        doneText.setText("المنجز: " + Num.ar(done) + " من " + Num.ar(total));
        // Clamped at zero so the remaining count never shows negative, even if done exceeds total.
        leftText.setText("المتبقي: " + Num.ar(Math.max(0, total - done)));
        // Shown only at 100 percent or above, hidden otherwise so it disappears again when a task
        // is unticked.
        cheer.setVisibility(pct >= 100 ? View.VISIBLE : View.GONE);

        list.removeAllViews();
        for (final DailyAccount.Task t : DailyAccount.tasks()) {
            // With tab 0 every task is listed; with tab k only tasks whose prayer index is k-1 are
            // listed, for example tab 2 keeps prayer 1.
            if (tab > 0 && t.prayer != (tab - 1)) continue;
            list.addView(row(t, dayKey));
        }
    }

    /**
     * Builds one task row. Count-style tasks with a target above 1 get a progress label and a plus
     * button; single tasks toggle when the whole row is tapped.
     */
    private View row(final DailyAccount.Task t, final String dayKey) {
        int c = DailyAccount.count(this, dayKey, t.id);
        // A task is complete once its stored count reaches or passes its target.
        final boolean complete = c >= t.target;

        LinearLayout wrap = new LinearLayout(this);
        wrap.setOrientation(LinearLayout.HORIZONTAL);
        wrap.setGravity(Gravity.CENTER_VERTICAL);
        wrap.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        wrap.setPadding(dp(12), dp(11), dp(12), dp(11));

        // The tick box shows a check mark only when complete.
        final TextView chk = label(complete ? "✓" : "", 14, 0xFFFFFFFF, Fonts.bold(this), Gravity.CENTER);
        chk.setBackground(Ui.round(this, complete ? Ui.GREEN : 0xFFFFFFFF, 7));
        chk.setWidth(dp(24));
        chk.setHeight(dp(24));
        // An incomplete box replaces the filled background set just above with the outlined one.
        if (!complete) {
            chk.setBackground(outline());
        }
        wrap.addView(chk);
        chk.setClickable(true);
        // Tapping the box always writes zero for this task on this day, whatever its current
        // count.
        chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyAccount.setCount(DailyAccountActivity.this, dayKey, t.id, 0);
                refresh();
            }
        });

        TextView lab = label(t.label, 12.5f, complete ? Ui.GREEN : Ui.INK, Fonts.semi(this), Gravity.START);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        llp.leftMargin = dp(10);
        wrap.addView(lab, llp);

        // Targets above 1 are counted one tap at a time; a target of 1 or less takes the toggle
        // branch.
        if (t.target > 1) {
            wrap.addView(label(Num.ar(c) + "/" + Num.ar(t.target), 10.5f,
                    complete ? Ui.GREEN : Ui.MUTED, Fonts.semi(this), Gravity.CENTER));
            TextView plus = label("+", 16, 0xFFFFFFFF, Fonts.bold(this), Gravity.CENTER);
            plus.setBackground(Ui.round(this, Ui.GREEN, 15));
            plus.setWidth(dp(30));
            plus.setHeight(dp(30));
            plus.setClickable(true);
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(dp(30), dp(30));
            pl.leftMargin = dp(8);
            wrap.addView(plus, pl);
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read again at tap time rather than taken from c, which was
                    // captured when the row was built.
                    int cur = DailyAccount.count(DailyAccountActivity.this, dayKey, t.id);
                    // Adds one but never goes past the target, for example with target 33 and
                    // count 33 the value stays 33.
                    DailyAccount.setCount(DailyAccountActivity.this, dayKey, t.id, Math.min(t.target, cur + 1));
                    refresh();
                }
            });
        } else {
            final TextView pill = label(complete ? "تم" : "علّم", 10.5f,
                    complete ? Ui.GREEN : Ui.GOLD, Fonts.semi(this), Gravity.CENTER);
            pill.setPadding(dp(10), dp(6), dp(10), dp(6));
            wrap.addView(pill);
            wrap.setClickable(true);
            // For single tasks the whole row is the tap target, while the tick box keeps its own
            // reset listener.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cur = DailyAccount.count(DailyAccountActivity.this, dayKey, t.id);
                    // Toggles between zero and the full target: a complete task is cleared,
                    // anything else is set to target.
                    DailyAccount.setCount(DailyAccountActivity.this, dayKey, t.id, cur >= t.target ? 0 : t.target);
                    refresh();
                }
            });
        }

        // The outer wrapper gives vertical padding between rows, spacing the cards without margins
        // on the inner row.
        LinearLayout outerWrap = new LinearLayout(this);
        outerWrap.setPadding(0, dp(4), 0, dp(4));
        outerWrap.addView(wrap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return outerWrap;
    }

    /**
     * Builds the outlined box used for an incomplete tick.
     */
    private GradientDrawable outline() {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Ui.surface(this, 0x00FFFFFF));
        // Stroke is at least one pixel, so very low densities where dp(1.4) rounds to zero still
        // draw a border.
        g.setStroke(Math.max(1, dp(1.4f)), Ui.GREEN);
        g.setCornerRadius(dp(7));
        return g;
    }

    /** حلقة النسبة. */
    static class PercentView extends View {
        private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG), fg = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        /**
         * Always kept in the range 0 to 100 by setPercent.
         */
        private int percent = 0;

        PercentView(Context ctx) {
            super(ctx);
            bg.setStyle(Paint.Style.STROKE);
            // Both strokes are 12 density units wide, so the ring thickness scales with screen
            // density.
            bg.setStrokeWidth(ctx.getResources().getDisplayMetrics().density * 12);
            bg.setColor(Ui.surface(ctx, 0xFFE7E1D3));
            fg.setStyle(Paint.Style.STROKE);
            fg.setStrokeWidth(ctx.getResources().getDisplayMetrics().density * 12);
            fg.setColor(Ui.fg(ctx, Ui.GREEN));
            // Round caps give the foreground arc rounded ends.
            fg.setStrokeCap(Paint.Cap.ROUND);
        }

        void setPercent(int p) {
            // Clamps the value, then invalidates so onDraw runs with the new percent.
            percent = Math.max(0, Math.min(100, p));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);
            // Insets the oval by half the stroke width plus two pixels so the thick stroke is not
            // clipped at the view edges.
            float inset = fg.getStrokeWidth() / 2f + 2;
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            c.drawArc(oval, 0, 360, false, bg);
            // Starts at -90 degrees, the top of the circle, and sweeps clockwise by percent times
            // 3.6 degrees, for example 25 gives 90 degrees; nothing is drawn at zero.
            if (percent > 0) c.drawArc(oval, -90, percent * 360f / 100f, false, fg);
        }
    }
}

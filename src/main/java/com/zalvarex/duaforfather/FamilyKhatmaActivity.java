/*
 * Tracks which family member has read each of the thirty parts in a group reading plan, keeping
 * everything in a private preferences file. Member names are stored as one newline-joined string.
 * Each part's reader is stored under its own key, holding a name or an empty string when unread.
 * Every change writes to preferences first and then calls buildAll, which rebuilds the name chips,
 * the 6-by-5 grid and the progress text from the stored data. The changes are adding a name,
 * removing one by long-press, or picking a reader from a grid cell. onCreate must create the
 * containers and the progress label before the first buildAll.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/** خطة الختمة الجماعية - الثلاثين جزءاً */
public class FamilyKhatmaActivity extends Activity {

    private static final String PREFS_NAME = "family_khatma";
    /**
     * Number of parts; the grid's 6 rows of 5 cells and the clearing loop run on name removal both
     * rely on this being 30.
     */
    private static final int JUZ = 30;

    private SharedPreferences sp;
    private LinearLayout root, grid, chips;
    private TextView progress;

    /**
     * Splits the stored string on newlines, trims each piece and drops blank ones, so a missing or
     * empty value yields an empty list rather than one empty name.
     */
    private ArrayList<String> names() {
        ArrayList<String> out = new ArrayList<String>();
        for (String s : sp.getString("names", "").split("\n"))
            if (s.trim().length() > 0) out.add(s.trim());
        return out;
    }
    /**
     * Writes the whole list back as one newline-joined string, e.g. [A, B] becomes "A\nB"; apply()
     * saves asynchronously, but later reads in this process see the new value at once.
     */
    private void saveNames(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append('\n');
            sb.append(list.get(i));
        }
        sp.edit().putString("names", sb.toString()).apply();
    }
    /**
     * A part's reader is stored under "j" plus its number, e.g. "j14"; an empty string means
     * nobody has read it, and it is also the default for a part never assigned.
     */
    private String who(int juz) { return sp.getString("j" + juz, ""); }
    private void setWho(int juz, String name) {
        sp.edit().putString("j" + juz, name).apply();
    }

    /**
     * Rebuilds one chip per stored name inside the horizontal strip; clearing first keeps chips
     * from piling up on each rebuild.
     */
    private void buildChips() {
        chips.removeAllViews();
        ArrayList<String> list = names();
        for (int i = 0; i < list.size(); i++) {
            final String name = list.get(i);
            TextView c = Ui.label(this, name, 11, Ui.GREEN, Fonts.semi(this), Gravity.CENTER);
            c.setBackground(Ui.round(this, 0xFFFFFFFF, 14));
            c.setPadding(Ui.dp(this, 12), Ui.dp(this, 7), Ui.dp(this, 12), Ui.dp(this, 7));
            // Long-press asks for confirmation before removing; confirming deletes the name and
            // also blanks every part assigned to it, so the grid never shows a reader missing from
            // the list.
            c.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(FamilyKhatmaActivity.this)
                        .setMessage("تشيل الاسم ده من ختمة العيلة؟")
                        .setPositiveButton("شيله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int w) {
                                ArrayList<String> l = names();
                                // remove(Object) drops only the first entry equal to the name.
                                l.remove(name);
                                saveNames(l);
                                for (int j = 1; j <= JUZ; j++)
                                    if (who(j).equals(name)) setWho(j, "");
                                buildAll();
                            }
                        })
                        .setNegativeButton("لا", null).show();
                    return true;
                }
            });
            // -2 is WRAP_CONTENT, so each chip is sized to its text.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.rightMargin = Ui.dp(this, 6);
            lp.topMargin = Ui.dp(this, 6);
            chips.addView(c, lp);
        }
        // With no names, a hint takes the chips' place so the strip is not left blank.
        if (list.isEmpty()) {
            TextView hint = Ui.label(this, "لسه مفيش أسماء - زوّد اسم الأول", 10, Ui.MUTED,
                Fonts.regular(this), Gravity.START);
            chips.addView(hint);
        }
    }

    /**
     * Rebuilds all 30 cells and counts assigned parts along the way, so the progress text always
     * matches what the grid shows.
     */
    private void buildGrid() {
        grid.removeAllViews();
        int done = 0;
        for (int row = 0; row < 6; row++) {
            LinearLayout r = new LinearLayout(this);
            r.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 5; col++) {
                // Part number from position, counted row by row from 1: row 2, col 3 gives 2*5+3+1
                // = 14; row 5, col 4 gives 30.
                final int juz = row * 5 + col + 1;
                // Captured at build time for the click handler; it stays current because every
                // change rebuilds the grid.
                final String who = who(juz);
                boolean filled = who.length() > 0;
                if (filled) done++;
                LinearLayout cell = new LinearLayout(this);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setBackground(Ui.round(this, filled ? Ui.GREEN : 0xFFFFFFFF, 14));
                cell.setPadding(Ui.dp(this, 4), Ui.dp(this, 9), Ui.dp(this, 4), Ui.dp(this, 9));
                cell.setClickable(true);
                cell.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) { pick(juz, who); }
                });
                TextView num = Ui.label(this, Num.ar(juz), 15,
                    filled ? 0xFFFFFFFF : Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
                cell.addView(num);
                TextView nm = Ui.label(this, filled ? who : "—", 8,
                    filled ? 0xFFE9F3EC : Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
                nm.setMaxLines(1);
                nm.setPadding(Ui.dp(this, 2), Ui.dp(this, 3), Ui.dp(this, 2), 0);
                cell.addView(nm);
                // Width 0 with weight 1 splits each row's width equally among its five cells.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
                lp.leftMargin = Ui.dp(this, 3);
                lp.rightMargin = Ui.dp(this, 3);
                lp.topMargin = Ui.dp(this, 6);
                r.addView(cell, lp);
            }
            grid.addView(r, new LinearLayout.LayoutParams(-1, -2));
        }
        // Set here rather than in onCreate because done is only known after the loop, e.g. 12
        // assigned parts give 12 of 30.
        progress.setText("خلصنا " + Num.ar(done) + " من " + Num.ar(JUZ) + " جزء");
    }

    private void buildAll() {
        buildChips();
        buildGrid();
    }

    /**
     * Offers the names plus one extra last item that clears the part. With no names it opens the
     * add-name dialog instead, since there is nobody to choose.
     */
    private void pick(final int juz, final String current) {
        final ArrayList<String> list = names();
        if (list.isEmpty()) { addDialog(); return; }
        final String[] items = new String[list.size() + 1];
        for (int i = 0; i < list.size(); i++) items[i] = list.get(i);
        items[list.size()] = "لسه محدش قراه";
        new AlertDialog.Builder(this)
            .setTitle("الجزء " + Num.ar(juz) + " - مين قراه؟")
            .setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int w) {
                    // An index equal to list.size() is the extra clearing item: with names [A, B],
                    // tapping index 2 stores "" and the part shows as unread again.
                    setWho(juz, w == list.size() ? "" : items[w]);
                    buildAll();
                }
            }).show();
    }

    /**
     * Asks for one new name; blank or whitespace-only input is ignored, and the name is appended
     * without checking for an existing equal entry.
     */
    private void addDialog() {
        final EditText ed = new EditText(this);
        ed.setHint("الاسم");
        ed.setGravity(Gravity.START);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(Ui.dp(this, 18), Ui.dp(this, 8), Ui.dp(this, 18), Ui.dp(this, 8));
        box.addView(ed);
        new AlertDialog.Builder(this)
            .setTitle("اسم جديد في ختمة العيلة")
            .setView(box)
            .setPositiveButton("زوّده", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int w) {
                    String n = ed.getText().toString().trim();
                    if (n.length() == 0) return;
                    ArrayList<String> l = names();
                    l.add(n);
                    saveNames(l);
                    buildAll();
                }
            })
            .setNegativeButton("إلغاء", null).show();
    }

    /**
     * Builds the whole screen in code as one vertical layout inside a ScrollView. Top to bottom:
     * title, hint, progress box, chip strip, add button, grid, note and back button.
     */
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Must be set before any names() or who() call, including the buildAll at the end.
        sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        ScrollView sc = new ScrollView(this);
        sc.setBackground(Ui.patternBg(this));
        // Lets the content stretch to the screen height when it is shorter than the viewport.
        sc.setFillViewport(true);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 16), Ui.dp(this, 32), Ui.dp(this, 16), Ui.dp(this, 26));
        sc.addView(root, new ViewGroup.LayoutParams(-1, -2));

        root.addView(Ui.label(this, "ختمة العيلة", 19, Ui.GREEN, Fonts.bold(this), Gravity.CENTER));
        TextView hint = Ui.label(this,
            "اكتب أسماء اللي هيقرأوا، ودوس على الجزء تختار مين قراه",
            10, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        hint.setLineSpacing(Ui.dp(this, 3), 1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = Ui.dp(this, 10);
        root.addView(hint, lp);

        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackground(Ui.round(this, 0xFFFFFFFF, 16));
        box.setPadding(Ui.dp(this, 14), Ui.dp(this, 12), Ui.dp(this, 14), Ui.dp(this, 12));
        progress = Ui.label(this, "", 14, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        box.addView(progress);
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(-1, -2);
        pl.topMargin = Ui.dp(this, 14);
        root.addView(box, pl);

        chips = new LinearLayout(this);
        chips.setOrientation(LinearLayout.HORIZONTAL);
        chips.setGravity(Gravity.START);
        // Chips sit in a horizontal scroller, so a long name list scrolls sideways instead of
        // wrapping.
        HorizontalScrollView hs = new HorizontalScrollView(this);
        hs.setHorizontalScrollBarEnabled(false);
        hs.addView(chips);
        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(-1, -2);
        cl.topMargin = Ui.dp(this, 14);
        root.addView(hs, cl);

        TextView add = Ui.button(this, "زوّد اسم", 12, Ui.GREEN, 0xFFFFFFFF);
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { addDialog(); }
        });
        LinearLayout.LayoutParams al = new LinearLayout.LayoutParams(-2, -2);
        al.topMargin = Ui.dp(this, 8);
        root.addView(add, al);

        grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(-1, -2);
        gl.topMargin = Ui.dp(this, 14);
        root.addView(grid, gl);

        TextView note = Ui.label(this, "كل حاجة بتتحفظ على الموبايل بس",
            9, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams nl = new LinearLayout.LayoutParams(-2, -2);
        nl.topMargin = Ui.dp(this, 12);
        root.addView(note, nl);

        TextView back = Ui.ghost(this, "رجوع", 14);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { finish(); }
        });
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(-2, -2);
        bl.topMargin = Ui.dp(this, 16);
        root.addView(back, bl);

        setContentView(sc);
        // First fill of chips, grid and progress, run once every container exists.
        buildAll();
    }
}

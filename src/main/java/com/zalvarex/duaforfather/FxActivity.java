/*
 * Shows the cached exchange rates on a scrolling screen built entirely in code, without fetching
 * them. It reads Fx.cached once, adds a title and a fixed subtitle, then shows either a hint
 * that no rates are stored or one card per rate. The cards are ordered by Arabic name and followed
 * by a last-update line, then the gold prices (Gold.cached, then Gold.fetchNow off the main
 * thread). A back button closes the screen.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FxActivity extends Activity {
    /**
     * The cache reports 0 when nothing has ever been stored, so no timestamp text is produced.
     * Otherwise the time is formatted with the Egyptian Arabic locale.
     */
    private String when(long at) {
        if (at <= 0) return "";
        return new SimpleDateFormat("d MMM yyyy - h:mm a", new Locale("ar", "EG")).format(new Date(at));
    }

    /** The gram prices of 24, 21 and 18 karat and the gold pound, with the time and source. */
    private void showGold(LinearLayout gold, Gold.Snapshot g) {
        gold.removeAllViews();
        if (g == null) return;
        TextView title = Ui.label(this, "أسعار الدهب بالجنيه", 17, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        title.setPadding(0, Ui.dp(this, 18), 0, Ui.dp(this, 6));
        gold.addView(title);
        String[] names = {"جرام عيار ٢٤", "جرام عيار ٢١", "جرام عيار ١٨", "الجنيه الدهب"};
        double[] prices = {g.g24, g.g21, g.g18, g.pound};
        for (int i = 0; i < names.length; i++) {
            if (prices[i] <= 0) continue;
            gold.addView(Ui.label(this, names[i] + ": " + Fx.money(prices[i]) + " ج.م", 14, Ui.INK,
                    Fonts.regular(this), Gravity.START));
        }
        gold.addView(Ui.label(this, "آخر تحديث " + when(g.at) + " · " + g.source, 9, Ui.MUTED,
                Fonts.regular(this), Gravity.CENTER));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the stored snapshot is shown, so this screen is as fresh as the last successful
        // fetchNow.
        Fx.Snapshot snapshot = Fx.cached(this);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        // Stretches the content to the full screen height when the list is short.
        scroll.setFillViewport(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(Ui.dp(this, 16), Ui.dp(this, 30), Ui.dp(this, 16), Ui.dp(this, 26));
        scroll.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(Ui.label(this, "أسعار العملات بالجنيه", 19, Ui.GREEN,
                Fonts.bold(this), Gravity.CENTER));
        // Despite the variable name, this row holds a fixed subtitle; the dates appear in the
        // footer instead.
        TextView dateRow = Ui.label(this, "سعر الوحدة الواحدة من العملة بالجنيه المصري",
                10, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in these layout params.
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(-2, -2);
        dp.topMargin = Ui.dp(this, 8);
        root.addView(dateRow, dp);

        // Empty when nothing has been cached or every cached line failed to parse.
        if (snapshot.rates.isEmpty()) {
            root.addView(Ui.label(this, "لسه مفيش أسعار محفوظة - افتح التطبيق وفيه نت",
                    11, Ui.MUTED, Fonts.regular(this), Gravity.CENTER));
        } else {
            List<Fx.Rate> sorted = snapshot.rates;
            // Sorts the snapshot's own list in place with String.compareTo on the names. Codes
            // without an Arabic name keep their Latin letters, which sort ahead of every Arabic
            // name.
            Collections.sort(sorted, new Comparator<Fx.Rate>() {
                @Override
                public int compare(Fx.Rate a, Fx.Rate b) {
                    return a.name.compareTo(b.name);
                }
            });
            for (int i = 0; i < sorted.size(); i++) {
                Fx.Rate rate = sorted.get(i);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setBackground(Ui.round(this, -1, 14));
                row.setPadding(Ui.dp(this, 14), Ui.dp(this, 10), Ui.dp(this, 14), Ui.dp(this, 10));
                row.addView(Ui.label(this, rate.name + " (" + rate.code + ")", 12,
                        Ui.GREEN, Fonts.semi(this), Gravity.START));
                // A rate of 50 EGP per unit is shown as "٥٠٫٠٠ ج.م".
                TextView price = Ui.label(this, Fx.money(rate.egpPerUnit) + " ج.م",
                        15, Ui.INK, Fonts.regular(this), Gravity.START);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(-2, -2);
                rlp.topMargin = Ui.dp(this, 4);
                row.addView(price, rlp);
                // Shows the inverse line, for example "١ ج.م = ٠٫٠٢ USD"; amounts below one
                // hundredth get four decimals from Fx.money.
                TextView inverse = Ui.label(this,
                        "١ ج.م = " + Fx.money(rate.perEgp) + " " + rate.code,
                        9, Ui.MUTED, Fonts.regular(this), Gravity.START);
                LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(-2, -2);
                ilp.topMargin = Ui.dp(this, 3);
                row.addView(inverse, ilp);
                LinearLayout.LayoutParams op = new LinearLayout.LayoutParams(-1, -2);
                op.topMargin = Ui.dp(this, 8);
                root.addView(row, op);
            }
            // Combines the local fetch time with the feed's own date, and drops the separator when
            // the feed gave no date.
            String when = "آخر تحديث " + when(snapshot.at)
                    + ((snapshot.date == null || snapshot.date.length() == 0) ? "" : " · " + Fx.dateText(snapshot.date));
            root.addView(Ui.label(this, when, 9, Ui.MUTED, Fonts.regular(this), Gravity.CENTER));
        }

        // Gold: the stored prices at once, then the ones fetched off the main thread.
        LinearLayout gold = new LinearLayout(this);
        gold.setOrientation(LinearLayout.VERTICAL);
        root.addView(gold, new LinearLayout.LayoutParams(-1, -2));
        showGold(gold, Gold.cached(this));
        new Thread(() -> {
            Gold.Snapshot fresh = Gold.fetchNow(getApplicationContext());
            if (fresh != null) runOnUiThread(() -> showGold(gold, fresh));
        }).start();

        TextView back = Ui.ghost(this, "رجوع", 14);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and returns to the previous screen.
                finish();
            }
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = Ui.dp(this, 16);
        root.addView(back, bp);

        setContentView(scroll);
    }
}

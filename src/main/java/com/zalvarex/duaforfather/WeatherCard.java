/*
 * Shows a card of cached weather for each city in Weather and refreshes it hourly while the card
 * is attached and its window is visible. The attach and visibility callbacks call startRefresh or
 * stopRefresh, which schedule refreshTask on a main-thread Handler. The task fetches all cities on
 * a background thread, then posts render back to the main thread. render reads only the cache, so
 * the card keeps showing the last stored data when a fetch fails.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** بطاقة طقس مباشر: يجلب مرة كل ساعة عبر Open-Meteo ويحدّث نفسه تلقائيا. */
public class WeatherCard extends LinearLayout {

    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms. It serves both as the repeat interval and as the
     * age at which cached data counts as stale.
     */
    private static final long REFRESH_MS = 60L * 60L * 1000L;

    private LinearLayout rows;
    private TextView stamp;
    private boolean fetching;
    private boolean active;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself after each run, forming an hourly loop that ends only when stopRefresh
     * clears active and removes pending posts.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!active) return;
            refresh();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    public WeatherCard(Context c) {
        super(c);
        setOrientation(VERTICAL);
        setBackground(Ui.softCard(c, 16));
        setPadding(Ui.dp(c, 12), Ui.dp(c, 9), Ui.dp(c, 12), Ui.dp(c, 9));

        rows = new LinearLayout(c);
        rows.setOrientation(VERTICAL);
        addView(rows);

        stamp = Ui.label(c, "", 8, Ui.MUTED, Fonts.regular(c), Gravity.START);
        LayoutParams sp = new LayoutParams(-2, -2);
        sp.topMargin = Ui.dp(c, 5);
        addView(stamp, sp);

        // Draws whatever is already cached so the card has content before any network result
        // arrives.
        render();
    }

    /** هل توجد مدينة بياناتها أقدم من ساعة أو غير مخزّنة؟ */
    private boolean allStale() {
        // Returns true as soon as any single city is uncached or at least an hour old. It returns
        // false only when every city has fresh data.
        for (int i = 0; i < Weather.count(); i++) {
            Weather.Snapshot s = Weather.cached(getContext(), i);
            if (s == null || System.currentTimeMillis() - s.at >= REFRESH_MS) return true;
        }
        return false;
    }

    private void startRefresh() {
        // Both onAttachedToWindow and onWindowVisibilityChanged call this method; without the
        // guard, refreshTask would be posted twice and fetch twice per hour.
        if (active) return;
        active = true;
        // With stale data the first fetch runs at once. With fresh data it waits a full hour, not
        // just the time remaining until the data goes stale.
        if (allStale()) handler.post(refreshTask);
        else handler.postDelayed(refreshTask, REFRESH_MS);
    }

    private void stopRefresh() {
        active = false;
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getWindowVisibility() == VISIBLE) startRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRefresh();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) startRefresh();
        else stopRefresh();
    }

    private void refresh() {
        // Skips this refresh while an earlier background fetch is still running.
        if (fetching) return;
        fetching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cities are fetched one after another on this worker thread, and each fetch
                // stores its own result. A failed city keeps its older cache.
                for (int i = 0; i < Weather.count(); i++) Weather.fetch(getContext(), i);
                fetching = false;
                // render changes views, so it is posted to the main looper instead of being called
                // from the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        render();
                    }
                });
            }
        }).start();
    }

    private TextView line(String text, float spForTextSize, int color, boolean bold) {
        Typeface tf = bold ? Fonts.semi(getContext()) : Fonts.regular(getContext());
        TextView t = Ui.label(getContext(), text, spForTextSize, color, tf, Gravity.START);
        t.setSingleLine(true);
        return t;
    }

    /** درجة عربية صحيحة (30°) من رقم. */
    private String deg(double v) {
        return whole(v);
    }

    private String whole(double v) {
        return Num.ar(Math.round(v)) + "°";
    }

    private void render() {
        Context c = getContext();
        // Rebuilds all rows from scratch, so repeated renders don't stack duplicate rows.
        rows.removeAllViews();
        int n = Weather.count();
        Weather.Snapshot[] cache = new Weather.Snapshot[n];
        boolean any = false;
        for (int i = 0; i < n; i++) {
            cache[i] = Weather.cached(c, i);
            if (cache[i] != null) any = true;
        }

        // When no city is cached, shows one placeholder line per city and only the source name in
        // the footer.
        if (!any) {
            for (int i = 0; i < n; i++) {
                LayoutParams lp = new LayoutParams(-1, -2);
                if (i > 0) lp.topMargin = Ui.dp(c, 5);
                rows.addView(line("طقس " + Weather.CITY[i] + " - تحديث كل ساعة",
                        10, Ui.MUTED, false), lp);
            }
            stamp.setText("المصدر Open-Meteo");
            return;
        }

        String updated = "";
        // Starts at -1 so the footer omits rain when no city has data. Otherwise it ends as the
        // highest chance across the cached cities.
        int rain = -1;
        for (int i = 0; i < n; i++) {
            LayoutParams lp = new LayoutParams(-1, -2);
            if (i > 0) lp.topMargin = Ui.dp(c, 6);

            LinearLayout block = new LinearLayout(c);
            block.setOrientation(VERTICAL);

            Weather.Snapshot s = cache[i];
            if (s == null) {
                block.addView(line(Weather.CITY[i] + " · —", 11, Ui.GREEN, true));
            } else {
                block.addView(line(Weather.CITY[i] + " · دلوقتي " + deg(s.now) + " "
                        + Weather.sky(s.nowCode) + " · " + (s.day ? "نهار" : "ليل"),
                        11, Ui.GREEN, true));
                block.addView(line("النهار " + whole(s.max) + " " + Weather.sky(s.dayCode)
                        + " · الليل " + whole(s.min) + " " + Weather.sky(s.nightCode),
                        10, Ui.MUTED, false));
                if (s.rainChance > rain) rain = s.rainChance;
                // Keeps the lexicographically greatest time string, which is the latest one when
                // all strings share the same ISO format.
                if (s.updated.compareTo(updated) > 0) updated = s.updated;
            }
            rows.addView(block, lp);
        }

        StringBuilder foot = new StringBuilder();
        if (rain >= 0) foot.append("احتمال المطر ").append(Num.ar(rain)).append("٪");
        // Parses the time after 'T'. For "…T14:05", hh is 14, mm is "05" (parsed to 5), the
        // afternoon suffix is chosen and h12 becomes 2; hour 0 shows as 12.
        int t = updated.indexOf('T');
        if (t > 0) {
            // A short or malformed string makes substring or parseInt throw. The exception is
            // caught, and the footer goes without a time.
            try {
                int hh = Integer.parseInt(updated.substring(t + 1, t + 3));
                String mm = updated.substring(t + 4, t + 6);
                String ap = hh < 12 ? "ص" : "م";
                int h12 = hh % 12 == 0 ? 12 : hh % 12;
                if (foot.length() > 0) foot.append(" · ");
                foot.append("آخر تحديث ").append(Num.ar(h12)).append(":")
                        .append(Integer.parseInt(mm) < 10 ? "٠" : "")
                        .append(Num.ar(Integer.parseInt(mm))).append(" ").append(ap);
            } catch (Exception ex) {
                // يكمل بدون وقت عند تعذر التحليل
            }
        }
        if (foot.length() > 0) foot.append(" · ");
        stamp.setText(foot.append("Open-Meteo").toString());
    }
}

/*
 * Shows a one-line summary of the exchange rates listed in Fx.TOP and opens FxActivity when
 * tapped. The constructor renders cached data at once. A repeating main-thread task then fetches
 * fresh rates on a worker thread and posts render back to the main thread. The active flag ties
 * that task to the window being attached and visible, and the fetching flag lets only one fetch
 * run at a time.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Compact card of popular exchange rates. Tapping it opens the full FX page.
 */
public class FxCard extends LinearLayout {

    /** Keep the strip fresh while it stays visible. */
    private static final long REFRESH_MS = 2L * 60L * 60L * 1000L;

    /**
     * Container that render empties and refills each time. It holds either one placeholder label
     * or one rates line.
     */
    private LinearLayout rows;
    private TextView stamp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs first when startRefresh posts it, then reposts itself every REFRESH_MS (two hours). The
     * active check makes a copy that is already queued do nothing once stopRefresh has run.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override public void run() {
            if (!active) return;
            refresh();
            handler.postDelayed(this, REFRESH_MS);
        }
    };
    /**
     * active is true between startRefresh and stopRefresh. fetching stops a second worker thread
     * from starting while one is still running.
     */
    private boolean active, fetching;

    public FxCard(Context c) {
        super(c);
        setOrientation(VERTICAL);
        setBackground(Ui.softCard(c, 16));
        setPadding(Ui.dp(c, 12), Ui.dp(c, 9), Ui.dp(c, 12), Ui.dp(c, 9));
        setClickable(true);
        setOnClickListener(v -> Nav.to(getContext(), FxActivity.class));

        rows = new LinearLayout(c);
        rows.setOrientation(VERTICAL);
        addView(rows);

        stamp = Ui.label(c, "", 8, Ui.MUTED, Fonts.regular(c), Gravity.START);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sp.topMargin = Ui.dp(c, 4);
        addView(stamp, sp);

        // Accepts a null result from the cache, because render shows the placeholder for null or
        // empty snapshots.
        render(Fx.cached(c)); // instant from cache, then refresh
    }

    /** Refresh immediately now, then every two hours while it remains on screen. */
    private void startRefresh() {
        // Makes repeated calls harmless, for example attach followed by a visibility change to
        // VISIBLE, so only one refresh chain is ever posted.
        if (active) return;
        active = true;
        handler.post(refreshTask);
    }

    private void stopRefresh() {
        active = false;
        handler.removeCallbacks(refreshTask);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached to a window that is not visible waits for onWindowVisibilityChanged
        // instead of starting to fetch.
        if (getWindowVisibility() == VISIBLE) startRefresh();
    }

    @Override protected void onDetachedFromWindow() {
        // Clears the pending task before detaching, so no further fetch is scheduled for a view
        // that has left the window.
        stopRefresh();
        super.onDetachedFromWindow();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE (INVISIBLE or GONE) stops the timer. Becoming visible again
        // starts it and fetches straight away.
        if (visibility == VISIBLE) startRefresh();
        else stopRefresh();
    }

    private void refresh() {
        // Calls made while a fetch is running are dropped, not queued.
        if (fetching) return;
        fetching = true;
        // Fx.fetchNow runs on its own thread, so the network call does not block the main looper.
        new Thread(() -> {
            Fx.Snapshot s = Fx.fetchNow(getContext());
            fetching = false;
            if (s == null) return; // fetch failed - keep showing what is there
            // Views may only be touched on the main thread, so the new snapshot is handed back
            // through the main-looper handler.
            handler.post(() -> render(s));
        }).start();
    }

    private String when(long ts) {
        // A timestamp of zero or below, meaning none, leaves the date part of the stamp empty.
        if (ts <= 0) return "";
        return new SimpleDateFormat("d MMM - h:mm a", new Locale("ar", "EG")).format(new Date(ts));
    }

    private void render(Fx.Snapshot s) {
        rows.removeAllViews();
        // If the snapshot is missing or has no rates, the placeholder replaces any earlier rates,
        // and the stamp is cleared so it does not show an old time.
        if (s == null || s.rates.isEmpty()) {
            rows.addView(Ui.label(getContext(), "أسعار العملات - تحديث كل ساعتين", 10, Ui.MUTED,
                    Fonts.regular(getContext()), Gravity.START));
            stamp.setText("");
            return;
        }
        // One compact, auto-height list of the top rates.
        StringBuilder line = new StringBuilder();
        // Codes are used in Fx.TOP order, and codes absent from the snapshot are skipped, so the
        // line may hold fewer entries than TOP.
        for (String code : Fx.TOP) {
            Fx.Rate r = Fx.find(s, code);
            if (r == null) continue;
            // The separator goes before every entry except the first. It uses non-breaking spaces
            // so each name, amount and currency stays together when the line wraps.
            if (line.length() > 0) line.append("\u00A0\u00A0\u2022\u00A0\u00A0");
            line.append(r.name).append("\u00A0").append(Fx.money(r.egpPerUnit)).append("\u00A0ج.م");
        }
        TextView row = Ui.label(getContext(), line.toString(), 11, Ui.GREEN, Fonts.regular(getContext()), Gravity.START);
        row.setLineSpacing(Ui.dp(getContext(), 3), 1f);
        rows.addView(row);

        // The snapshot's own date is added only when it is non-null and non-empty. Otherwise the
        // stamp shows just the fetch time and the tap hint.
        String date = (s.date != null && s.date.length() != 0) ? (" · " + Fx.dateText(s.date)) : "";
        stamp.setText("آخر تحديث " + when(s.at) + date + " · اضغط لكل العملات");
    }
}

/*
 * Shows a card with the next sunrise time for four Egyptian governorates, always computed and
 * formatted in the Cairo time zone. Each governorate's display name is paired by index with a city
 * name, which is looked up in CityData for coordinates and passed to PrayerTimes.sunrise. refresh
 * can be called repeatedly. setRow remembers what each row last displayed and skips rebuilding
 * text that has not changed.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

/** كرت أوقات شروق الشمس في أربع محافظات. */
public class SunriseCard extends LinearLayout {

    private static final TimeZone CAIRO = TimeZone.getTimeZone("Africa/Cairo");
    /**
     * GOV holds the displayed names and CITY the lookup names, paired by index; CITY must be at
     * least as long as GOV.
     */
    private static final String[] GOV = {"القاهرة", "الدقهلية", "أسيوط", "الإسماعيلية"};
    private static final String[] CITY = {"القاهرة", "المنصورة", "أسيوط", "الإسماعيلية"};

    private final Context ctx;
    private final TextView[] rows = new TextView[GOV.length];
    /**
     * Per-row cache of the last text plus day flag, so an unchanged row is not rebuilt.
     */
    private final String[] shown = new String[GOV.length];

    public SunriseCard(Context c) {
        super(c);
        ctx = c;
        setOrientation(VERTICAL);
        setBackground(Ui.softCard(c, 14));
        setPadding(Ui.dp(c, 10), Ui.dp(c, 9), Ui.dp(c, 10), Ui.dp(c, 10));

        TextView head = Ui.label(c, "الحق صلاة الفجر قبل شروق الشمس",
                10.5f, Ui.fg(c, Ui.GREEN), Fonts.semi(c), Gravity.CENTER);
        head.setMaxLines(2);
        head.setLineSpacing(Ui.dp(c, 2), 1f);
        // أيقونة شمس مرسومة برمجياً
        int sunColor = Ui.fg(c, Ui.GOLD);
        head.setCompoundDrawablePadding(Ui.dp(c, 5));
        head.setCompoundDrawablesRelativeWithIntrinsicBounds(
                sunIcon(c, 15f, sunColor), null, null, null);
        addView(head, new LayoutParams(-1, -2));

        for (int i = 0; i < GOV.length; i++) {
            rows[i] = Ui.label(c, GOV[i], 11.5f, Ui.fg(c, Ui.INK), Fonts.semi(c),
                    Gravity.CENTER);
            rows[i].setSingleLine(true);
            LinearLayout.LayoutParams lp = new LayoutParams(-1, -2);
            // The first row gets 6dp to clear the heading; the rows after it are spaced 3dp apart.
            lp.topMargin = Ui.dp(c, i == 0 ? 6 : 3);
            addView(rows[i], lp);
        }
        // Runs once at construction so the rows show times right away instead of bare names.
        refresh();
    }

    /** يحسب شروق اليوم لكل محافظة، أو شروق الغد إن فات شروق اليوم. */
    public void refresh() {
        Calendar now = Calendar.getInstance(CAIRO);
        for (int i = 0; i < GOV.length; i++) {
            int idx = cityIndex(CITY[i]);
            // An unknown city shows a dash rather than failing the whole card.
            if (idx < 0) { setRow(i, "—", false); continue; }
            double lat = CityData.lat(idx), lng = CityData.lng(idx);
            long sr = PrayerTimes.sunrise(now, lat, lng);
            // For example, at 07:00 with sunrise at 06:10 this is true, so tomorrow's sunrise is
            // shown instead.
            boolean passed = now.getTimeInMillis() >= sr;
            if (passed) { // انتهى شروق اليوم: الإعلان التالي عن شروق الغد
                // The clone is needed because now is reused by the later loop iterations and must
                // not be shifted to tomorrow.
                Calendar tom = (Calendar) now.clone();
                tom.add(Calendar.DAY_OF_MONTH, 1);
                sr = PrayerTimes.sunrise(tom, lat, lng);
            }
            setRow(i, clock(sr), passed);
        }
    }

    /**
     * Converts a 24-hour time to 12-hour form with a morning or evening marker: hour 0 becomes 12
     * ص and hour 13 becomes 1 م.
     */
    private static String clock(long ms) {
        Calendar c = Calendar.getInstance(CAIRO);
        c.setTimeInMillis(ms);
        int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE);
        String mer = h < 12 ? "ص" : "م";
        h %= 12;
        if (h == 0) h = 12;
        // Minutes below ten get a leading ٠, so 6:05 shows two minute digits.
        return Num.ar(h) + ":" + (m < 10 ? "٠" : "") + Num.ar(m) + " " + mer;
    }

    private void setRow(int i, String t, boolean tomorrow) {
        // The key includes the day flag, so the same clock text moving from today to tomorrow
        // still triggers a rebuild.
        String key = t + (tomorrow ? "|غدا" : "|اليوم");
        if (key.equals(shown[i])) return;
        shown[i] = key;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(GOV[i]);
        sp.setSpan(new ForegroundColorSpan(Ui.fg(ctx, Ui.INK)), 0, sp.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append("   ");
        int s = sp.length();
        sp.append(t);
        sp.setSpan(new ForegroundColorSpan(Ui.fg(ctx, Ui.GOLD)), s, sp.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tomorrow) {
            sp.append(" بكرة");
            // The 5 characters counted back are exactly the appended suffix, a space plus four
            // letters, so only that suffix is styled.
            int s2 = sp.length() - 5;
            sp.setSpan(new ForegroundColorSpan(Ui.fg(ctx, Ui.MUTED)), s2, sp.length(),
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(
                    (int) (10.5f * getResources().getDisplayMetrics().scaledDensity)),
                    s2, sp.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        rows[i].setText(sp);
    }

    private static int cityIndex(String name) {
        // Linear search that returns the first matching index, or -1 when no city has that name.
        for (int i = 0; i < CityData.count(); i++) if (CityData.NAME[i].equals(name)) return i;
        return -1;
    }

    /** شمس مرسومة: دائرة وثمانية أشعة. */
    private static BitmapDrawable sunIcon(Context c, float sizeDp, int color) {
        // Clamped to at least 2px so a very small size still produces a valid bitmap.
        int px = Math.max(2, Ui.dp(c, sizeDp));
        Bitmap bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = px / 2f, cy = px / 2f, r = px * 0.20f;
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        cv.drawCircle(cx, cy, r, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(Math.max(1f, r * 0.34f));
        p.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < 8; i++) {
            double a = Math.toRadians(i * 45);
            // Rays run from 1.6r to 2.15r; at 40px, r is 8, so they span 12.8 to 17.2px from the
            // 20px centre and stay inside the bitmap.
            float r1 = r * 1.6f, r2 = r * 2.15f;
            cv.drawLine(cx + (float) Math.cos(a) * r1, cy + (float) Math.sin(a) * r1,
                    cx + (float) Math.cos(a) * r2, cy + (float) Math.sin(a) * r2, p);
        }
        return new BitmapDrawable(c.getResources(), bmp);
    }
}

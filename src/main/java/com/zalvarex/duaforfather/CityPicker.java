/*
 * Builds and shows a bottom-anchored dialog whose whole view tree is made in code: a header, a
 * device-location option, a search field and a scrollable city list. `show` is the only public
 * entry point. The rows are integer indices into CityData, held in one `shown` list that the
 * search watcher rebuilds in place and the adapter reads. Either choice dismisses the dialog
 * before calling back into Host; a city choice first stores the index through Place.setCity.
 * Highlighting of the current choice reads Place when the sheet or a row is built.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** City picker shown as a bottom-sheet dialog: a header, a
 *  "use my location" button, a search field and a filterable
 *  list of cities with their governorate under each name. */
public final class CityPicker {

    /** Host contract -- CityPicker calls back so the host decides
     *  what to refresh after a choice. */
    public interface Host {
        void onCityPicked();
        void onUseMyLocation();
    }

    private CityPicker() {}

    /**
     * Scales density-independent pixels by the display density and rounds, so at density 2.75 a
     * value of 16 becomes 44 pixels.
     */
    private static int dp(Activity c, float v) {
        return Math.round(v * c.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds the shared background for the sheet, the location row and the search field; the
     * colour passes through Ui.surface before use.
     */
    private static GradientDrawable rounded(int colour, float radiusDp,
                                            Activity c, boolean topOnly) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Ui.surface(c, colour));
        float r = dp(c, radiusDp);
        if (topOnly) {
            // GradientDrawable takes radii as x,y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so only the two top corners are rounded and the sheet
            // meets the screen's bottom edge square.
            g.setCornerRadii(new float[]{ r, r, r, r, 0, 0, 0, 0 });
        } else {
            g.setCornerRadius(r);
        }
        return g;
    }

    /**
     * Every call builds a new dialog and view tree; nothing is kept between calls, and the
     * listeners below capture c, host and dlg.
     */
    public static void show(final Activity c, final Host host) {
        final Dialog dlg = new Dialog(c);
        // The title feature has to be requested before setContentView, which is why this comes
        // first.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = dlg.getWindow();
        // getWindow can return null, in which case the sheet keeps the default window look and
        // placement.
        if (w != null) {
            // A transparent window lets the rounded sheet background show its corners instead of a
            // rectangular frame.
            w.setBackgroundDrawableResource(android.R.color.transparent);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.BOTTOM);
        }

        LinearLayout sheet = new LinearLayout(c);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        sheet.setBackground(rounded(Ui.CREAM, 26, c, true));
        sheet.setPadding(dp(c, 16), dp(c, 16), dp(c, 16), dp(c, 12));

        // Header
        TextView header = new TextView(c);
        header.setText("اختار المدينة");
        header.setTextSize(15);
        header.setTypeface(Fonts.semi(c));
        header.setTextColor(Ui.fg(c, Ui.GREEN));
        header.setGravity(Gravity.CENTER);
        sheet.addView(header, wrap());

        // "موقعي الحالي (تلقائي)" button
        LinearLayout locBtn = new LinearLayout(c);
        locBtn.setOrientation(LinearLayout.VERTICAL);
        locBtn.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        locBtn.setBackground(rounded(0xFFFFFFFF, 14, c, false));
        locBtn.setPadding(dp(c, 14), dp(c, 10), dp(c, 14), dp(c, 10));
        LinearLayout.LayoutParams locLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        locLp.topMargin = dp(c, 12);
        sheet.addView(locBtn, locLp);
        TextView locTitle = new TextView(c);
        locTitle.setText("موقعي الحالي (تلقائي)");
        locTitle.setTextSize(14);
        locTitle.setGravity(Gravity.END);
        // Highlighted when the device location is the active source.
        boolean onDevice = Place.usingDevice(c);
        locTitle.setTypeface(onDevice ? Fonts.semi(c) : Fonts.regular(c));
        locTitle.setTextColor(Ui.fg(c, onDevice ? Ui.GREEN : Ui.INK));
        locBtn.addView(locTitle);
        TextView locSub = new TextView(c);
        locSub.setText(onDevice
                ? "الأوقات محسوبة من مكان الموبايل دلوقتي"
                : "يستعمل مكان الموبايل لو الإذن متاح");
        locSub.setTextSize(10.5f);
        locSub.setGravity(Gravity.END);
        locSub.setTextColor(Ui.fg(c, Ui.MUTED));
        locBtn.addView(locSub);
        locBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Dismisses first, then hands control to the host; this path does not itself write
                // anything to Place.
                dlg.dismiss();
                host.onUseMyLocation();
            }
        });

        // Search input
        final EditText search = new EditText(c);
        search.setHint("دوّر على مدينة أو محافظة");
        search.setTextSize(13.5f);
        search.setTypeface(Fonts.regular(c));
        search.setTextColor(Ui.fg(c, Ui.INK));
        search.setHintTextColor(Ui.MUTED);
        search.setGravity(Gravity.END);
        search.setSingleLine(true);
        search.setBackground(rounded(0xFFFFFFFF, 14, c, false));
        search.setPadding(dp(c, 14), dp(c, 9), dp(c, 14), dp(c, 9));
        LinearLayout.LayoutParams sLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        sLp.topMargin = dp(c, 12);
        sheet.addView(search, sLp);

        // List of cities, filtered by the search text.
        final List<Integer> shown = new ArrayList<Integer>();
        // Starts with every index from 0 to count()-1, so the list opens unfiltered.
        for (int i = 0; i < CityData.count(); i++) shown.add(i);
        // Resource id 0 works because getView builds every row itself instead of inflating a
        // layout; conv is ignored, so each call makes a fresh row.
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(c, 0, shown) {
            @Override public View getView(int pos, View conv, ViewGroup parent) {
                int idx = getItem(pos);
                LinearLayout row = new LinearLayout(c);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                row.setPadding(dp(c, 14), dp(c, 9), dp(c, 14), dp(c, 9));
                // A city row is highlighted only in manual mode and only when its index equals the
                // stored city; while the device location is in use, no row is highlighted.
                boolean sel = !Place.usingDevice(c) && idx == Place.city(c);
                TextView counter = new TextView(c);
                counter.setText(CityData.name(idx));
                counter.setTextSize(14);
                counter.setGravity(Gravity.END);
                counter.setTypeface(sel ? Fonts.semi(c) : Fonts.regular(c));
                counter.setTextColor(Ui.fg(c, sel ? Ui.GREEN : Ui.INK));
                row.addView(counter);
                TextView sub = new TextView(c);
                // GOV is read with the same index as the name, so it needs at least count()
                // entries.
                sub.setText(CityData.GOV[idx]);
                sub.setTextSize(10.5f);
                sub.setGravity(Gravity.END);
                sub.setTextColor(Ui.fg(c, sel ? Ui.GOLD : Ui.MUTED));
                row.addView(sub);
                return row;
            }
        };
        ListView lv = new ListView(c);
        lv.setAdapter(adapter);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        lv.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams lvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(c, 320));
        lvLp.topMargin = dp(c, 12);
        sheet.addView(lv, lvLp);

        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int co, int a) {}
            @Override public void onTextChanged(CharSequence s, int st, int b, int co) {
                // Input made only of spaces trims to empty and shows every city again.
                String q = s == null ? "" : s.toString().trim();
                // The list is cleared and refilled in place because the adapter was built on this
                // same list object; assigning a new list would leave the adapter showing the old
                // one.
                shown.clear();
                for (int i = 0; i < CityData.count(); i++)
                    if (q.length() == 0 || CityData.matches(i, q)) shown.add(i);
                adapter.notifyDataSetChanged();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                // getItem maps the tapped position back to a city index, so filtering does not
                // shift the choice: if the filter leaves indices 4 and 9, tapping the second row
                // stores 9.
                Place.setCity(c, adapter.getItem(pos));
                dlg.dismiss();
                host.onCityPicked();
            }
        });

        dlg.setContentView(sheet);
        dlg.show();
    }

    /**
     * Full width, height fitted to content; used for the header.
     */
    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

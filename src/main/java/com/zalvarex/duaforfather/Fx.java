/*
 * Fetches Egyptian-pound exchange rates, keeps the last good result in shared preferences, and
 * formats the numbers for display with Arabic-Indic digits. fetchNow tries the main URL first and
 * uses the backup URL only when the main one gives no usable rate. It inverts each quote into EGP
 * per unit, wraps the list in a Snapshot stamped with the fetch time, and stores it. cached
 * rebuilds a Snapshot from that stored text without any network call. name supplies Arabic
 * currency names and falls back to the code itself.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

// FX rates, quoted as EGP per 1 unit of a currency.
// Primary source: exchangerate-api.com; backup: jsdelivr currency-api.
// The last successful fetch is cached in shared preferences.
public final class Fx {
    /**
     * Seven codes in a fixed order; each one has an entry in NAMES.
     */
    public static final String[] TOP = {"USD", "EUR", "SAR", "AED", "GBP", "KWD", "QAR"};
    private static final String URL_MAIN = "https://api.exchangerate-api.com/v4/latest/EGP";
    private static final String URL_BACKUP =
            "https://cdn.jsdelivr.net/npm/@fawazahmed0/currency-api@latest/v1/currencies/egp.json";
    private static final String PREFS_NAME = "fx_cache";

    /**
     * Arabic display names keyed by upper-case three-letter code; any code missing here is shown
     * as the code itself by name().
     */
    private static final Map<String, String> NAMES = new HashMap<>();
    static {
        NAMES.put("USD", "الدولار الأمريكي");
        NAMES.put("EUR", "اليورو");
        NAMES.put("SAR", "الريال السعودي");
        NAMES.put("AED", "الدرهم الإماراتي");
        NAMES.put("GBP", "الجنيه الإسترليني");
        NAMES.put("KWD", "الدينار الكويتي");
        NAMES.put("QAR", "الريال القطري");
        NAMES.put("BHD", "الدينار البحريني");
        NAMES.put("OMR", "الريال العماني");
        NAMES.put("JOD", "الدينار الأردني");
        NAMES.put("IQD", "الدينار العراقي");
        NAMES.put("LBP", "الجنيه اللبناني");
        NAMES.put("SYP", "الليرة السورية");
        NAMES.put("YER", "الريال اليمني");
        NAMES.put("SDG", "الجنيه السوداني");
        NAMES.put("LYD", "الدينار الليبي");
        NAMES.put("TND", "الدينار التونسي");
        NAMES.put("DZD", "الدينار الجزائري");
        NAMES.put("MAD", "الدرهم المغربي");
        NAMES.put("MRU", "الأوقية الموريتانية");
        NAMES.put("TRY", "الليرة التركية");
        NAMES.put("CHF", "الفرنك السويسري");
        NAMES.put("JPY", "الين الياباني");
        NAMES.put("CNY", "اليوان الصيني");
        NAMES.put("INR", "الروبية الهندية");
        NAMES.put("PKR", "الروبية الباكستانية");
        NAMES.put("CAD", "الدولار الكندي");
        NAMES.put("AUD", "الدولار الأسترالي");
        NAMES.put("NZD", "الدولار النيوزيلندي");
        NAMES.put("SEK", "الكرونة السويدية");
        NAMES.put("NOK", "الكرونة النرويجية");
        NAMES.put("DKK", "الكرونة الدنماركية");
        NAMES.put("RUB", "الروبل الروسي");
        NAMES.put("ZAR", "الراند الجنوب أفريقي");
        NAMES.put("BRL", "الريال البرازيلي");
        NAMES.put("MYR", "الرينغيت الماليزي");
        NAMES.put("IDR", "الروبية الإندونيسية");
        NAMES.put("THB", "البات التايلاندي");
        NAMES.put("KRW", "الوون الكوري");
        NAMES.put("HKD", "دولار هونغ كونغ");
        NAMES.put("SGD", "الدولار السنغافوري");
    }

    public static String name(String code) {
        String n = NAMES.get(code);
        return n != null ? n : code;
    }

    public static final class Rate {
        public final String code;
        public final String name;
        public final double egpPerUnit; // how many EGP for one unit
        public final double perEgp;     // how many units one EGP buys

        /**
         * perEgp is the inverse of egpPerUnit, so 50 EGP per unit gives 0.02 units per EGP; a zero
         * rate yields 0 rather than the Infinity a double division would give.
         */
        Rate(String code, String name, double egpPerUnit) {
            this.code = code;
            this.name = name;
            this.egpPerUnit = egpPerUnit;
            this.perEgp = egpPerUnit != 0 ? 1 / egpPerUnit : 0;
        }
    }

    public static final class Snapshot {
        public final List<Rate> rates;
        public final String date;
        /**
         * Wall-clock milliseconds of the fetch; 0 when nothing has been cached yet.
         */
        public final long at;

        Snapshot(List<Rate> rates, String date, long at) {
            this.rates = rates;
            this.date = date;
            this.at = at;
        }
    }

    private Fx() {
    }

    // Formats a number with two decimals (four for tiny amounts) in Arabic-Indic digits.
    public static String money(double value) {
        // Locale.US guarantees ASCII digits and a '.' separator, so every character can index the
        // digit table below. Values under one hundredth keep four decimals: 0.005 becomes
        // "0.0050", then "٠٫٠٠٥٠", while 48.5 becomes "٤٨٫٥٠".
        String text = value > 0 && value < 0.01
                ? String.format(Locale.US, "%.4f", value)
                : String.format(Locale.US, "%.2f", value);
        int dot = text.indexOf('.');
        String intPart = dot < 0 ? text : text.substring(0, dot);
        String fracPart = dot < 0 ? "" : text.substring(dot + 1);
        final char[] arabic = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) out.append(arabic[intPart.charAt(i) - '0']);
        if (fracPart.length() > 0) {
            // The Arabic decimal separator replaces the ASCII dot.
            out.append('٫');
            for (int i = 0; i < fracPart.length(); i++) out.append(arabic[fracPart.charAt(i) - '0']);
        }
        return out.toString();
    }

    // Converts the digits of a feed date to Arabic-Indic digits and '-' to '/'.
    public static String dateText(String date) {
        final char[] arabic = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < date.length(); i++) {
            char c = date.charAt(i);
            // For example "12-3" becomes "١٢/٣"; any other character is copied unchanged.
            if (c >= '0' && c <= '9') out.append(arabic[c - '0']);
            else if (c == '-') out.append('/');
            else out.append(c);
        }
        return out.toString();
    }

    public static Snapshot cached(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        List<Rate> rates = new ArrayList<>();
        // An empty or missing cache splits into one empty line, which has fewer than two fields
        // and is skipped, so the result is an empty rate list with date "" and at 0.
        for (String line : data.split("\n")) {
            String[] parts = line.split("\t");
            if (parts.length < 2) continue;
            try {
                // Any line whose number fails to parse is dropped silently, so the rest of the
                // cache still loads.
                rates.add(new Rate(parts[0], name(parts[0]), Double.parseDouble(parts[1])));
            } catch (Exception ignored) {
            }
        }
        return new Snapshot(rates, sp.getString("date", ""), sp.getLong("at", 0));
    }

    private static void store(Context context, Snapshot snapshot) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < snapshot.rates.size(); i++) {
            if (i > 0) data.append('\n');
            // Writes one "CODE\tvalue" line per rate. The double is written with Double.toString,
            // which Double.parseDouble in cached reads back exactly.
            data.append(snapshot.rates.get(i).code).append('\t').append(snapshot.rates.get(i).egpPerUnit);
        }
        // apply() saves in the background and does not report failure.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("data", data.toString())
                .putString("date", snapshot.date)
                .putLong("at", snapshot.at)
                .apply();
    }

    private static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Server.at(url)).openConnection();
            // Connect and read each wait at most four seconds, so a dead source costs at most
            // about eight seconds before the backup is tried.
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);
            conn.setRequestProperty("User-Agent", "duaforfather");
            // Any status other than 200 counts as failure, the same as a thrown exception; callers
            // only ever see a body or null.
            if (conn.getResponseCode() != 200) return null;
            StringBuilder sb = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = r.readLine()) != null) sb.append(line);
            r.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is released on every path, including the early null return.
            if (conn != null) conn.disconnect();
        }
    }

    // Fetches fresh rates (call off the UI thread); null means everything failed.
    public static Snapshot fetchNow(Context context) {
        List<Rate> rates = new ArrayList<>();
        String date = "";

        String json = get(URL_MAIN);
        if (json != null) {
            try {
                JSONObject o = new JSONObject(json);
                date = o.optString("date", "");
                // The main feed gives units of each currency per 1 EGP, so 1 / per turns a quote
                // of 0.02 into 50 EGP per unit. Missing, zero or negative quotes are skipped to
                // avoid dividing by them.
                JSONObject r = o.optJSONObject("rates");
                if (r != null) {
                    Iterator<String> it = r.keys();
                    while (it.hasNext()) {
                        String code = it.next();
                        double per = r.optDouble(code, 0);
                        if (per > 0) rates.add(new Rate(code, name(code), 1 / per));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The backup is tried only when the main source failed or gave no positive rate; its date
        // then replaces any date taken from the main source.
        if (rates.isEmpty()) {
            json = get(URL_BACKUP);
            if (json != null) {
                try {
                    JSONObject o = new JSONObject(json);
                    date = o.optString("date", "");
                    // The backup nests its quotes under a lower-case "egp" object, also keyed in
                    // lower case.
                    JSONObject r = o.optJSONObject("egp");
                    if (r != null) {
                        Iterator<String> it = r.keys();
                        while (it.hasNext()) {
                            // Codes are stored in upper case so they match NAMES and the codes
                            // from the main feed. The lower-case form is used for the lookup
                            // below.
                            String code = it.next().toUpperCase(Locale.US);
                            if (code.length() != 3) continue; // only three-letter currency codes
                            double per = r.optDouble(code.toLowerCase(Locale.US), 0);
                            if (per > 0) rates.add(new Rate(code, name(code), 1 / per));
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // When both sources fail, nothing is stored, so the previous cache stays in place.
        if (rates.isEmpty()) return null;
        Snapshot snapshot = new Snapshot(rates, date, System.currentTimeMillis());
        store(context, snapshot);
        return snapshot;
    }

    /**
     * Linear scan with an exact, case-sensitive code match; returns null when the code is absent.
     */
    public static Rate find(Snapshot snapshot, String code) {
        for (int i = 0; i < snapshot.rates.size(); i++) {
            if (snapshot.rates.get(i).code.equals(code)) return snapshot.rates.get(i);
        }
        return null;
    }
}

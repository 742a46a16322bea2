/*
 * Fetches current and one-day weather for three fixed cities from the Open-Meteo forecast API and
 * keeps the latest result per city in SharedPreferences. fetch builds the request URL from the
 * parallel CITY, LAT and LON arrays, parses the JSON into a Snapshot, saves it with store and
 * returns it. cached rebuilds the same Snapshot from the stored keys without network access. Every
 * method addresses a city by its index, so the three arrays must keep the same length and order.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/** أجواء مباشرة للقاهرة والمنصورة وأسيوط عبر Open-Meteo (بدون مفتاح أو حساب). */
public final class Weather {

    /**
     * Display names indexed by city. LAT and LON hold the matching coordinates at the same index,
     * and count() reports this array's length, so adding a city means extending all three arrays
     * together.
     */
    public static final String[] CITY = {"القاهرة", "المنصورة", "أسيوط"};
    private static final String[] LAT = {"30.0443", "31.0364", "27.1809"};
    private static final String[] LON = {"31.2357", "31.3809", "31.1837"};

    public static int count() {
        return CITY.length;
    }

    /**
     * An index outside 0..count()-1 throws ArrayIndexOutOfBoundsException here, which fetch
     * catches and turns into null. forecast_days=1 limits the daily arrays to today, so fetch only
     * reads element 0 of each.
     */
    private static String url(int city) {
        return "https://api.open-meteo.com/v1/forecast"
                + "?latitude=" + LAT[city] + "&longitude=" + LON[city]
                + "&current=temperature_2m%2Cweather_code%2Cis_day"
                + "&hourly=weather_code"
                + "&daily=temperature_2m_max%2Ctemperature_2m_min%2Cprecipitation_probability_max"
                + "&timezone=Africa%2FCairo&forecast_days=1";
    }

    private Weather() {}

    private static final String PREFS_NAME = "weather_cache";

    /**
     * Immutable result of one fetch. at is the device's wall-clock millis at fetch time, which
     * callers use to judge staleness; updated is the API's own time string.
     */
    public static final class Snapshot {
        public final double now;
        public final int nowCode;
        public final boolean day;
        public final double max;
        public final double min;
        public final int dayCode;
        public final int nightCode;
        public final int rainChance;
        public final String updated;
        public final long at;

        Snapshot(double now, int nowCode, boolean day, double max, double min,
                 int dayCode, int nightCode, int rainChance, String updated, long at) {
            this.now = now;
            this.nowCode = nowCode;
            this.day = day;
            this.max = max;
            this.min = min;
            this.dayCode = dayCode;
            this.nightCode = nightCode;
            this.rainChance = rainChance;
            this.updated = updated;
            this.at = at;
        }
    }

    /**
     * Keys carry a per-city prefix, so city 1 reads "c1_now", "c1_max" and so on. Only the "now"
     * key decides whether an entry exists, so a partial entry still yields a Snapshot built from
     * the defaults shown. The doubles come back from floats and carry float precision.
     */
    public static Snapshot cached(Context ctx, int city) {
        SharedPreferences p = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String k = "c" + city + "_";
        if (!p.contains(k + "now")) return null;
        return new Snapshot(p.getFloat(k + "now", 0f),
                p.getInt(k + "nowCode", 0),
                p.getBoolean(k + "day", true),
                p.getFloat(k + "max", 0f),
                p.getFloat(k + "min", 0f),
                p.getInt(k + "dayCode", 0),
                p.getInt(k + "nightCode", 0),
                p.getInt(k + "rain", 0),
                p.getString(k + "updated", ""),
                p.getLong(k + "at", 0L));
    }

    /**
     * Writes every field under the same "c<city>_" prefix that cached reads, so the key names in
     * both methods must stay in step. Doubles are narrowed to float because SharedPreferences has
     * no double type.
     */
    private static void store(Context ctx, int city, Snapshot s) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putFloat("c" + city + "_now", (float) s.now)
                .putInt("c" + city + "_nowCode", s.nowCode)
                .putBoolean("c" + city + "_day", s.day)
                .putFloat("c" + city + "_max", (float) s.max)
                .putFloat("c" + city + "_min", (float) s.min)
                .putInt("c" + city + "_dayCode", s.dayCode)
                .putInt("c" + city + "_nightCode", s.nightCode)
                .putInt("c" + city + "_rain", s.rainChance)
                .putString("c" + city + "_updated", s.updated)
                .putLong("c" + city + "_at", s.at)
                .apply();
    }

    /** يجلب بطلب واحد شبكات ويخزّن. يُرجع null عند الفشل. */
    public static Snapshot fetch(Context ctx, int city) {
        // Declared outside the try so that finally can disconnect even when a later step throws.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Server.at(url(city))).openConnection();
            // Connect and read each allow 4 seconds, so one city can block the caller for several
            // seconds. Network calls throw on Android's main thread, so this must run off it.
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);
            conn.setRequestProperty("User-Agent", "duaforfather");
            // A non-200 status returns null without touching the cache, so the previous snapshot
            // stays readable through cached.
            if (conn.getResponseCode() != 200) return null;

            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) sb.append(line);
            br.close();

            JSONObject r = new JSONObject(sb.toString());
            // current and daily are required, and getJSONObject throws when either is missing,
            // which ends in null. hourly is optional and only refines the day and night codes.
            JSONObject cur = r.getJSONObject("current");
            JSONObject day = r.getJSONObject("daily");
            JSONObject hour = r.optJSONObject("hourly");

            double now = cur.optDouble("temperature_2m", 0);
            int nowCode = cur.optInt("weather_code", 0);
            boolean isDay = cur.optInt("is_day", 1) == 1;
            String updated = cur.optString("time", "");

            JSONArray mx = day.optJSONArray("temperature_2m_max");
            JSONArray mn = day.optJSONArray("temperature_2m_min");
            JSONArray rn = day.optJSONArray("precipitation_probability_max");
            // Missing arrays or elements fall back to 0, so a 0 here can mean absent data as well
            // as a real reading.
            double mxv = mx == null ? 0 : mx.optDouble(0, 0);
            double mnv = mn == null ? 0 : mn.optDouble(0, 0);
            int rainv = rn == null ? 0 : rn.optInt(0, 0);

            // رمز الساعة 13 للنهار والساعة 21 لليل، وإلا رمز الحالة الحالية
            int dayCode = nowCode;
            int nightCode = nowCode;
            JSONArray hc = hour == null ? null : hour.optJSONArray("weather_code");
            // The length checks keep the indexes in range. With fewer than 14 entries both codes
            // stay at nowCode; with 14 to 21 entries only dayCode comes from the hourly data.
            if (hc != null) {
                if (hc.length() > 13) dayCode = hc.optInt(13, nowCode);
                if (hc.length() > 21) nightCode = hc.optInt(21, nowCode);
            }

            // at uses the device clock rather than the API time, so staleness is measured against
            // local time.
            Snapshot s = new Snapshot(now, nowCode, isDay, mxv, mnv, dayCode, nightCode,
                    rainv, updated, System.currentTimeMillis());
            store(ctx, city, s);
            return s;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** رمز WMO إلى حالة جوية عربية. */
    public static String sky(int code) {
        // Codes are tested in order. Any unmatched value, such as 4 or 100, falls through to the
        // generic cloudy label at the end.
        if (code == 0) return "صافي";
        if (code == 1) return "صافي غالبا";
        if (code == 2) return "غيوم متفرقة";
        if (code == 3) return "غائم";
        if (code == 45 || code == 48) return "شبورة";
        if (code >= 51 && code <= 55) return "رش خفيف";
        if (code == 56 || code == 57) return "رش متجمد";
        if (code >= 61 && code <= 65) return "مطر";
        if (code == 66 || code == 67) return "مطر متجمد";
        if (code >= 71 && code <= 75) return "ثلج";
        if (code == 77) return "حبيبات ثلج";
        if (code >= 80 && code <= 82) return "زخات مطر";
        if (code == 85 || code == 86) return "زخات ثلج";
        if (code == 95) return "عاصفة رعدية";
        if (code == 96 || code == 99) return "عاصفة مع برد";
        return "غيوم";
    }
}

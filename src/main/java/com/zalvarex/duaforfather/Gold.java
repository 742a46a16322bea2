/*
 * Fetches gold prices as JSON over HTTP and keeps the last good result in SharedPreferences.
 * fetchNow stores a snapshot only after parsing succeeds and a positive 21k price is present, and
 * it returns null on every failure path. cached rebuilds a snapshot from those preferences with
 * the same 21k-price rule.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Reads live gold prices from the GoldSakr API and caches the last result.
 */
public final class Gold {
    private Gold() {}

    private static final String URL_PRICES = "https://goldsakr.com/api/prices";
    private static final String PREFS_NAME = "gold_cache";

    /** A complete price snapshot. */
    public static final class Snapshot {
        public final double g24;
        public final double g21;
        public final double g18;
        public final double pound;
        public final String updatedAt;
        public final String source;
        /**
         * The time the snapshot was fetched, in milliseconds since the epoch, taken from the
         * device clock. updatedAt is the string the server reported.
         */
        public final long at;

        Snapshot(double g24, double g21, double g18, double pound, String updatedAt, String source, long at) {
            this.g24 = g24;
            this.g21 = g21;
            this.g18 = g18;
            this.pound = pound;
            this.updatedAt = updatedAt;
            this.source = source;
            this.at = at;
        }
    }

    /** Last saved snapshot, or null if none with a 21k price was stored. */
    public static Snapshot cached(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Prices are stored as floats, so cached values have less precision than freshly fetched
        // doubles. A missing key reads as 0, which counts as no cache.
        double g21 = prefs.getFloat("g21", 0f);
        if (g21 <= 0) return null;
        return new Snapshot(
                prefs.getFloat("g24", 0f),
                g21,
                prefs.getFloat("g18", 0f),
                prefs.getFloat("pound", 0f),
                prefs.getString("updated", ""),
                prefs.getString("source", ""),
                prefs.getLong("at", 0L));
    }

    private static void store(Context c, Snapshot snapshot) {
        // apply() writes asynchronously, so a cached call made immediately afterwards reads from
        // the in-memory preferences.
        c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putFloat("g24", (float) snapshot.g24)
                .putFloat("g21", (float) snapshot.g21)
                .putFloat("g18", (float) snapshot.g18)
                .putFloat("pound", (float) snapshot.pound)
                .putString("updated", snapshot.updatedAt)
                .putString("source", snapshot.source)
                .putLong("at", snapshot.at)
                .apply();
    }

    /** Blocking network fetch. Never call it from the main thread. */
    public static Snapshot fetchNow(Context c) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Server.at(URL_PRICES)).openConnection();
            // Each timeout is 4 s, which bounds the connect step and each read.
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            connection.setRequestProperty("User-Agent", "duaforfather");
            // Any status other than 200, including redirects, is treated as a failure.
            if (connection.getResponseCode() != 200) return null;

            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) body.append(line);
            reader.close();

            JSONObject root = new JSONObject(body.toString());
            // The body must contain "ok": true and a "prices" object before any price is read.
            if (!root.optBoolean("ok", false)) return null;
            JSONObject prices = root.optJSONObject("prices");
            if (prices == null) return null;

            double g24 = price(prices, "24");
            double g21 = price(prices, "21");
            double g18 = price(prices, "18");
            double pound = price(prices, "pound");
            // Only the 21k price is required. The 24k, 18k and pound prices may be 0 if the server
            // left them out.
            if (g21 <= 0) return null;

            Snapshot snapshot = new Snapshot(
                    g24, g21, g18, pound,
                    root.optString("updated_at", ""),
                    root.optString("source", "GoldSakr"),
                    System.currentTimeMillis());
            store(c, snapshot);
            return snapshot;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure, so the connection is released in both cases.
            if (connection != null) connection.disconnect();
        }
    }

    private static double price(JSONObject group, String karat) {
        JSONObject item = group.optJSONObject(karat);
        if (item == null) return 0;
        double sell = item.optDouble("sell", 0);
        // The sell price is preferred. For example, {"sell":0,"buy":3500} yields 3500, and an item
        // with neither field yields 0.
        return sell > 0 ? sell : item.optDouble("buy", 0);
    }
}

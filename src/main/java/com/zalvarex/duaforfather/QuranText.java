/*
 * Returns one ayah by reading that surah's asset file (surah()) and taking the text after the
 * first pipe of the line with the requested number; basmala() is the same lookup for surah 1,
 * ayah 1. Any failure yields "" rather than an exception.
 */
package com.zalvarex.duaforfather;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the Quran text from assets (assets/quran/NNN.txt, pipe-delimited "ayah|text",
 * one file per surah).
 */
public final class QuranText {

    private QuranText() {
    }

    /** Single ayah text (asset files are named by 3-digit surah numbers). Empty on failure. */
    public static String ayah(android.content.Context c, int sura, int aya) {
        // Matches on the trimmed number, so " 7" matches aya 7, but "07" does not.
        String t = surah(c, "quran/", sura).get(String.valueOf(aya));
        // Null for a missing file, a read error, or an ayah number not present in the file.
        return t == null ? "" : t;
    }

    /**
     * Every ayah of one surah's file in file order, its trimmed number to its text; empty on
     * failure. Tafsir reads its "tafsir/" files, laid out alike, through it too.
     */
    static Map<String, String> surah(android.content.Context c, String dir, int sura) {
        Map<String, String> out = new LinkedHashMap<>();
        // For example, sura 2 gives "quran/002.txt"; Locale.ROOT keeps the digits ASCII.
        String path = dir + String.format(Locale.ROOT, "%03d", sura) + ".txt";
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(c.getAssets().open(path), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                int p = line.indexOf('|');
                // Skips lines with no pipe (p == -1) or an empty number field (p == 0).
                if (p <= 0) continue;
                // Everything after the first pipe is the text, so any later pipes stay part of it.
                String t = line.substring(p + 1);
                // Drop a leading byte-order mark.
                if (t.length() > 0 && t.charAt(0) == '\ufeff') t = t.substring(1);
                // The first line with a number wins.
                out.putIfAbsent(line.substring(0, p).trim(), t.trim());
            }
            br.close();
        } catch (Exception ignored) {
        }
        return out;
    }

    /** Basmala phrase (surah 1, ayah 1). */
    public static String basmala(android.content.Context c) {
        return ayah(c, 1, 1);
    }
}

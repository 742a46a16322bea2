/*
 * Downloads a remote video into the app's cache directory and hands back the local file, so repeat
 * plays can read it without the network. cached() looks up an existing file without any network
 * access, while fetch() runs download() on a new thread and posts the result to the main thread.
 * Both derive the same path from the trimmed URL through file() and sha1(). download() writes into
 * a sibling .part file and renames it only when complete, so cached() does not pick up partial
 * data.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads a remote mp4 once and keeps it on-device, so later plays are
 * instant + offline. Files live under {@code cacheDir/remote_videos/} keyed by a
 * SHA-1 of the URL. No third-party dependency: plain HttpURLConnection.
 */
public final class VideoCache {
    private VideoCache() {}

    /** Reject any single download larger than this. */
    private static final long MAX_BYTES = 300L * 1024 * 1024;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Cb {
        void onDone(File file);                       // null on failure
    }

    /** Returns the locally-cached file if it already exists and is non-trivial, else null. */
    public static File cached(Context c, String url) {
        if (url == null || url.trim().length() == 0) return null;
        File f = file(c, url.trim());
        // Files of 1000 bytes or less count as absent, matching the size check that download()
        // applies.
        return (f.exists() && f.length() > 1000) ? f : null;
    }

    /**
     * Downloads {@code url} in the background and calls back on the main thread with
     * the local file, or null on any error.
     */
    public static void fetch(Context c, final String url, final Cb cb) {
        // Only the application context is captured by the background thread.
        final Context app = c.getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                final File out = download(app, url.trim());
                // The callback runs on the main looper, with the file on success or null on
                // failure.
                MAIN.post(new Runnable() {
                    public void run() {
                        cb.onDone(out);
                    }
                });
            }
        }).start();
    }

    private static File download(Context c, String url) {
        File dest = file(c, url);
        File part = new File(dest.getAbsolutePath() + ".part");
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "duaforfather");
            // Any status other than 200 yields null; redirects are followed first, so the final
            // response's code is the one checked.
            if (conn.getResponseCode() != 200) return null;
            // getContentLength() returns -1 when the server sends no length, which passes this
            // check; the running total below then enforces the cap.
            long len = conn.getContentLength();
            if (len > MAX_BYTES) return null;
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buf = new byte[64 * 1024];
            long total = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                total += n;
                if (total > MAX_BYTES) {            // safety: abort oversized downloads
                    out.close();
                    part.delete();
                    return null;
                }
                out.write(buf, 0, n);
            }
            out.close();
            out = null;
            in.close();
            in = null;
            // A result of 1000 bytes or less is discarded, the same threshold cached() uses.
            if (part.length() <= 1000) {             // not a real video
                part.delete();
                return null;
            }
            // An older file at the destination is removed before the rename; if the rename fails,
            // the result is null.
            if (dest.exists()) dest.delete();
            return part.renameTo(dest) ? dest : null;
        } catch (Exception e) {
            try {
                if (part.exists()) part.delete();
            } catch (Exception ignore) {
            }
            return null;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignore) {
            }
            try {
                if (in != null) in.close();
            } catch (Exception ignore) {
            }
            if (conn != null) conn.disconnect();
        }
    }

    private static File file(Context c, String url) {
        File dir = new File(c.getCacheDir(), "remote_videos");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, sha1(url) + ".mp4");
    }

    private static String sha1(String s) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-1");
            byte[] b = d.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                int v = x & 0xff;
                // Pads values below 16 so each byte gives two hex characters (0x0a gives "0a"), 40
                // characters in all.
                if (v < 16) sb.append('0');
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            // Fallback name used if SHA-1 or UTF-8 is unavailable; it is still the same for the
            // same URL.
            return "v" + Math.abs(s.hashCode());
        }
    }
}

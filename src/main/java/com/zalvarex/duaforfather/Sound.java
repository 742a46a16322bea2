/*
 * Plays bundled audio assets one at a time through a single static MediaPlayer and remembers the
 * asset name it started. toggle stops any current track, copies the asset to a cache file through
 * cache, and starts it; calling toggle again with the same name stops it instead. Callers use
 * isPlaying to tell whether a given asset is the one sounding.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Tiny shared player for bundled audio assets — one track at a
 *  time, each asset copied to the cache once and played from there. */
public final class Sound {

    private static MediaPlayer player;
    private static String playing;
    /** The onEnd of the track in player, run when toggle stops it for another asset. */
    private static Runnable ending;

    private Sound() {}

    /**
     * True only when this asset was the last one started and the player still reports that it is
     * playing, so a finished or failed track reads false.
     */
    public static boolean isPlaying(String asset) {
        return player != null && playing != null
                && playing.equals(asset)
                && safe(player);
    }

    private static boolean safe(MediaPlayer p) {
        // isPlaying can throw on a released or errored player; treating that as not playing keeps
        // callers from crashing.
        try { return p.isPlaying(); } catch (Exception e) { return false; }
    }

    public static void stop() {
        if (player != null) {
            try { player.stop(); } catch (Exception ignored) {}
            try { player.release(); } catch (Exception ignored) {}
            player = null;
        }
        playing = null;
    }

    /** Play — or, if this asset is already playing, stop it. onEnd
     *  runs when a track is stopped here or finishes on its own. */
    public static void toggle(Context c, final String asset,
                              final Runnable onEnd) {
        if (isPlaying(asset)) {
            stop();
            if (onEnd != null) onEnd.run();
            return;
        }
        Runnable before = player != null ? ending : null;
        stop();
        if (before != null) before.run();
        MediaPlayer p = null;
        try {
            p = new MediaPlayer();
            p.setDataSource(cache(c, asset).getAbsolutePath());
            // prepare is synchronous, so it works on the file that cache has already finished
            // writing.
            p.prepare();
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    stop();
                    if (onEnd != null) onEnd.run();
                }
            });
            p.start();
            // The fields are set only after start succeeds. A failure anywhere above goes to the
            // catch, which releases the new player and whose stop leaves both fields cleared.
            player = p;
            playing = asset;
            ending = onEnd;
        } catch (Exception e) {
            if (p != null) p.release();
            stop();
        }
    }

    private static File cache(Context c, String asset) throws Exception {
        File dir = new File(c.getCacheDir(), "kids");
        if (!dir.exists()) dir.mkdirs();
        // Slashes are flattened so nested assets share one folder, e.g. "a/b.mp3" becomes
        // "a_b.mp3".
        File f = new File(dir, asset.replace('/', '_'));
        // A cached file of 1000 bytes or less is copied again from the assets.
        if (f.exists() && f.length() > 1000) return f;
        // A copy that fails partway is closed and deleted, so no partial file is played later.
        try (InputStream in = c.getAssets().open(asset); FileOutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[16 * 1024];
            int r;
            while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
        } catch (Exception e) {
            f.delete();
            throw e;
        }
        return f;
    }
}

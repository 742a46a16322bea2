/*
 * Plays one raw sound as an alarm, for the adhan when its service could not start.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.media.MediaPlayer;

public final class AlertPlayer {
    private AlertPlayer() {}

    private static MediaPlayer player;

    public static synchronized boolean play(Context c, int rawRes) {
        stop();
        player = MediaPlayer.create(c.getApplicationContext(), rawRes);
        if (player == null) return false;
        player.setOnCompletionListener(m -> stop());
        player.start();
        return true;
    }

    public static synchronized boolean isPlaying() { return player != null; }

    private static synchronized void stop() {
        if (player != null) player.release();
        player = null;
    }
}

/*
 * A foreground service that plays the adhan's dua recording with its notification on screen, so
 * the sound runs to its end even when the app is closed.
 */
package com.zalvarex.duaforfather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class AdhanService extends Service {

    private MediaPlayer player;

    /** Starts the service for a recording; false when there is none or the start is refused. */
    public static boolean play(Context c, int adhanRes, int prayer, int adhanAlert, int itemIndex) {
        if (adhanRes == 0) return false;
        Intent i = new Intent(c, AdhanService.class).putExtra("res", adhanRes)
                .putExtra("prayer", prayer).putExtra("list", adhanAlert).putExtra("dua", itemIndex);
        try {
            return c.startForegroundService(i) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        int prayer = intent.getIntExtra("prayer", 0);
        startForeground(1000 + prayer, AlarmReceiver.adhanNotification(this, prayer,
                intent.getIntExtra("list", 0), intent.getIntExtra("dua", 0), true, false));
        if (player != null) player.release();
        player = MediaPlayer.create(this, intent.getIntExtra("res", 0));
        if (player == null) {
            stopSelf();
        } else {
            player.setOnCompletionListener(m -> stopSelf());
            player.start();
        }
        return START_NOT_STICKY;
    }

    @Override public void onDestroy() {
        if (player != null) player.release();
        player = null;
        stopForeground(STOP_FOREGROUND_DETACH);
    }

    @Override public IBinder onBind(Intent intent) { return null; }
}

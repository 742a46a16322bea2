/*
 * Streams one radio station at a time through a MediaPlayer owned by the service, driven only by
 * start intents: play() and stopAll() send A_PLAY or A_STOP to onStartCommand. A play intent for
 * the already loaded URL toggles pause and resume; a different URL tears down the old player,
 * prepares a new one asynchronously, and playback begins in onPrepared once audio focus is
 * granted. Every state change is written to the static volatile fields so other code can poll
 * them, and post() then refreshes the foreground notification. A partial wake lock is acquired
 * when playback starts and released on pause, error, completion or teardown.
 */
package com.zalvarex.duaforfather;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * Background streamer for Quran stations. A foreground service keeps playback running
 * with the screen off or the app closed; its notification opens {@link QuranActivity}
 * and offers a stop action.
 *
 * One station plays at a time.
 */
public class QuranService extends Service {

    /**
     * Player states; active() counts LOADING, PLAYING and PAUSED as a session in progress, while
     * IDLE and FAILED do not.
     */
    public static final int IDLE = 0, LOADING = 1, PLAYING = 2, PAUSED = 3, FAILED = 4;

    // Live playback state, readable from outside the service.
    public static volatile int state = IDLE;
    /**
     * Key and display name of the current station; never null because safe() maps missing extras
     * to "", and shutdown() clears both.
     */
    public static volatile String curKey = "";
    public static volatile String curName = "";

    /**
     * Intent actions handled by onStartCommand; the E_* names are the extras play() fills from a
     * Station.
     */
    public static final String A_PLAY = "com.zalvarex.duaforfather.quran.PLAY";
    public static final String A_STOP = "com.zalvarex.duaforfather.quran.STOP";
    public static final String E_KEY = "key";
    public static final String E_NAME = "name";
    public static final String E_URL = "url";

    private static final String CHANNEL = "quran_play";
    /**
     * A single fixed id, so each post() replaces the previous notification instead of adding
     * another.
     */
    private static final int NOTE_ID = 7;

    private MediaPlayer mp;
    /**
     * Stream URL the current player was built for; start() compares against it to tell a
     * pause/resume toggle from a station change.
     */
    private String url = "";
    private AudioManager am;
    private AudioManager.OnAudioFocusChangeListener focus;
    private PowerManager.WakeLock wake;

    public static boolean active() {
        return state == PLAYING || state == LOADING || state == PAUSED;
    }

    public static void play(Context c, QuranStreams.Station s) {
        Intent i = new Intent(c, QuranService.class);
        i.setAction(A_PLAY);
        i.putExtra(E_KEY, s.key);
        i.putExtra(E_NAME, s.name);
        i.putExtra(E_URL, Server.at(s.url));
        c.startService(i);
    }

    public static void stopAll(Context c) {
        Intent i = new Intent(c, QuranService.class);
        i.setAction(A_STOP);
        c.startService(i);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields no action, so the method falls through and returns without touching
        // playback.
        String action = intent == null ? null : intent.getAction();
        if (A_STOP.equals(action)) {
            shutdown();
            return START_NOT_STICKY;
        }
        if (A_PLAY.equals(action) && intent != null) {
            // curKey and curName are overwritten before start() runs, even when the URL is empty
            // and start() returns early.
            curKey = safe(intent.getStringExtra(E_KEY));
            curName = safe(intent.getStringExtra(E_NAME));
            start(safe(intent.getStringExtra(E_URL)));
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // resume the stream.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service only through start intents and the
        // static fields.
        return null;
    }

    private void start(String station) {
        ensureChannel();
        // An empty URL changes nothing except making sure the channel exists.
        if (station.length() == 0) {
            return;
        }
        // Same station already loaded — just toggle pause/resume without re-buffering.
        // A failed station is prepared afresh below; one still loading keeps loading.
        if (mp != null && station.equals(url) && state != FAILED) {
            if (state == PLAYING) {
                pause();
            } else if (state != LOADING) {
                resume();
            }
            return;
        }
        // Frees any previous player before building the new one, so at most one MediaPlayer exists
        // at a time.
        release();
        url = station;
        state = LOADING;
        // Posting before preparation puts the service in the foreground at once, showing the
        // loading text while buffering.
        post();

        mp = new MediaPlayer();
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // Runs after buffering; if focus is refused the player stays prepared but PAUSED, so a
        // later play of the same URL goes through resume() without re-preparing.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer p) {
                if (!requestFocus()) {
                    QuranService.state = PAUSED;
                    post();
                    return;
                }
                p.start();
                QuranService.state = PLAYING;
                wake(true);
                post();
            }
        });
        // Returning true marks the error as handled, so the completion listener is not called for
        // it as well.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer p, int what, int extra) {
                QuranService.state = FAILED;
                wake(false);
                post();
                return true;
            }
        });
        // When the stream ends the state drops to IDLE, but mp and url are kept.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer p) {
                QuranService.state = IDLE;
                wake(false);
                post();
            }
        });
        // setDataSource or prepareAsync can throw, for example on a malformed URL; the state then
        // becomes FAILED without any listener firing.
        try {
            mp.setDataSource(station);
            mp.prepareAsync();
        } catch (Exception e) {
            state = FAILED;
            post();
        }
    }

    private void pause() {
        // Acts only while PLAYING, so a focus loss during loading or while already paused changes
        // nothing.
        if (mp != null && state == PLAYING) {
            try {
                mp.pause();
            } catch (Exception ignored) {
            }
            state = PAUSED;
            wake(false);
            post();
        }
    }

    private void resume() {
        if (mp == null) {
            if (url.length() > 0) {
                start(url);
            }
            return;
        }
        if (state == FAILED) {
            start(url);
            return;
        }
        // If focus is refused, the state and notification are left exactly as they were.
        if (!requestFocus()) {
            return;
        }
        try {
            mp.start();
            state = PLAYING;
            wake(true);
            post();
        } catch (Exception e) {
            state = FAILED;
            post();
        }
    }

    /**
     * The AudioManager and the listener are created lazily and then reused, so every request names
     * the same focus holder. With no AudioManager available the check passes rather than blocking
     * playback.
     */
    private boolean requestFocus() {
        if (am == null) {
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (am == null) {
            return true;
        }
        if (focus == null) {
            focus = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int change) {
                    // Permanent and transient losses pause; other changes, including regaining
                    // focus, are ignored, so playback never resumes by itself.
                    if (change == AudioManager.AUDIOFOCUS_LOSS
                            || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        pause();
                    }
                }
            };
        }
        return am.requestAudioFocus(focus, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void wake(boolean acquire) {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm == null) {
            return;
        }
        if (acquire) {
            if (wake == null) {
                wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "duaforfather:quran");
                // Not reference-counted, so one release() undoes any number of acquires; the
                // isHeld() checks prevent a double acquire or a release of an unheld lock.
                wake.setReferenceCounted(false);
            }
            if (!wake.isHeld()) {
                // The timeout 6 × 60 × 60 × 1000 = 21,600,000 ms (six hours) caps how long the CPU
                // stays awake if the lock is never released.
                wake.acquire(6 * 60 * 60 * 1000L);
            }
        } else if (wake != null && wake.isHeld()) {
            wake.release();
        }
    }

    /**
     * Exceptions from reset or release are swallowed so teardown still reaches mp = null and frees
     * the wake lock.
     */
    private void release() {
        if (mp != null) {
            try {
                mp.reset();
                mp.release();
            } catch (Exception ignored) {
            }
            mp = null;
        }
        wake(false);
    }

    /**
     * Releases the player and gives back audio focus first, then clears the shared state so
     * observers see no station, and only then drops the notification and stops the service.
     */
    private void shutdown() {
        release();
        if (am != null && focus != null) {
            am.abandonAudioFocus(focus);
        }
        url = "";
        state = IDLE;
        curKey = "";
        curName = "";
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Frees the player and wake lock even when the system destroys the service without an
        // A_STOP intent.
        release();
        super.onDestroy();
    }

    private void ensureChannel() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Creates the low-importance channel only when it is missing, so the repeated calls from
        // start() and post() are cheap.
        if (nm.getNotificationChannel(CHANNEL) == null) {
            NotificationChannel ch = new NotificationChannel(CHANNEL, "القرآن",
                    NotificationManager.IMPORTANCE_LOW);
            ch.setShowBadge(false);
            nm.createNotificationChannel(ch);
        }
    }

    /**
     * Maps the state to the notification line; the station name is appended for every state except
     * FAILED, and IDLE falls through to the final text.
     */
    private String noteText() {
        if (state == PLAYING) {
            return "بيشتغل دلوقتي: " + curName;
        } else if (state == LOADING) {
            return "بيحمّل: " + curName;
        } else if (state == PAUSED) {
            return "وقف مؤقت: " + curName;
        } else if (state == FAILED) {
            return "مفيش نت أو البث واقف دلوقتي";
        }
        return "مش شغال";
    }

    private void post() {
        ensureChannel();
        Intent open = new Intent(this, QuranActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0 and 1 keep the open and stop PendingIntents distinct;
        // FLAG_UPDATE_CURRENT refreshes them on each post.
        PendingIntent viaAct = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent stop = new Intent(this, QuranService.class);
        stop.setAction(A_STOP);
        PendingIntent viaStop = PendingIntent.getService(this, 1, stop,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder b = new Notification.Builder(this, CHANNEL);
        // Marked ongoing only while PLAYING or LOADING, so a paused or failed notification can be
        // swiped away.
        b.setSmallIcon(R.drawable.ic_stat)
                .setContentTitle("استماع للقرآن")
                .setContentText(noteText())
                .setContentIntent(viaAct)
                .setOnlyAlertOnce(true)
                .setOngoing(state == PLAYING || state == LOADING);
        b.addAction(new Notification.Action.Builder(
                Icon.createWithResource(this, R.drawable.ic_stat), "وقف", viaStop).build());
        // Called on every state change; reusing NOTE_ID updates the one foreground notification in
        // place.
        startForeground(NOTE_ID, b.build());
    }

    /**
     * Maps null to "" so the shared string fields and URL checks never see null.
     */
    private static String safe(String s) {
        return s == null ? "" : s;
    }
}

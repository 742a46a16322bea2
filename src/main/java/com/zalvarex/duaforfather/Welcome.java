/*
 * Plays the bundled welcome clip at most once per process while holding transient audio focus.
 * maybePlay checks Ui.welcome, marks the session as played, then calls play, which requests focus
 * before creating and starting a MediaPlayer. stop releases the player and abandons focus; it is
 * the shared cleanup path on completion, error, focus loss and failure. All state is static and
 * shared across activities, and retry handles refused focus.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;

/** مشغّل رسالة الترحيب الصوتية.
 *  {@link #retry} يعيد المحاولة بتأخير قصير إن فشل حجز تركيز الصوت. */
public final class Welcome {

    /**
     * Non-null only between a successful start and the next stop. retry treats null as "nothing is
     * playing".
     */
    private static MediaPlayer player;
    private static int retries;
    private static AudioManager am;
    private static AudioFocusRequest focus;
    private static AudioManager.OnAudioFocusChangeListener listener;
    private static boolean played;

    private Welcome() {}

    /** محاولة تشغيل واحدة لهذه الجلسة. */
    public static void maybePlay(Activity a) {
        // played is set before play runs, so after a failed start later maybePlay calls do
        // nothing; only retry tries again.
        if (played || a == null) return;
        if (!Ui.welcome(a)) return;
        played = true;
        play(a);
    }

    /** محاولة أخرى بتأخير قصير (لا تتكرر بعد 3 مرات). */
    public static void retry(final Activity a) {
        // retries is never reset, so the limit of 3 applies to the whole process. Each attempt
        // runs 900 ms after it is scheduled.
        if (a == null || retries >= 3) return;
        retries++;
        a.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the player was started during the delay.
                if (player == null) play(a);
            }
        }, 900);
    }

    public static boolean isPlaying() {
        // isPlaying can throw when the player is in an invalid state, and that case is reported as
        // not playing.
        if (player == null) return false;
        try { return player.isPlaying(); } catch (Exception e) { return false; }
    }

    public static void stop() {
        if (player != null) {
            try { if (player.isPlaying()) player.stop(); } catch (Exception ignored) {}
            try { player.release(); } catch (Exception ignored) {}
            player = null;
        }
        dropFocus();
    }

    private static void play(final Activity a) {
        try {
            am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
            // التقاط التركيز قبل الإنشاء: إن فشل لا ينشأ المشغّل فيُعاد المحاولة لاحقا
            if (!takeFocus()) { dropFocus(); player = null; retry(a); return; }
            // The attributes go to create, since create prepares the player and later attributes
            // would not apply.
            MediaPlayer mp = MediaPlayer.create(a, R.raw.welcome, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(), AudioManager.AUDIO_SESSION_ID_GENERATE);
            // create returns null when the resource cannot be prepared. stop then gives back the
            // focus that was already taken.
            if (mp == null) { stop(); return; }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer m) { stop(); }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer m, int w, int x) {
                    stop(); return true;
                }
            });
            player = mp;
            mp.start();
        } catch (Exception e) {
            stop();
        }
    }

    private static boolean takeFocus() {
        // Without an AudioManager, playback goes ahead without requesting focus.
        if (am == null) return true;
        int res;
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override public void onAudioFocusChange(int f) {
                // Every kind of focus loss, including a duckable one, stops and releases the clip
                // instead of pausing or lowering it.
                if (f == AudioManager.AUDIOFOCUS_LOSS
                        || f == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || f == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) stop();
            }
        };
        focus = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setOnAudioFocusChangeListener(listener)
                .build();
        res = am.requestAudioFocus(focus);
        return res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private static void dropFocus() {
        if (am == null) return;
        try {
            if (focus != null) {
                am.abandonAudioFocusRequest(focus);
            } else if (listener != null) {
                am.abandonAudioFocus(listener);
            }
        } catch (Exception ignored) {}
        // Clearing both fields makes a repeated stop skip the abandon calls instead of abandoning
        // the same request again.
        focus = null;
        listener = null;
    }
}

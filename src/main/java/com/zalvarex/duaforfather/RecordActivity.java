/*
 * Records the user's voice while reading into a file on the phone (files/my_reading.m4a) and plays
 * it back. Asks for the microphone permission before the first recording.
 */
package com.zalvarex.duaforfather;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The recorder and player fields are non-null only while recording or playing. They act as the
 * screen's state, and each is released before being replaced.
 */
public class RecordActivity extends Activity {

    private MediaRecorder recorder;
    private MediaPlayer player;
    private TextView state, record;

    /**
     * The same file in the app's private files directory is used each time, so a new recording
     * overwrites the previous one.
     */
    private File file() { return new File(getFilesDir(), "my_reading.m4a"); }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = Ui.page(this, "سجّل صوتك وانت بتقرأ", "تسجيل بيتحفظ على موبايلك وتسمعه");
        // The first label depends only on whether the file exists when the screen is built.
        state = Ui.label(this, file().exists() ? "عندك تسجيل محفوظ" : "مفيش تسجيل لسه", 13, Ui.MUTED,
                Fonts.regular(this), Gravity.CENTER);
        state.setPadding(0, Ui.dp(this, 16), 0, Ui.dp(this, 16));
        page.addView(state);
        record = Ui.button(this, "ابدأ التسجيل", 15, Ui.GREEN, 0xFFFFFFFF);
        record.setOnClickListener(v -> {
            // One button both starts and stops recording: a live recorder means the tap stops it.
            // Otherwise the tap records if the microphone is allowed, or asks for permission with
            // request code 1.
            if (recorder != null) stopRecording();
            else if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) startRecording();
            else requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        });
        page.addView(record);
        TextView play = Ui.ghost(this, "اسمع التسجيل", 15);
        play.setOnClickListener(v -> play());
        page.addView(play);
        Ui.back(this, page);
    }

    @Override public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        // Only the first result is checked. A denial, or an empty result when the request is
        // cancelled, leaves the screen unchanged.
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) startRecording();
    }

    private void startRecording() {
        // Playback is released first so that the player and the recorder do not both hold the
        // file.
        stopPlaying();
        recorder = new MediaRecorder(this);
        try {
            // The order source, format, encoder, output file, prepare, start is the order
            // MediaRecorder requires. Setting them out of order throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file().getAbsolutePath());
            recorder.prepare();
            recorder.start();
            state.setText("بيسجّل دلوقتي…");
            record.setText("وقّف التسجيل");
        } catch (Exception e) {
            // On any failure the recorder is released and nulled, so the next tap tries to start
            // again instead of calling stopRecording on a broken recorder.
            recorder.release();
            recorder = null;
            state.setText("الميكروفون مش متاح");
        }
    }

    private void stopRecording() {
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
        // example when stopped right after starting. The exception is ignored so that release
        // still runs.
        try { recorder.stop(); } catch (RuntimeException ignored) { }
        recorder.release();
        recorder = null;
        state.setText("اتحفظ التسجيل");
        record.setText("ابدأ التسجيل");
    }

    private void play() {
        // Any earlier player is released first, so repeated taps restart playback rather than
        // stacking players.
        stopPlaying();
        try {
            player = new MediaPlayer();
            player.setDataSource(file().getAbsolutePath());
            player.prepare();
            player.start();
            state.setText("بيشغّل التسجيل");
        } catch (Exception e) {
            // A missing or unreadable file lands here. The half-built player is released and the
            // label reports that there is no recording.
            stopPlaying();
            state.setText("مفيش تسجيل لسه");
        }
    }

    private void stopPlaying() {
        if (player != null) player.release();
        player = null;
    }

    @Override protected void onDestroy() {
        // Stopping here finalizes the file and frees the microphone when the screen closes
        // mid-recording.
        if (recorder != null) stopRecording();
        stopPlaying();
        super.onDestroy();
    }
}

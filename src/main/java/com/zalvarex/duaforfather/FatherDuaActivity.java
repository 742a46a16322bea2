/*
 * Builds a scrolling screen in code with a counter card, one card per non-blank verse from
 * FatherDua.all, and a voice recorder card. The recorder keeps one audio file in a "rec" folder
 * under the app's files directory. Pressing record toggles between starting and stopping. When
 * microphone permission is missing, it asks first and carries on in onRequestPermissionsResult.
 * The recorder field is the shared state: when it is non-null a recording is running, and refresh
 * derives the button labels, play enablement and status text from it and from the file's size.
 * onDestroy releases both media objects.
 */
package com.zalvarex.duaforfather;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

// صفحة الدعاء لوالدك. بتعرض الآيات + عدّاد الأذكار + المسجّل.
public class FatherDuaActivity extends Activity {
    /**
     * Every recording reuses this name, so a new take replaces the previous one.
     */
    private static final String FILE_NAME = "dua-li-walidi.m4a";
    private MediaRecorder recorder;
    private MediaPlayer player;
    private TextView status;
    private TextView recordBtn;
    private TextView playBtn;
    /**
     * Lets onRequestPermissionsResult ignore results that belong to other requests.
     */
    private static final int REQ_MIC = 21;
    /**
     * Remembers that a record press was waiting on the permission dialog, so a grant can start
     * recording straight away.
     */
    private boolean wantRecord = false;

    /**
     * Creates the folder on demand; the mkdirs result is not checked, so a failure only shows up
     * when the recorder or player opens the path.
     */
    private File file() {
        File folder = new File(getFilesDir(), "rec");
        if (!folder.exists()) folder.mkdirs();
        return new File(folder, FILE_NAME);
    }
    /**
     * A file of 512 bytes or less counts as no recording, e.g. a 300-byte file keeps play disabled
     * and shows the not-recorded text.
     */
    private boolean hasRecording() { File f = file(); return f.exists() && f.length() > 512; }

    /**
     * Needs status, recordBtn and playBtn assigned, so it may only run after onCreate has built
     * them; play stays disabled while recording.
     */
    private void refresh() {
        boolean rec = recorder != null;
        recordBtn.setText(rec ? "وقف التسجيل" : "ابدأ التسجيل");
        playBtn.setText("اسمع دعائي");
        playBtn.setEnabled(!rec && hasRecording());
        if (rec) status.setText("بيسجل دلوقتي ... ادعي براحتك");
        else if (hasRecording()) status.setText("دعاؤك محفوظ على الموبايل");
        else status.setText("لسه مسجلتش دعاءك");
    }

    private void start() {
        // If any step throws, the catch stops and releases the half-built recorder so the field is
        // null again, then refresh runs before the error text replaces status.
        try {
            // Deleting first means hasRecording cannot report the previous take while a new one is
            // being written.
            File f = file(); if (f.exists()) f.delete();
            recorder = new MediaRecorder();
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare, otherwise it throws and the catch shows the microphone error.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100); recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(f.getAbsolutePath());
            recorder.prepare(); recorder.start();
        } catch (Exception e) { stopRecorder(); refresh(); status.setText("مش قادر يفتح المايك"); return; }
        refresh();
    }
    private void stopRecorder() {
        // stop and release are wrapped separately so release still runs when stop throws, and
        // nulling the field makes refresh see the idle state.
        if (recorder != null) { try { recorder.stop(); } catch (Exception ignored) {} try { recorder.release(); } catch (Exception ignored) {} recorder = null; }
    }
    private void play() {
        // Silently ignores presses when there is no recording over the size threshold.
        if (!hasRecording()) return;
        try {
            // Releases any earlier player so repeated presses restart playback instead of stacking
            // players.
            if (player != null) { player.release(); player = null; }
            player = new MediaPlayer(); player.setDataSource(file().getAbsolutePath()); player.prepare(); player.start();
            status.setText("بيسمعك ...");
        } catch (Exception e) { status.setText("مش قادر يشغّل التسجيل"); }
    }

    private void recordPressed() {
        // A press during recording acts as stop.
        if (recorder != null) { stopRecorder(); refresh(); return; }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            wantRecord = true;
            status.setText("محتاج إذن المايك عشان تسجّل");
            // The answer arrives asynchronously in onRequestPermissionsResult, and wantRecord
            // carries the pending press there.
            requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, REQ_MIC);
            return;
        }
        start();
    }

    @Override public void onRequestPermissionsResult(int code, String[] perms, int[] grants) {
        super.onRequestPermissionsResult(code, perms, grants);
        if (code != REQ_MIC) return;
        // Only the first grant is read because exactly one permission was requested; an empty
        // array counts as denied.
        boolean ok = grants != null && grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
        // Any denial clears the pending press and leaves a status message pointing to the system
        // settings.
        if (ok && wantRecord) { wantRecord = false; start(); }
        else { wantRecord = false; refresh(); status.setText("التسجيل محتاج إذن المايك. من إعدادات الموبايل ← التطبيقات ← التطبيق ده ← الأذونات، اسمح للميكروفون"); }
    }

    /**
     * Releases the recorder and player before the activity goes away so neither keeps holding the
     * microphone or audio resources.
     */
    @Override protected void onDestroy() { stopRecorder(); if (player != null) { try { player.release(); } catch (Exception ignored) {} player = null; } super.onDestroy(); }

    /**
     * Shared card container used for each verse and for the recorder.
     */
    private LinearLayout card() {
        LinearLayout c = new LinearLayout(this);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setBackground(Ui.round(this, Color.WHITE, 18));
        c.setPadding(Ui.dp(this, 16), Ui.dp(this, 14), Ui.dp(this, 16), Ui.dp(this, 14));
        return c;
    }

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        Ui.chrome(this);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackground(Ui.patternBg(this));
        scroll.setFillViewport(true);

        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(Ui.dp(this, 18), Ui.dp(this, 30), Ui.dp(this, 18), Ui.dp(this, 26));
        scroll.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // العنوان
        TextView head = Ui.label(this, "دعاء لوالدك", 19f, Ui.GREEN, Fonts.bold(this), Gravity.CENTER);
        box.addView(head);
        TextView note = Ui.label(this, "دعوتين من القرآن تقولهم بعد كل صلاة", 10f, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        // -2 and -1 are the WRAP_CONTENT and MATCH_PARENT values of the layout params.
        LinearLayout.LayoutParams nt = new LinearLayout.LayoutParams(-2, -2); nt.topMargin = Ui.dp(this, 9); box.addView(note, nt);

        // عدّاد الأذكار
        LinearLayout counter = DuaCounterCard.build(this);
        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(-1, -2); cl.topMargin = Ui.dp(this, 16); box.addView(counter, cl);

        // الآيات
        for (FatherDua.Item item : FatherDua.all(this)) {
            // Skips items whose text is null or only whitespace, e.g. "   ".
            if (item.text == null || item.text.trim().isEmpty()) continue;
            // Captured by the click listener so each card opens its own surah and ayah.
            final FatherDua.Item current = item;
            LinearLayout cardEntry = card();
            TextView ayah = Ui.label(this, item.text, 18f, Ui.INK, Fonts.regular(this), Gravity.START);
            ayah.setLineSpacing(Ui.dp(this, 10), 1f);
            cardEntry.addView(ayah, new LinearLayout.LayoutParams(-1, -2));

            TextView ref = Ui.label(this, item.ref(), 10f, Ui.GOLD, Fonts.semi(this), Gravity.START);
            LinearLayout.LayoutParams rr = new LinearLayout.LayoutParams(-2, -2); rr.topMargin = Ui.dp(this, 10); cardEntry.addView(ref, rr);
            TextView full = Ui.label(this, "الآية كاملة في المصحف", 9.5f, Ui.MUTED, Fonts.regular(this), Gravity.START);
            full.setPadding(0, Ui.dp(this, 8), 0, Ui.dp(this, 2));
            full.setOnClickListener(v -> {
                Intent ti = new Intent(FatherDuaActivity.this, TafsirActivity.class);
                // Sends this item's surah and ayah along with a scroll flag.
                ti.putExtra("surah", current.surah); ti.putExtra("ayah", current.ayah); ti.putExtra("scroll", true);
                Nav.open(FatherDuaActivity.this, ti);
            });
            cardEntry.addView(full);
            LinearLayout.LayoutParams cel = new LinearLayout.LayoutParams(-1, -2); cel.topMargin = Ui.dp(this, 14); box.addView(cardEntry, cel);
        }

        // المسجّل
        LinearLayout rc = card();
        rc.addView(Ui.label(this, "سجّل دعاءك بصوتك", 13f, Ui.GREEN, Fonts.semi(this), Gravity.CENTER));
        TextView tip = Ui.label(this, "التسجيل بيتحفظ على موبايلك بس ومش بيطلع منه", 9.5f, Ui.MUTED, Fonts.regular(this), Gravity.CENTER);
        LinearLayout.LayoutParams tol = new LinearLayout.LayoutParams(-2, -2); tol.topMargin = Ui.dp(this, 7); rc.addView(tip, tol);
        // Starts empty; refresh at the end of onCreate fills it.
        status = Ui.label(this, "", 10.5f, Ui.GOLD, Fonts.semi(this), Gravity.CENTER); status.setLineSpacing(Ui.dp(this, 4), 1f);
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(-1, -2); sl.topMargin = Ui.dp(this, 10); rc.addView(status, sl);
        recordBtn = Ui.button(this, "ابدأ التسجيل", 13f, Ui.GREEN, Color.WHITE);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(-1, -2); rl.topMargin = Ui.dp(this, 12); rc.addView(recordBtn, rl);
        recordBtn.setOnClickListener(v -> recordPressed());
        playBtn = Ui.ghost(this, "اسمع دعائي", 13f);
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(-2, -2); pl.topMargin = Ui.dp(this, 6); rc.addView(playBtn, pl);
        playBtn.setOnClickListener(v -> play());
        LinearLayout.LayoutParams rcl = new LinearLayout.LayoutParams(-1, -2); rcl.topMargin = Ui.dp(this, 14); box.addView(rc, rcl);

        setContentView(scroll);
        // Sets the first labels from any recording saved in an earlier session.
        refresh();
    }
}

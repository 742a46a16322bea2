/*
 * Receives scheduled alarm broadcasts and turns each one into a notification. An intent whose
 * action matches one of the named reminder actions goes to its own show method, which builds the
 * notification through the shared extra builder, and then Scheduler.refresh is called. Any other
 * intent is treated as a prayer alarm. The receiver picks the current item of the selected dua
 * list and tries AdhanService.play. Only if that returns false does it try AlertPlayer.play and
 * post the adhan notification itself, on a sound channel or a silent channel depending on whether
 * audio already played. Afterwards it advances the dua pointer and refreshes the schedule and the
 * widget.
 */
package com.zalvarex.duaforfather;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * بيستقبل تنبيهات الأذان والتذكيرات الإضافية وبيعرض الإشعارات.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel IDs are the only handle Android keeps for a channel and its settings, so renaming
     * any of these constants creates a new channel and leaves the old one behind in the system
     * settings.
     */
    public static final String TEST_CHANNEL_ID = "dua_voice_test_v1";
    public static final String ADHAN_CHANNEL_ID = "dua_adhan_alert_v1";
    public static final String SILENT_CHANNEL_ID = "dua_silent_v1";
    public static final String EXTRA_CHANNEL_ID = "tanbihat_v1";

    /** معرّف قناة الإشعار الخاصة بصوت الدعاء ده. */
    private static String channelIdFor(Context ctx, int rawRes) {
        // The four known recordings map to fixed IDs, so their channels keep the same identity
        // across runs no matter what the resource entry names are.
        if (rawRes == R.raw.dua_voice_1) return "dua_voice_1_v1";
        if (rawRes == R.raw.dua_voice_2) return "dua_voice_2_v1";
        if (rawRes == R.raw.dua_voice_3) return "dua_voice_3_v1";
        if (rawRes == R.raw.dua_voice_grave) return "dua_voice_grave_v2";
        // Any other sound gets an ID built from its resource entry name, so a raw file named, say,
        // abc gives "ch_abc_v1". Raw resource integers can change between builds while entry names
        // stay stable.
        try {
            String entry = ctx.getResources().getResourceEntryName(rawRes);
            return "ch_" + entry + "_v1";
        } catch (Exception e) {
            // If the entry name cannot be resolved, the numeric resource ID is used instead, so
            // the method always returns some ID and never throws.
            return "ch_sound_" + rawRes + "_v1";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, so it matches no named action below and falls through
        // to prayer handling with prayer 0.
        String action = intent == null ? null : intent.getAction();
        // Each named reminder shows its notification, refreshes the schedule, and returns early.
        // Reminders therefore never advance the dua pointer or touch the widget; only the prayer
        // path does.
        if (Scheduler.A_WITR.equals(action)) {
            showWitr(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_QIYAM.equals(action)) {
            showQiyam(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_SILA.equals(action)) {
            showSila(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_NOTE.equals(action)) {
            showNotes(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_FATHER_DUA.equals(action)) {
            showFatherDua(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_KURSI.equals(action)) {
            showKursi(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_PREFAJR.equals(action)) {
            showPreFajr(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_IJABA.equals(action)) {
            showIjaba(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_FRIDAY.equals(action)) {
            showFriday(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_FASTING.equals(action)) {
            showFasting(context);
            Scheduler.refresh(context);
            return;
        }
        if (Scheduler.A_JUMUAH.equals(action)) {
            showJumuah(context);
            Scheduler.refresh(context);
            return;
        }
        // A missing extra, or any value outside 0..4, becomes 0. This keeps the value a valid
        // index for PrayerTimes.NAMES and keeps the notification ID in the range 1000..1004.
        int prayer = intent != null ? intent.getIntExtra("prayer", 0) : 0;
        if (prayer < 0 || prayer > 4) prayer = 0;

        // تشغيل الصوت من التطبيق نفسه؛ لو ما اشتغلش، الإشعار بيطلع على قناة
        // الدعاء اللي فيها الصوت كخطة بديلة.
        int adhanAlert = Scheduler.adhanAlert(context);
        // The alert list and item index are read once here and passed down, so the sound that
        // plays and the text that is shown come from the same item.
        int itemIndex = Scheduler.nextAdhanItem(context, adhanAlert);
        DuaLists.Item item = DuaLists.item(adhanAlert, itemIndex);
        int adhanRes = item == null ? 0 : item.sound;
        // When AdhanService.play returns true, this method posts no notification itself.
        boolean soundPlayed = AdhanService.play(context, adhanRes, prayer, adhanAlert, itemIndex);
        if (!soundPlayed) {
            // Fallback audio is only attempted when the item has a recording; a sound of 0 means
            // there is nothing to play.
            if (adhanRes != 0 && AlertPlayer.play(context, adhanRes)) {
                soundPlayed = true;
            }
            // soundPlayed decides the channel. true sends the notification to the silent adhan
            // channel so audio is not heard twice, and false sends it to the item's sound channel.
            // voice is the opposite value and is forwarded to DuaActivity.
            show(context, prayer, adhanAlert, itemIndex, soundPlayed, !soundPlayed);
        }
        // The post-prayer adhkar reminder is independent of how the adhan sound was handled and is
        // posted whenever the setting is on.
        if (Scheduler.isSalahAdhkar(context)) {
            showSalahAdhkar(context);
        }

        // نحرك المؤشر للدعاء اللي بعده بعد ما خلص الأذان
        Scheduler.advanceDua(context);
        // The pointer is advanced before refresh, so the next scheduled alarm and the widget both
        // see the next dua in the list.
        Scheduler.refresh(context);
        DuaWidget.refresh(context);
    }

    /**
     * Android 8 فما فوق: كل قناة إشعار ليها صوتها الثابت، فبنعمل قناة لكل
     * دعاء مسجّل، وقنوات تانية للإشعارات اللي من غير صوت.
     */
    public static void ensureChannels(Context context) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // These attributes apply only to the recorded-dua channels; the other channels created
        // below pass null for both sound and attributes.
        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // قنوات صوت الأذان: واحدة لكل صوت موجود في كل قائمة
        for (int l = 0; l < DuaLists.count(); l++) {
            // Channels are created for every list, not only the selected one, so switching lists
            // later does not need a new channel set-up step.
            DuaLists.List list = DuaLists.list(l);
            int n = list.items.length;
            for (int i = 0; i < n; i++) {
                int raw = list.items[i].sound;
                // Items without a recording get no channel; their notifications use the silent or
                // adhan channel instead.
                if (raw == 0) continue;
                String cid = channelIdFor(context, raw);
                // A list with one item uses its plain name. Otherwise the item's position is
                // appended in Arabic-Indic digits, so item index 1 of 3 yields the list name
                // followed by "دعاء ٢ من ٣".
                String cname = (n <= 1)
                        ? list.name
                        : list.name + " - دعاء " + arNum(i + 1) + " من " + arNum(n);
                NotificationChannel alert = new NotificationChannel(
                        cid, cname, NotificationManager.IMPORTANCE_HIGH);
                alert.setDescription("دعاء مسجّل بصوت واضح بيتشغّل عند الأذان");
                alert.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + raw), aa);
                alert.enableVibration(true);
                alert.setShowBadge(true);
                // Creating a channel that already exists only updates its name and description, so
                // calling this method on every notification is harmless.
                nm.createNotificationChannel(alert);
            }
        }
        // The silent channel has no sound but still vibrates and uses high importance, so it still
        // pops up on screen.
        NotificationChannel silent = new NotificationChannel(
                SILENT_CHANNEL_ID, "دعاء من غير تسجيل", NotificationManager.IMPORTANCE_HIGH);
        silent.setDescription("أدعية لسه مفيش لها تسجيل صوتي");
        silent.setSound(null, null);
        silent.enableVibration(true);
        nm.createNotificationChannel(silent);

        // The adhan channel is silent because the sound, when there is one, has already been
        // played by the app before the notification is posted.
        NotificationChannel alertChannel = new NotificationChannel(
                ADHAN_CHANNEL_ID, "تنبيه الأذان", NotificationManager.IMPORTANCE_HIGH);
        alertChannel.setDescription("الإشعار اللي بيظهر عند الأذان - الصوت بيتشغل من التطبيق نفسه");
        alertChannel.setSound(null, null);
        alertChannel.enableVibration(true);
        alertChannel.setShowBadge(true);
        nm.createNotificationChannel(alertChannel);

        // قناة تجربة التنبيه: من غير صوت ولا اهتزاز
        NotificationChannel test = new NotificationChannel(
                TEST_CHANNEL_ID, "تجربة التنبيه", NotificationManager.IMPORTANCE_HIGH);
        test.setDescription("بيستعمله زرار التجربة جوّه التطبيق بس");
        test.setSound(null, null);
        test.enableVibration(false);
        test.setShowBadge(false);
        nm.createNotificationChannel(test);
    }

    /** Android 13+ ممكن يطفي الإشعارات عن التطبيق - في الحالة دي الأذان مش هيظهر. */
    private static boolean canNotify(Context context) {
        // Below Android 13 there is no runtime notification permission, so the check passes. From
        // Android 13 on, every show method returns early without the POST_NOTIFICATIONS grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Builder مشترك للإشعارات الإضافية الصغيرة - عشان الشكل يفضل موحّد. */
    private static Notification.Builder extra(Context context, String title, String text) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returning null here makes every caller return without posting, so callers must check the
        // result before using it.
        if (nm == null) return null;
        // The extra channel is created lazily on first use rather than in ensureChannels. It sets
        // no sound, so the system default notification sound applies.
        if (nm.getNotificationChannel(EXTRA_CHANNEL_ID) == null) {
            NotificationChannel ch = new NotificationChannel(EXTRA_CHANNEL_ID,
                    "تنبيهات إضافية", NotificationManager.IMPORTANCE_HIGH);
            ch.setDescription("تنبيه قبل الفجر وتذكير الصيام");
            ch.enableVibration(true);
            nm.createNotificationChannel(ch);
        }
        Intent open = new Intent(context, MainActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 950 gives the default tap target its own PendingIntent. Callers that open a
        // different screen replace it with setContentIntent on the returned builder.
        PendingIntent content = PendingIntent.getActivity(context, 950,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = new Notification.Builder(context, EXTRA_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(content)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setColor(Ui.GREEN)
                .setStyle(new Notification.BigTextStyle().bigText(text));
        // The builder is returned unbuilt so callers can still override the content intent before
        // calling build.
        return b;
    }

    /** تذكير الوتر: فاضل ساعة على الفجر. */
    private static void showWitr(Context context) {
        // Every reminder checks permission first, then the manager, then the builder. A failure at
        // any step silently skips the notification; the schedule refresh in onReceive still runs.
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String body = "فاضل ساعة على أذان الفجر في " + Place.shortName(context)
                + " لو لسه مصليتش الوتر " + "صلّيه وادعي لأبوك سالم محمود حسن";
        Notification.Builder b = extra(context, "الوتر قبل الفجر", body);
        if (b == null) return;
        // A SecurityException from notify is swallowed, so a revoked permission never crashes the
        // receiver.
        try { nm.notify(1203, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير بالدعوات اللي جه وقتها من دفتر الدعاء، وبعدها بنمسح المستحق. */
    private static void showNotes(Context context) {
        if (!canNotify(context)) return;
        // If nothing is due, the method returns before clearing, so the stored notes are left
        // untouched.
        List<Notes.Note> due = Notes.due(context);
        if (due.isEmpty()) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String first = due.get(0).text;
        // Only the first due note is shown, cut to its first 120 characters.
        if (first.length() > 120) first = first.substring(0, 120);
        // With more than one due note, the total count in Arabic-Indic digits is appended. For 3
        // due notes the first note's text is followed by "وعندك ٣ دعوات مستنية من دفترك".
        String body = due.size() > 1
                ? first + " وعندك " + arNum(due.size()) + " دعوات مستنية من دفترك"
                : first;
        Intent open = new Intent(context, DuaNotebookActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(context, 970,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = extra(context, "دعوة كتبتها في دفترك", body);
        if (b == null) return;
        // Tapping opens the notebook screen instead of the default MainActivity target set by
        // extra.
        b.setContentIntent(content);
        try { nm.notify(1204, b.build()); } catch (SecurityException ignored) { }
        // The due notes are cleared only after notify is attempted. An early return above leaves
        // them due for the next alarm, but a swallowed SecurityException still clears them.
        Notes.clearDue(context);
    }

    /** تذكير الثلث الأخير من الليل. */
    private static void showQiyam(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String body = "دلوقتي الثلث الأخير من الليل قوم صلّي وادعي لأبوك سالم محمود حسن";
        Notification.Builder b = extra(context, "الثلث الأخير من الليل", body);
        if (b == null) return;
        try { nm.notify(1205, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير بالدعاء للوالد؛ الضغط عليه بيفتح شاشة الدعاء. */
    private static void showFatherDua(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Intent open = new Intent(context, FatherDuaActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each screen-specific tap target uses its own request code (970, 980, 981, 960, and 950
        // for the default). Different request codes keep these PendingIntents separate instead of
        // one replacing another.
        PendingIntent content = PendingIntent.getActivity(context, 980,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = extra(context, "دعاء لوالدك",
                "ادعي لأبوك سالم محمود حسن - دوس تفتح الدعاء");
        if (b == null) return;
        b.setContentIntent(content);
        try { nm.notify(1211, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير آية الكرسي قبل النوم؛ الضغط عليه بيفتح الآية. */
    private static void showKursi(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Intent open = new Intent(context, AyatKursiActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(context, 981,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = extra(context, "آية الكرسي قبل النوم",
                "اقرأ آية الكرسي قبل ما تنام - دوس تفتح الآية كاملة");
        if (b == null) return;
        b.setContentIntent(content);
        try { nm.notify(1212, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير قبل أذان الفجر بنص ساعة. */
    private static void showPreFajr(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String body = "فاضل نص ساعة على أذان الفجر في " + Place.shortName(context)
                + " قوم صلّي ركعتين وادعي لأبوك سالم محمود حسن";
        Notification.Builder b = extra(context, "فاضل نص ساعة على الفجر", body);
        if (b == null) return;
        try { nm.notify(1201, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير الصيام، لو فيه تذكير للنهاردة. */
    private static void showFasting(Context context) {
        if (!canNotify(context)) return;
        // A null reminder text means there is nothing to remind about, so no notification is
        // posted.
        String text = Fasting.reminder();
        if (text == null) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String body = text + " لو تقدر تصوم النهاردة وادعي لأبوك";
        Notification.Builder b = extra(context, "تذكير صيام", body);
        if (b == null) return;
        try { nm.notify(1202, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير أذكار ما بعد الصلاة؛ الضغط عليه بيفتح شاشة الأذكار. */
    private static void showSalahAdhkar(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Intent open = new Intent(context, AdhkarSalahActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(context, 960,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = extra(context, "أذكار بعد الصلاة",
                "خلّص الأذكار اللي بعد الصلاة");
        if (b == null) return;
        b.setContentIntent(content);
        try { nm.notify(1210, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير ساعة الإجابة يوم الجمعة (من العصر لحد المغرب). */
    private static void showIjaba(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String body = "دلوقتي ساعة الإجابة يوم الجمعة من العصر لحد المغرب "
                + "ادعي فيها لأبوك";
        Notification.Builder b = extra(context,
                "ساعة الإجابة", body);
        if (b == null) return;
        try { nm.notify(1207, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير صلة الرحم يوم الجمعة. */
    private static void showSila(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder b = extra(context,
                "صلة الرحم", "النهاردة الجمعة - صل رحمك وكلّم واحد من أهلك");
        if (b == null) return;
        try { nm.notify(1208, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير قبل صلاة الجمعة بساعتين. */
    private static void showJumuah(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String title = "فاضل ساعتين لصلاة الجمعة";
        String body = "بكّر للجمعة وخد مكانك بدري، وصلّي على النبي وادعي لأبوك";
        Notification.Builder b = extra(context, title, body);
        if (b == null) return;
        try { nm.notify(1209, b.build()); } catch (SecurityException ignored) { }
    }

    /** تذكير يوم الجمعة بسورة الكهف. */
    private static void showFriday(Context context) {
        if (!canNotify(context)) return;
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String body = "النهاردة الجمعة اقرأ سورة الكهف وصلّي على النبي وادعي لأبوك";
        Notification.Builder b = extra(context, "النهاردة الجمعة", body);
        if (b == null) return;
        try { nm.notify(1206, b.build()); } catch (SecurityException ignored) { }
    }

    /**
     * بيعرض إشعار الأذان للصلاة دي بالدعاء اللي عليه الدور في القائمة المختارة.
     */
    public static void show(Context context, int prayer) {
        // This overload reads the list and item index itself and always passes soundPlayed false
        // and voice true. The notification uses the item's sound channel when the item has a
        // recording.
        int adhanAlert = Scheduler.adhanAlert(context);
        int itemIndex = Scheduler.nextAdhanItem(context, adhanAlert);
        show(context, prayer, adhanAlert, itemIndex, false, true);
    }

    /** توليد إشعار الأذان (بيستخدمه الإشعار المعروض والخدمة في المقدمة). */
    public static Notification adhanNotification(Context context, int prayer, int adhanAlert,
                                                 int itemIndex, boolean soundPlayed, boolean voice) {
        // Channels are ensured here so the chosen channel exists even when this is called before
        // any other set-up path has run.
        ensureChannels(context);

        // An out-of-range or empty list falls back to DuaLists.FATHER_LIST, so indexing items
        // below does not fail on an empty array.
        if (adhanAlert < 0 || adhanAlert >= DuaLists.count()
                || DuaLists.list(adhanAlert).items.length == 0) adhanAlert = DuaLists.FATHER_LIST;
        DuaLists.List list = DuaLists.list(adhanAlert);
        // The index returned by wrapItem is used directly as an array index into the list's items.
        itemIndex = DuaLists.wrapItem(adhanAlert, itemIndex);
        DuaLists.Item cur = list.items[itemIndex];
        // prayer is used as an array index without its own check; onReceive clamps it to 0..4
        // before it gets here.
        String prayerName = "أذان " + PrayerTimes.NAMES[prayer];
        int photoKey = Scheduler.getPhoto(context);
        // لو الصوت اشتغل من التطبيق، الإشعار بيطلع على قناة من غير صوت
        String channel = (!soundPlayed && cur.sound != 0)
                ? channelIdFor(context, cur.sound) : ADHAN_CHANNEL_ID;

        // The extras tell DuaActivity which prayer, list, and item to show. voice carries the flag
        // described in onReceive.
        Intent open = new Intent(context, DuaActivity.class);
        open.putExtra("prayer", prayer);
        open.putExtra("list", adhanAlert);
        open.putExtra("dua", itemIndex);
        open.putExtra("voice", voice);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntent identity ignores extras, so the request code 900 + prayer keeps one tap
        // target per prayer. FLAG_UPDATE_CURRENT refreshes its extras on each new alarm for the
        // same prayer.
        PendingIntent content = PendingIntent.getActivity(context, 900 + prayer,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The full-screen target wraps the same intent but uses request code 700 + prayer, so it
        // never overwrites the tap target.
        PendingIntent full = PendingIntent.getActivity(context, 700 + prayer,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The collapsed line holds at most 110 characters, trimmed and followed by an ellipsis.
        // The expanded style below shows the full text.
        String shortText = cur.text.length() > 110 ? cur.text.substring(0, 110).trim() + "…" : cur.text;
        // A list with several items shows the item position, for example "دعاء ١ من ٤" for index 0
        // of 4. A single-item list shows its name instead.
        String postLine = list.items.length > 1
                ? "دعاء " + arNum(itemIndex + 1) + " من " + arNum(list.items.length)
                : list.name;
        Notification.Builder b = new Notification.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle("دعاء لأبي - سالم محمود حسن")
                .setContentText(prayerName + ": " + shortText)
                .setContentIntent(content)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setColor(Ui.GREEN)
                .setShowWhen(true);
        // The large icon is optional; when Photos.square returns null, the notification is posted
        // without it.
        Bitmap photo = Photos.square(context, photoKey, 256);
        if (photo != null) b.setLargeIcon(photo);
        // The full-screen intent with high priority lets the system open DuaActivity directly, for
        // example when the device is locked.
        b.setFullScreenIntent(full, true);
        b.setStyle(new Notification.BigTextStyle()
                .bigText(cur.text)
                .setBigContentTitle(prayerName + " - " + postLine)
                .setSummaryText("سالم محمود حسن"));
        return b.build();
    }

    public static void show(Context context, int prayer, int adhanAlert,
                            int itemIndex, boolean soundPlayed, boolean voice) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;

        // Without permission, even the notification build is skipped.
        if (!canNotify(context)) return;

        Notification n = adhanNotification(context, prayer, adhanAlert, itemIndex, soundPlayed, voice);

        // إشعار واحد لكل صلاة: نلغي القديم الأول وبعدين نعرض الجديد
        int tag = PRAYER_NOTIF_BASE + prayer;
        try {
            // Notification IDs are 1000 + prayer, so for prayer 2 the ID is 1002. These IDs do not
            // overlap the 1201–1212 IDs used by the reminders.
            nm.cancel(tag);
            nm.notify(tag, n);
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Used only as the base for the per-prayer notification IDs.
     */
    private static final int PRAYER_NOTIF_BASE = 1000;

    /** بيحوّل الأرقام للأرقام العربية الهندية (٠-٩) */
    static String arNum(int n) {
        // Working on the decimal string keeps any minus sign as it is, so -3 becomes "-٣".
        String s = String.valueOf(n);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each ASCII digit is shifted by its offset from '0' onto the Arabic-Indic digit block
            // that starts at '٠', so 12 becomes "١٢".
            if (c >= '0' && c <= '9') c = (char) ('٠' + (c - '0'));
            b.append(c);
        }
        return b.toString();
    }
}

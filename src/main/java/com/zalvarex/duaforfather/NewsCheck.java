package com.zalvarex.duaforfather;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * كاشف جديد الشريط الإخباري.
 * مُجدوَل دورياً (Alarm) يُقارن نص npoint بآخر نص رأيناه؛ فإن تغيّر → إشعار محلي واحد.
 */
public final class NewsCheck {

    private static final String CHECK_PREFS = "news_check";
    public static final String CHANNEL = "news_update_v1";
    private static final int NOTE_ID = 1300;
    private static final long EVERY = 15 * 60 * 1000;   // كل ١٥ دقيقة

    private NewsCheck() {}

    /** يجدول الفحص القادم. يُنادى أيضاً بعد كل فحص. */
    public static void schedule(Context c) {
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        PendingIntent pi = PendingIntent.getBroadcast(c, 0,
                new Intent(c, NewsCheckReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long at = System.currentTimeMillis() + EVERY;
        try {
            // يعمل حتى في وضع الخمول — يوقظ الجهاز لجلب الشريط
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
        } catch (Exception e) {
            try { am.set(AlarmManager.RTC_WAKEUP, at, pi); } catch (Exception e2) { /* تجاهل */ }
        }
    }

    /**
     * يفحص npoint. أول كشف يكتفي بالتسجيل (يُعدّ أساساً دون إشعار). عند تغيّر النص عن آخر
     * ما عُرف → إشعار واحد. لا شبكة → يُتجاهل (لا يفسد الأساس). يُستدعى من خيط خلفي.
     */
    public static void check(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(CHECK_PREFS, Context.MODE_PRIVATE);
        String known = sp.getString("seen", "");
        String cur = News.fetchTextNow(ctx);
        if (cur == null || cur.length() == 0) return;    // لا شبكة/خطأ → لا تغيّر
        if (known == null || known.length() == 0) {      // أول كشف → سجّل كأساس بلا إشعار
            sp.edit().putString("seen", cur).apply();
            return;
        }
        if (cur.equals(known)) return;                   // لا جديد
        // المستعمل يسمع صوتاً الآن → لا إشعار. الأساس لا يُحدَّث، فيُعاد التنبيه في فحص لاحق.
        if (AlertPlayer.isPlaying()) return;
        sp.edit().putString("seen", cur).apply();        // حدّث الأساس أولاً (لا إشعار مكرر)
        notifyUser(ctx, cur);
    }

    /** يُحدّث الأساس بنص معروف. */
    public static void markSeen(Context c, String text) {
        if (text == null || text.length() == 0) return;
        c.getSharedPreferences(CHECK_PREFS, Context.MODE_PRIVATE).edit()
                .putString("seen", text).apply();
    }

    private static void notifyUser(Context c, String preview) {
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= 33 &&
                c.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return;
        if (nm.getNotificationChannel(CHANNEL) == null) {
            NotificationChannel ch = new NotificationChannel(CHANNEL,
                    "جديد في شريط الأخبار", NotificationManager.IMPORTANCE_DEFAULT);
            ch.setDescription("إشعار لما نص شريط الأخبار يتغيّر");
            ch.enableVibration(true);
            ch.setShowBadge(true);
            nm.createNotificationChannel(ch);
        }
        Intent open = new Intent(c, MainActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(c, 1310, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = new Notification.Builder(c, CHANNEL)
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle(c.getString(R.string.app_name))
                .setContentText("تم نشر خبر جديد على شريط الخدمات")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setOnlyAlertOnce(false)
                .setCategory(Notification.CATEGORY_SOCIAL)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setColor(Ui.GREEN);
        try { nm.cancel(NOTE_ID); nm.notify(NOTE_ID, b.build()); }   // cancel أولاً ليُنبَّه من جديد
        catch (SecurityException ignored) { /* بلا إذن POST_NOTIFICATIONS */ }
    }
}

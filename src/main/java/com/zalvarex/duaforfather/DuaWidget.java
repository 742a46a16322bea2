/*
 * The home-screen widget (res/layout/dua_widget): the dua that comes next in the displayed list
 * (Scheduler.effectiveList, duaIndex), the next prayer with its time and how long is left, and the
 * list's name and the chosen photo. Tapping it opens the app.
 */
package com.zalvarex.duaforfather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class DuaWidget extends AppWidgetProvider {

    @Override public void onUpdate(Context c, AppWidgetManager m, int[] ids) { refresh(c); }

    public static void refresh(Context c) {
        AppWidgetManager m = AppWidgetManager.getInstance(c);
        if (m == null) return;
        int[] ids = m.getAppWidgetIds(new ComponentName(c, DuaWidget.class));
        if (ids == null || ids.length == 0) return;
        int list = Scheduler.effectiveList(c);
        DuaLists.Item item = DuaLists.item(list, Scheduler.duaIndex(c));
        long[] next = PrayerTimes.next(c);
        RemoteViews v = new RemoteViews(c.getPackageName(), R.layout.dua_widget);
        v.setTextViewText(R.id.w_title, "دعاء لأبي");
        v.setTextViewText(R.id.w_dua, item == null ? "" : item.text);
        v.setTextViewText(R.id.w_list, DuaLists.list(list).name);
        v.setTextViewText(R.id.w_prayer, PrayerTimes.NAMES[(int) next[0]]);
        v.setTextViewText(R.id.w_time, Num.clock(next[1]));
        v.setTextViewText(R.id.w_left, TimeText.until(next[1] - System.currentTimeMillis()));
        Bitmap photo = Photos.square(c, Scheduler.getPhoto(c), 128);
        if (photo != null) v.setImageViewBitmap(R.id.w_photo, photo);
        Intent open = new Intent(c, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.setOnClickPendingIntent(R.id.w_root, PendingIntent.getActivity(c, 990, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        m.updateAppWidget(ids, v);
    }
}

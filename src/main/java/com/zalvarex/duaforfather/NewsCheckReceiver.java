package com.zalvarex.duaforfather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** يُنادى من الإنذار: يفحص الشريط (في خيط خلفي) ثم يُعيد جدولة الإنذار القادم. */
public class NewsCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context ctx, Intent intent) {
        final PendingResult pending = goAsync();   // يمدّد مهلة البقاء حياً للفحص
        new Thread(new Runnable() {
            @Override public void run() {
                try { NewsCheck.check(ctx); } catch (Exception ignored) { }
                try { NewsCheck.schedule(ctx); } catch (Exception ignored) { }
                try { pending.finish(); } catch (Exception ignored) { }
            }
        }).start();
    }
}

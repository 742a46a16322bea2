/*
 * Starts activities from any context and turns start failures into a short toast. to builds an
 * explicit intent from a class and hands it to open. open adds the new-task flag for non-activity
 * contexts, checks that the intent can be handled, and starts it; any exception goes to fail.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * أداة واحدة لفتح أي شاشة. لو الشاشة مش متاحة، بدل ما التطبيق كله يقفل
 * (crash) بنعرض Toast بسيط.
 */
public final class Nav {
    private Nav() {
    }

    /**
     * The toast is shown inside its own try block, so an error while reporting a failure cannot
     * escape either.
     */
    private static void fail(Context context) {
        try {
            Toast.makeText(context, "الشاشة دي مش متاحة دلوقتي",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    /** يفتح activity بالكلاس بتاعها مباشرة. */
    public static void to(Context context, Class<?> activity) {
        if (context == null || activity == null) {
            return;
        }
        open(context, new Intent(context, activity));
    }

    /** يفتح أي Intent بعد إضافة Flag للسياق غير الـ Activity. */
    public static void open(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Intents that name a component or package skip the resolveActivity check. Intents
            // from to always carry a component, so for them a screen that cannot be started
            // surfaces as an exception caught below.
            boolean explicit = intent.getComponent() != null
                    || intent.getPackage() != null;
            if (explicit || intent.resolveActivity(
                    context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                fail(context);
            }
        } catch (Exception ignored) {
            // شاشة غير موجودة أو صلاحية ناقصة: رسالة بسيطة بدل كراش.
            fail(context);
        }
    }
}

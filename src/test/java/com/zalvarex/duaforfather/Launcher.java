/*
 * Starts the app under Robolectric, its host here, and does the host's part only: it starts the
 * manifest's launcher activity, or the activity named by -Dactivity=Name with its extras
 * (-Dextras=key=value,key=value; whole numbers go in as int), prints the texts shown on screen and
 * saves a PNG of the window as target/<Name>.png. Run through surefire (see README).
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test public void launch() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.zalvarex.duaforfather");
        } else {
            intent = new Intent().setClassName("com.zalvarex.duaforfather", "com.zalvarex.duaforfather." + name);
        }
        for (String kv : System.getProperty("extras", "").split(",")) {
            if (!kv.contains("=")) continue;
            String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
            if (v.matches("-?\\d+")) intent.putExtra(k, Integer.parseInt(v)); else intent.putExtra(k, v);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // The window manager's part: the window is shown, so views that wait for it start their work.
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        for (int i = 0; i < 60; i++) {   // three seconds for what the screen fetches
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = a.getWindow().getDecorView();
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap shot = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = "target/" + cls.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}

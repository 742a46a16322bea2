/*
 * Draws a 1080×1350 PNG card with the given text centred, a reference line beneath it and a fixed
 * footer. It writes the card to cache/share/dua.png and offers it through a share chooser using
 * ShareProvider's content URI. share calls render first because the URI only names the file. The
 * read-grant flag lets the receiving app open it. Every render overwrites the same file.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** يُنشئ صورة للدعاء ويشاركها. */
public final class ShareCard {
    private ShareCard() {}

    /**
     * Any exception from rendering or launching is caught and dropped, so a failure shows nothing
     * to the user.
     */
    public static void share(Activity host, String arabic, String reference) {
        try {
            render(host, arabic, reference);
            Uri uri = ShareProvider.uriFor("dua.png");
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            host.startActivity(Intent.createChooser(share, "شارك الصورة"));
        } catch (Exception ignored) {}
    }

    public static File render(Context ctx, String arabic, String reference) throws Exception {
        final int W = 1080, H = 1350;
        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Ui.CREAM);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(6);
        border.setColor(Ui.GOLD);
        c.drawRoundRect(new RectF(40, 40, W - 40, H - 40), 40, 40, border);

        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTypeface(Fonts.regular(ctx));
        tp.setTextSize(74);
        tp.setColor(Ui.GREEN);
        int maxW = W - 220;
        // Text wraps at 860 px, which is 1080 minus 110 px margins on each side. It is centred,
        // laid out right to left, and given 26 px of extra spacing between lines.
        StaticLayout.Builder lb = StaticLayout.Builder.obtain(arabic, 0, arabic.length(), tp, maxW)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.RTL)
                .setLineSpacing(26, 1f);
        StaticLayout layout = lb.build();

        // Places the block 40 px above vertical centre, but never higher than y = 140. For
        // example, a 500 px layout starts at (1350 - 500) / 2 - 40 = 385.
        float top = Math.max(140, (H - layout.getHeight()) / 2f - 40);
        c.save();
        c.translate(110, top);
        layout.draw(c);
        c.restore();

        TextPaint rp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rp.setTypeface(Fonts.semi(ctx));
        rp.setTextSize(44);
        rp.setColor(Ui.GOLD);
        rp.setTextAlign(Paint.Align.CENTER);
        rp.setTextLocale(new Locale("ar"));
        // The reference baseline sits 90 px below the bottom of the text block.
        c.drawText(reference, W / 2f, top + layout.getHeight() + 90, rp);

        TextPaint fp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fp.setTypeface(Fonts.regular(ctx));
        fp.setTextSize(32);
        fp.setColor(Ui.MUTED);
        fp.setTextAlign(Paint.Align.CENTER);
        c.drawText("دعاء ل د/ سامي وجميع موتى المسلمين", W / 2f, H - 110, fp);

        // The directory and file name must match what ShareProvider reads: the cache share folder,
        // defaulting to dua.png.
        File dir = new File(ctx.getCacheDir(), "share");
        if (!dir.exists()) dir.mkdirs();
        File out = new File(dir, "dua.png");
        FileOutputStream fos = new FileOutputStream(out);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        // Recycling after compression releases the bitmap's pixel memory, since the file on disk
        // is all that is needed.
        bmp.recycle();
        return out;
    }
}

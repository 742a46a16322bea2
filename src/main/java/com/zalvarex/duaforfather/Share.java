/*
 * Shares plain text through WhatsApp, or through the system's share sheet when WhatsApp is not
 * installed.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.Intent;

public final class Share {
    private Share() {}

    public static void whatsapp(Context c, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent wa = new Intent(send).setPackage("com.whatsapp");
        Nav.open(c, wa.resolveActivity(c.getPackageManager()) != null
                ? wa : Intent.createChooser(send, "شارك"));
    }
}

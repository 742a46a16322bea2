package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;

/**
 * رمز الدخول السري لشريط الأخبار (٤–٦ أرقام). يُخزَّن مُجزّأً (SHA-256 + ملح) في
 * التفضيلات — لا الرقم الصريح.
 */
public final class NewsPin {

    private static final String PIN_PREFS = "news_pin";
    private static final String KEY = "hash";
    private static final String SALT = "PIN_SALT_PLACEHOLDER";

    private NewsPin() {}

    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences(PIN_PREFS, Context.MODE_PRIVATE);
    }

    /** هل يوجد رمز مخزَّن؟ يحدد «ضبط جديد» مقابل «إدخال». */
    public static boolean hasPin(Context c) {
        String h = sp(c).getString(KEY, "");
        return h != null && h.length() > 0;
    }

    /** يخزّن hash(pin). */
    public static void setPin(Context c, String pin) {
        sp(c).edit().putString(KEY, hash(pin)).apply();
    }

    /** يطابق pin مع المخزَّن. false لو لا يوجد رمز مخزَّن. */
    public static boolean matches(Context c, String pin) {
        String h = sp(c).getString(KEY, "");
        return h != null && h.length() > 0 && h.equals(hash(pin));
    }

    /** الإدخال صالح؟ أرقام ٤–٦ فقط. */
    public static boolean valid(String pin) {
        if (pin == null) return false;
        int n = pin.length();
        if (n < 4 || n > 6) return false;
        for (int i = 0; i < n; i++) {
            char ch = pin.charAt(i);
            if (ch < '0' || ch > '9') return false;
        }
        return true;
    }

    private static String hash(String pin) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            byte[] b = d.digest((SALT + ":" + pin).getBytes("UTF-8"));
            StringBuilder s = new StringBuilder();
            for (byte x : b) {
                int v = x & 0xff;
                if (v < 16) s.append('0');
                s.append(Integer.toHexString(v));
            }
            return s.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * جلب الأخبار بدون مفتاح API.
 *  - الجزيرة نت: تغذية RSS عامة.
 *  - الجزيرة نت - مصر: صفحة /where/mideast/arab/egypt/ تُمسَح بحثاً عن روابط المقالات
 *    (.../YYYY/M/D/slug) وعناوينها في h3.
 *  - القاهرة الإخبارية: تُقرأ من جيسون __NEXT_DATA__ في الصفحة الرئيسية، ويُستخرج منه:
 *    recentPosts + recentUrgentPosts + sliderPosts + featuredPosts.
 * مهلة قصيرة لكل مصدر، والكاش يُستعمل بديلاً عند فشل أي مصدر.
 * يُؤخذ حتى PER من كل مصدر ويُدمج بالتناوب (الجزيرة نت، الجزيرة نت - مصر، القاهرة الإخبارية) حتى MAX عنصراً.
 *
 * كما يحفظ إعداد الشريط (نص + فيديو1 + فيديو2) المقروء من npoint.
 */
public final class News {

    private static final String CACHE_PREFS = "news_cache";

    /** كاش الإعداد: نص الخبر + فيديو1 + فيديو2 — يُعرض محلياً فوراً ثم يُحدَّث من npoint. */
    private static final String REMOTE_PREFS = "news_remote";
    /** مصدر التحكّم عن بُعد (npoint) — كائن json يحوي text و video1 و video2. */
    public static final String REMOTE_URL = "https://api.npoint.io/YOUR_BIN_ID";
    /** مهلة أدنى بين كل جلبين للإعداد (دقيقة) لتقليل الطلبات على npoint. */
    private static final long REMOTE_GAP_MS = 60000;

    /** إعداد كامل: شريط الأخبار + فيديو1 + فيديو2. */
    public static final class Cfg {
        public final String text;
        public final String video1;
        public final String video2;
        Cfg(String t, String v1, String v2) {
            text = t == null ? "" : t;
            video1 = v1 == null ? "" : v1;
            video2 = v2 == null ? "" : v2;
        }
    }

    /** الإعداد الكامل من الكاش (لا شبكة). نص افتراضي إن لم يخزَّن شيء. */
    public static Cfg cfg(Context c) {
        SharedPreferences sp = c.getSharedPreferences(REMOTE_PREFS, Context.MODE_PRIVATE);
        String t = sp.getString("text", "");
        if (t == null) t = "";
        t = t.trim();
        if (t.length() == 0) t = "اطعامنا القادم بفضل الله ان شاء الله داخل البلد السبت ١٩ ديسمبر";
        String v1 = trimUrl(sp.getString("video1", ""));
        String v2 = trimUrl(sp.getString("video2", ""));
        return new Cfg(t, v1, v2);
    }

    /** النص فقط (للواجهة). */
    public static String remoteText(Context c) {
        return cfg(c).text;
    }

    private static String trimUrl(String s) {
        if (s == null) return "";
        s = s.replace("\n", "").replace("\r", "").trim();
        return s;
    }

    /**
     * حدّث الإعداد (نص + فيديوهين) في الخلفية إذا مرّت المهلة. يجلب الإعداد من npoint
     * ويحفظ text و video1 و video2 في الكاش. إن فشل يُترك الكاش كما هو. onChanged يُنادى
     * على الـ UI thread بعد الحفظ لإعادة الرسم.
     */
    public static void refreshRemote(final Context c, final Runnable onChanged) {
        final Context app = c.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences(REMOTE_PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - sp.getLong("ts", 0L) < REMOTE_GAP_MS) return;   // لم تمرّ المهلة بعد
        sp.edit().putLong("ts", now).apply();   // احجز المهلة (حتى لو فشل الجلب)
        new Thread(new Runnable() {
            @Override public void run() {
                Cfg got = fetchRemote(app);
                if (got == null) return;
                SharedPreferences s2 = app.getSharedPreferences(REMOTE_PREFS, Context.MODE_PRIVATE);
                s2.edit().putString("text", got.text)
                        .putString("video1", got.video1)
                        .putString("video2", got.video2).apply();
                if (onChanged != null) new Handler(Looper.getMainLooper()).post(onChanged);
            }
        }).start();
    }

    /** يجلب كائن الإعداد من npoint ويفكّه. يقبل JSON (text/video1/video2) أو نصاً خاماً كـ text. */
    private static Cfg fetchRemote(Context c) {
        try {
            URL u = new URL(Server.at(REMOTE_URL) + "?t=" + System.currentTimeMillis());
            String body = read(u);
            if (body == null) return null;
            body = body.trim();
            String text;
            String v1 = "";
            String v2 = "";
            if (body.startsWith("{")) {
                JSONObject o = new JSONObject(body);
                text = "";
                // أول مفتاح غير فارغ من هذه المفاتيح يُعدّ نص الشريط
                for (String k : new String[] {"text", "news", "title", "bar"}) {
                    text = o.optString(k, "").trim();
                    if (text.length() > 0) break;
                }
                if (text.length() == 0) return null;
                v1 = o.optString("video1", "").trim();
                v2 = o.optString("video2", "").trim();
            } else {
                text = body;   // نص خام يُعتبر نصاً
            }
            text = text.replace("\"", " ").replace("\n", " ").replace("\r", " ").trim();
            text = text.replaceAll("\\s+", " ").trim();
            if (text.length() == 0) return null;
            if (text.length() > 200) {
                text = text.substring(0, 200).trim();
            }
            return new Cfg(text, v1, v2);
        } catch (Exception e) {
            return null;
        }
    }

    /** يجلب نص شريط الأخبار الآن من npoint — null عند الفشل. */
    public static String fetchTextNow(Context c) {
        Cfg g = fetchRemote(c);
        return g == null ? null : g.text;
    }

    /**
     * يرفع الإعداد الكامل (النص + فيديوهين) إلى npoint بطلب POST.
     * يعيد true عند النجاح (2xx).
     */
    public static boolean pushRemote(String text, String video1, String video2) {
        HttpURLConnection conn = null;
        try {
            JSONObject o = new JSONObject();
            o.put("text", text);
            o.put("video1", video1 == null ? "" : video1);
            o.put("video2", video2 == null ? "" : video2);
            byte[] data = o.toString(2).getBytes("UTF-8");   // JSON منسّق
            conn = (HttpURLConnection) new URL(Server.at(REMOTE_URL)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(7000);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(data.length);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("User-Agent", "duaforfather");
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** تحفظ الإعداد الكامل محلياً فقط (كاش + توقيت حديث) — بدون شبكة. */
    public static void keepLocal(Context c, String text, String video1, String video2) {
        c.getSharedPreferences(REMOTE_PREFS, Context.MODE_PRIVATE).edit()
                .putString("text", text)
                .putString("video1", video1 == null ? "" : video1)
                .putString("video2", video2 == null ? "" : video2)
                .putLong("ts", System.currentTimeMillis()).apply();
    }

    public static final String AJ_FEED = "https://www.aljazeera.net/aljazeerarss/a7c186be-1baa-4bd4-9d80-a84db769f779/73d0e1b4-532f-45ef-b135-bfdff8b8cab9";
    public static final String AJ_EGYPT_PAGE = "https://www.aljazeera.net/where/mideast/arab/egypt/";
    public static final String QA_HOME = "https://www.alqaheranews.net/";

    public static final String AJ_LABEL = "الجزيرة نت";
    public static final String AJ_EGYPT_LABEL = "الجزيرة نت - مصر";
    public static final String QA_LABEL = "القاهرة الإخبارية";

    private static final int PER = 10;     // عدد الاخبار لكل مصدر قبل الدمج
    private static final int MAX = 16;     // الحد الأقصى بعد الدمج (بالتناوب بين المصادر الثلاثة)

    public static final class Item {
        public final String title;
        public final String link;
        public final String source;   // اسم المصدر
        Item(String t, String l, String s) { title = t; link = l; source = s; }
    }

    /** يقرأ الكاش من آخر جلب — ليظهر الشريط/الشاشة فوراً بلا شبكة. */
    public static List<Item> cached(Context c) {
        List<Item> out = new ArrayList<>();
        SharedPreferences sp = c.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
        String raw = sp.getString("items", "");
        for (String line : raw.split("\n")) {
            String[] p = line.split("\t");
            if (p.length >= 2) {
                String t = p[0].trim(), l = p[1].trim(), s = p.length > 2 ? p[2].trim() : "";
                if (t.length() > 0) out.add(new Item(t, l, s));
            }
        }
        return out;
    }

    /** يخزّن العناصر في الكاش السريع. */
    public static void store(Context c, List<Item> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append('\n');
            sb.append(items.get(i).title.replace('\n', ' '))
              .append('\t').append(items.get(i).link)
              .append('\t').append(items.get(i).source);
        }
        c.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
                .edit().putString("items", sb.toString())
                .putLong("ts", System.currentTimeMillis()).apply();
    }

    /** يجلب المصادر الثلاثة ثم يدمجها بالتناوب: الجزيرة نت، الجزيرة نت - مصر، القاهرة الإخبارية. */
    public static List<Item> fetchNow(Context c) {
        List<Item> aj = fetchRss(AJ_FEED, AJ_LABEL);
        List<Item> eg = fetchEgypt(AJ_EGYPT_PAGE, AJ_EGYPT_LABEL);
        List<Item> qa = fetchQahera(QA_HOME, QA_LABEL);
        List<Item> cache = cached(c);
        if (aj.isEmpty())  aj  = of(cache, AJ_LABEL);
        if (eg.isEmpty())  eg  = of(cache, AJ_EGYPT_LABEL);
        if (qa.isEmpty())  qa  = of(cache, QA_LABEL);
        List<Item> merged = new ArrayList<>();
        int n = Math.max(aj.size(), Math.max(eg.size(), qa.size())); // أعلى عدد يُستعمل للتناوب
        for (int i = 0; i < n && merged.size() < MAX; i++) {
            if (i < aj.size()  && merged.size() < MAX) merged.add(aj.get(i));
            if (i < eg.size()  && merged.size() < MAX) merged.add(eg.get(i));
            if (i < qa.size()  && merged.size() < MAX) merged.add(qa.get(i));
        }
        return merged;
    }

    private static List<Item> of(List<Item> all, String src) {
        List<Item> out = new ArrayList<>();
        for (Item it : all) if (src.equals(it.source)) out.add(it);
        return out;
    }

    /** يفكّ الكيانات ويحذف وسوم HTML و CDATA من النص. */
    private static String clean(String s) {
        s = s.replace("<![CDATA[", "").replace("]]>", "").trim();
        s = s.replaceAll("<[^>]+>", " ");
        s = numeric(s);
        s = s.replace("&quot;", "\"").replace("&apos;", "'")
             .replace("&lt;", "<").replace("&gt;", ">")
             .replace("&nbsp;", " ").replace("&amp;", "&");
        return s.replaceAll("\\s+", " ").trim();
    }

    /** &#1575; / &#x627; → المحرف المقابل. */
    private static String numeric(String s) {
        Matcher m = Pattern.compile("&#(x?)([0-9A-Fa-f]+);").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int code = -1;
            try { code = m.group(1).length() > 0 ? Integer.parseInt(m.group(2), 16) : Integer.parseInt(m.group(2)); }
            catch (Exception e) { /* تجاهل */ }
            String ch = "";
            if (code > 0 && code <= 0x10FFFF) {
                try { ch = new String(Character.toChars(code)); } catch (Exception e) { ch = ""; }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(ch));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** يقرأ رابطاً كنص UTF-8 ويعيده (null إن لم يكن الرد 200) — بمهلة قصيرة. */
    private static String read(URL url) throws Exception {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("User-Agent", "duaforfather");
            if (conn.getResponseCode() != 200) return null;
            StringBuilder sb = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String ln;
            while ((ln = r.readLine()) != null) sb.append(ln).append('\n');
            r.close();
            return sb.toString();
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static final Pattern ITEM = Pattern.compile("<item[^>]*>(.*?)</item>", Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern LINK  = Pattern.compile("<link>(.*?)</link>", Pattern.DOTALL);
    /** كتلة __NEXT_DATA__ في HTML موقع القاهرة الإخبارية (Next.js). */
    private static final Pattern NEXT  = Pattern.compile("<script id=\"__NEXT_DATA__\"[^>]*>(.*?)</script>", Pattern.DOTALL);
    /** مقال الجزيرة نت: <a href="…/YYYY/M/D/slug"> … <h3>عنوان</h3>. */
    private static final Pattern ART   = Pattern.compile("<a[^>]+href=\"([^\"]*?/\\d{4}/\\d{1,2}/\\d{1,2}/[^\"]+)\"[^>]*>(.*?)</a>", Pattern.DOTALL);
    private static final Pattern H3    = Pattern.compile("<h3[^>]*>(.*?)</h3>", Pattern.DOTALL);

    /** يجلب ويحلّل تغذية RSS عامة (الجزيرة). يعيد العناصر أو قائمة فارغة عند الفشل. */
    private static List<Item> fetchRss(String feedUrl, String source) {
        List<Item> out = new ArrayList<>();
        try {
            URL url = new URL(Server.at(feedUrl));
            String xml = read(url);
            if (xml == null) return out;
            Matcher im = ITEM.matcher(xml);
            while (im.find() && out.size() < PER) {
                String block = im.group(1);
                Matcher tm = TITLE.matcher(block);
                if (!tm.find()) continue;
                String title = clean(tm.group(1));
                if (title.length() < 12) continue;   // يتجنّب العناوين القصيرة
                String link = "";
                Matcher lm = LINK.matcher(block);
                if (lm.find()) link = clean(lm.group(1));
                out.add(new Item(title, link, source));
            }
        } catch (Exception e) {
            // يُعاد ما جُمع حتى الآن
        }
        return out;
    }

    /** يجلب صفحة /where/mideast/arab/egypt/ ويستخلص مقالات مصر: عنوان h3 + رابط <a>. */
    private static List<Item> fetchEgypt(String pageUrl, String source) {
        List<Item> out = new ArrayList<>();
        try {
            URL url = new URL(Server.at(pageUrl));
            String html = read(url);
            if (html == null) return out;
            Set<String> seen = new HashSet<>();
            Matcher am = ART.matcher(html);
            while (am.find() && out.size() < PER) {
                Matcher hm = H3.matcher(am.group(2));
                if (!hm.find()) continue;
                String title = clean(hm.group(1));
                if (title.length() < 12) continue;
                String href = am.group(1).trim();
                if (href.startsWith("//")) href = "https:" + href;
                else if (!href.startsWith("http")) href = "https://www.aljazeera.net" + href;
                if (!seen.add(href)) continue;
                // يُشفَّر الرابط (بلا عربي خام)
                out.add(new Item(title, encodePath(href), source));
            }
        } catch (Exception e) {
            // يُعاد ما جُمع حتى الآن
        }
        return out;
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** يشفّر رابطاً بطبقة UTF-8: محارف ASCII كما هي، وغيرها → %HH. */
    private static String encodePath(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(Charset.forName("UTF-8"))) {
            int v = b & 0xFF;
            if (v < 0x80) {
                sb.append((char) v);
            } else {
                sb.append('%').append(HEX[(v >> 4) & 0xF]).append(HEX[v & 0xF]);
            }
        }
        return sb.toString();
    }

    /** يجلب أخبار القاهرة الإخبارية عبر __NEXT_DATA__ في الصفحة الرئيسية. */
    private static List<Item> fetchQahera(String base, String source) {
        List<Item> out = new ArrayList<>();
        try {
            URL home = new URL(Server.at(base));
            String html = read(home);
            if (html == null) return out;
            Matcher nm = NEXT.matcher(html);
            if (!nm.find()) return out;
            JSONObject eta = new JSONObject(nm.group(1));
            JSONObject pp = eta.getJSONObject("props").getJSONObject("pageProps");
            Set<Integer> seen = new HashSet<>();
            // ترتيب السحب: الأخبار الحديثة أولاً ثم البقية — دون تكرار.
            String[] arrays = {"recentPosts", "recentUrgentPosts", "sliderPosts", "featuredPosts"};
            for (String key : arrays) {
                JSONArray arr = pp.optJSONArray(key);
                if (arr == null) continue;
                for (int j = 0; j < arr.length() && out.size() < PER; j++) {
                    JSONObject p = arr.optJSONObject(j);
                    if (p == null) continue;
                    int id = p.optInt("id", 0);
                    String title = clean(p.optString("title", ""));
                    String slug = p.optString("slug", "");
                    if (id == 0 || title.length() < 12 || slug.length() == 0) continue;
                    if (!seen.add(id)) continue;
                    // الرابط: news/<id>/<slug-مُشفَّر>
                    String link = base + "news/" + id + "/"
                            + URLEncoder.encode(slug, "UTF-8").replace("+", "%20");
                    out.add(new Item(title, link, source));
                }
            }
        } catch (Exception e) {
            // يُعاد ما جُمع حتى الآن
        }
        return out;
    }

    private News() {}
}

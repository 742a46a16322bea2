/*
 * Stand-ins for the servers that the app fetches from and that can't be reached here. One small
 * HTTP server (java stubs/Servers.java [port], 8765 by default) answers under /<host>/<path> for
 * each address the app names, once the app is pointed here with
 * -Dduaforfather.server=http://127.0.0.1:<port> (see Server.java):
 *  - api.open-meteo.com/v1/forecast: a forecast worked out from the latitude, longitude and clock
 *    (a plain seasonal and daily temperature curve, the sun's height for is_day); a stand-in, not
 *    a weather model;
 *  - api.exchangerate-api.com/v4/latest/<BASE> and cdn.jsdelivr.net/.../currencies/<base>.json:
 *    the rates of stubs/rates.tsv (units per US dollar) converted to the base asked for;
 *  - goldsakr.com/api/prices: gram prices in EGP for 24, 21 and 18 karat and the 8 g gold pound,
 *    from the ounce (XAU) and EGP rates of rates.tsv;
 *  - api.npoint.io/<bin>: a JSON bin; POST stores the body, GET returns it (404 while empty);
 *  - www.aljazeera.net/aljazeerarss/..., www.aljazeera.net/where/mideast/arab/egypt/ and
 *    www.alqaheranews.net/: every text posted to a bin, newest first, as an RSS feed, as an
 *    article list page and as a page with __NEXT_DATA__;
 *  - qurango.net/radio/<name> and stream.radiojar.com/<id>: three seconds of a WAV tone whose
 *    pitch follows the station's name.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Servers {

    static final Map<String, String> bins = new HashMap<>();
    static final List<String[]> posted = new ArrayList<>();   // {text, time}
    static Map<String, Double> perUsd;

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("stubs.dir", "stubs"));
        perUsd = new LinkedHashMap<>();
        for (String line : Files.readAllLines(dir.resolve("rates.tsv"))) {
            if (line.startsWith("#") || !line.contains("\t")) continue;
            String[] p = line.split("\t");
            perUsd.put(p[0], Double.parseDouble(p[1]));
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8765), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("stubs listening on " + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith("/api.open-meteo.com/v1/forecast")) {
            // Any variable lists in the query are ignored, and every request gets the same fields:
            // current values, 24 hourly weather codes with no time array, and one daily entry.
            // Open-Meteo returns only the variables asked for, alongside their time arrays.
            json(ex, weather(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
                    ZoneId.of(q.getOrDefault("timezone", "UTC"))));
        } else if (path.startsWith("/api.exchangerate-api.com/v4/latest/")) {
            String base = path.substring(path.lastIndexOf('/') + 1).toUpperCase(Locale.ROOT);
            // Only base, date and rates are returned. Exchange Rate API's v4 answer carries
            // further fields, such as the last update time, that are absent here.
            json(ex, "{\"base\":\"" + base + "\",\"date\":\"" + today() + "\",\"rates\":" + rates(base, false) + "}");
        } else if (path.startsWith("/cdn.jsdelivr.net/") && path.contains("/currencies/")) {
            String base = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
            json(ex, "{\"date\":\"" + today() + "\",\"" + base + "\":" + rates(base.toUpperCase(Locale.ROOT), true) + "}");
        } else if (path.equals("/goldsakr.com/api/prices")) {
            double g24 = 1 / perUsd.get("XAU") / 31.1035 * perUsd.get("EGP");
            json(ex, "{\"ok\":true,\"source\":\"stubs\",\"updated_at\":\"" + today() + "\",\"prices\":{"
                    + karat("24", g24) + "," + karat("21", g24 * 21 / 24) + "," + karat("18", g24 * 18 / 24)
                    + "," + karat("pound", g24 * 21 / 24 * 8) + "}}");
        } else if (path.startsWith("/api.npoint.io/")) {
            if (ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (bins) {
                    bins.put(path, body);
                    String text = body.replaceAll("(?s).*\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\".*", "$1");
                    posted.add(0, new String[]{text, ZonedDateTime.now().toString()});
                }
                json(ex, body);
            } else {
                String body;
                synchronized (bins) { body = bins.get(path); }
                if (body == null) send(ex, 404, "text/plain", new byte[0]); else json(ex, body);
            }
        } else if (path.startsWith("/www.aljazeera.net/aljazeerarss/")) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><rss><channel>");
            int i = 0;
            for (String[] p : news()) sb.append("<item><title><![CDATA[").append(p[0]).append("]]></title><link>https://www.aljazeera.net/news/")
                    .append(i++).append("</link><pubDate>").append(p[1]).append("</pubDate></item>");
            send(ex, 200, "application/rss+xml; charset=utf-8", sb.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/www.aljazeera.net/where/mideast/arab/egypt/")) {
            StringBuilder sb = new StringBuilder("<html><body>");
            int i = 0;
            for (String[] p : news()) sb.append("<a href=\"/news/").append(p[1].substring(0, 10).replace('-', '/')).append("/")
                    .append(i++).append("\"><h3>").append(p[0]).append("</h3></a>");
            send(ex, 200, "text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/www.alqaheranews.net/")) {
            StringBuilder sb = new StringBuilder("[");
            int i = 1;
            for (String[] p : news()) sb.append(i > 1 ? "," : "").append("{\"id\":").append(i++)
                    .append(",\"title\":\"").append(p[0]).append("\",\"slug\":\"").append(p[0].replace(' ', '-')).append("\"}");
            String next = "{\"props\":{\"pageProps\":{\"recentPosts\":" + sb + "]}}}";
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><script id=\"__NEXT_DATA__\" type=\"application/json\">"
                    + next + "</script></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/qurango.net/radio/") || path.startsWith("/stream.radiojar.com/")) {
            send(ex, 200, "audio/wav", tone(220 + Math.floorMod(path.hashCode(), 440)));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    static List<String[]> news() {
        synchronized (bins) { return new ArrayList<>(posted); }
    }

    static String weather(double lat, double lng, ZoneId zone) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        double doy = now.getDayOfYear(), hour = now.getHour() + now.getMinute() / 60.0;
        double mean = 27 - 0.4 * (Math.abs(lat) - 20)
                + Math.signum(lat) * 7 * Math.cos(2 * Math.PI * (doy - 200) / 365.25);
        double cur = Math.round((mean + 6 * Math.cos(2 * Math.PI * (hour - 15) / 24)) * 10) / 10.0;
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy + 10) / 365));
        ZonedDateTime utc = now.withZoneSameInstant(ZoneId.of("UTC"));
        double ha = Math.toRadians(15 * (utc.getHour() + utc.getMinute() / 60.0 + lng / 15 - 12));
        double phi = Math.toRadians(lat);
        boolean day = Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(ha)
                > Math.sin(Math.toRadians(-0.833));
        boolean cool = mean < 20;
        int code = cool ? 2 : 0;
        StringBuilder hourly = new StringBuilder();
        for (int h = 0; h < 24; h++) hourly.append(h > 0 ? "," : "").append(code);
        return "{\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"current\":{\"time\":\""
                + now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")) + "\",\"temperature_2m\":" + cur
                + ",\"weather_code\":" + code + ",\"is_day\":" + (day ? 1 : 0) + "},\"hourly\":{\"weather_code\":["
                + hourly + "]},\"daily\":{\"temperature_2m_max\":[" + Math.round((mean + 6) * 10) / 10.0
                + "],\"temperature_2m_min\":[" + Math.round((mean - 6) * 10) / 10.0
                + "],\"precipitation_probability_max\":[" + (cool ? 20 : 0) + "]}}";
    }

    static String rates(String base, boolean lower) {
        Double b = perUsd.get(base);
        if (b == null) throw new IllegalArgumentException("unknown base " + base);
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Double> e : perUsd.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String code = lower ? e.getKey().toLowerCase(Locale.ROOT) : e.getKey();
            sb.append('"').append(code).append("\":").append(String.format(Locale.US, "%.8f", e.getValue() / b));
        }
        return sb.append('}').toString();
    }

    static String karat(String k, double sell) {
        return String.format(Locale.US, "\"%s\":{\"sell\":%.2f,\"buy\":%.2f}", k, sell, sell * 0.99);
    }

    static String today() { return ZonedDateTime.now().toLocalDate().toString(); }

    static byte[] tone(double hz) throws IOException {
        int rate = 8000, n = rate * 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + n * 2, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate * 2, 4); le(out, 2, 2); le(out, 16, 2);
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        le(out, n * 2, 4);
        for (int i = 0; i < n; i++) le(out, (int) (8000 * Math.sin(2 * Math.PI * hz * i / rate)), 2);
        return out.toByteArray();
    }

    static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}

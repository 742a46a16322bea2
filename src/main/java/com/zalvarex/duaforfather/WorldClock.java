/*
 * Gives formatted clock times and calendar-day differences for cities, each computed in that
 * city's own time zone. City pairs a display name with a time-zone ID. HOME holds six cities and
 * ALL holds 32, and several entries share one zone ID. WorldClockActivity builds one row per ALL
 * entry and refreshes each row by calling clock and dayShift with that entry's zone, so row
 * positions follow ALL's order.
 */
package com.zalvarex.duaforfather;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * الأوقات العالمية — تُحسب دائمًا بالمنطقة الزمنية للمدينة نفسها.
 */
public final class WorldClock {

    /** مدينة: الاسم العربي + معرف المنطقة الزمنية (IANA). */
    public static final class City {
        public final String name;
        public final String zone;
        City(String n, String z) { name = n; zone = z; }
    }

    /**
     * A private constructor keeps the class from being instantiated; it is used only through its
     * static members.
     */
    private WorldClock() { }

    /** التوقيت الحالي في مدينة معينة بصيغة عربية (٣:٥٤ م). */
    public static String clock(String zone) {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a mistyped zone
        // shows GMT time instead of failing.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        // Hours 0 to 11 take the first suffix and hours 12 to 23 take the second.
        String ap = h < 12 ? "\u0635" : "\u0645";   // ص / م
        // This converts the hour to a 12-hour clock: 0 becomes 12, 13 becomes 1, and 12 stays 12,
        // with the suffix above telling the two halves apart.
        int hh = h % 12;
        if (hh == 0) hh = 12;
        // Minutes below 10 get a leading character before Num.ar's output, so 3:05 in the
        // afternoon is built from hh 3, the leading character, then Num.ar(5).
        return Num.ar(hh) + ":" + (m < 10 ? "\u0660" : "") + Num.ar(m) + " " + ap;
    }

    /**
     * هل في مدينة أخرى يوم مختلف؟ 0 = نفس اليوم، موجب = يوم تالٍ، سالب = يوم سابق.
     */
    public static int dayShift(String zone) {
        // The first calendar uses the city's zone, and the second uses the device's default zone.
        Calendar hereDay = Calendar.getInstance(TimeZone.getTimeZone(zone));
        Calendar hereNow = Calendar.getInstance();
        // Each date is encoded as year times 366 plus day of year, so only the sign of the result
        // is dependable. Jan 1 against the previous Dec 31 in a leap year gives +1, and in a
        // 365-day year it gives +2. WorldClockActivity only tests the sign.
        int shift = hereDay.get(Calendar.YEAR) * 366 + hereDay.get(Calendar.DAY_OF_YEAR)
                  - (hereNow.get(Calendar.YEAR) * 366 + hereNow.get(Calendar.DAY_OF_YEAR));
        return shift;
    }

    /** ست مدن للشاشة الرئيسية. */
    public static final City[] HOME = new City[] {
        new City("\u0627\u0644\u0642\u0627\u0647\u0631\u0629", "Africa/Cairo"),
        new City("\u0645\u0643\u0629 \u0627\u0644\u0645\u0643\u0631\u0645\u0629", "Asia/Riyadh"),
        new City("\u0627\u0644\u0631\u064A\u0627\u0636", "Asia/Riyadh"),
        new City("\u062F\u0628\u064A", "Asia/Dubai"),
        new City("\u0644\u0646\u062F\u0646", "Europe/London"),
        new City("\u0646\u064A\u0648\u064A\u0648\u0631\u0643", "America/New_York"),
    };

    /** صفحة الساعة العالمية. */
    public static final City[] ALL = new City[] {
        new City("\u0627\u0644\u0642\u0627\u0647\u0631\u0629", "Africa/Cairo"),
        new City("\u0627\u0644\u0625\u0633\u0643\u0646\u062F\u0631\u064A\u0629", "Africa/Cairo"),
        new City("\u0627\u0644\u062E\u0631\u0637\u0648\u0645", "Africa/Khartoum"),
        new City("\u0645\u0643\u0629 \u0627\u0644\u0645\u0643\u0631\u0645\u0629", "Asia/Riyadh"),
        new City("\u0627\u0644\u0645\u062F\u064A\u0646\u0629 \u0627\u0644\u0645\u0646\u0648\u0631\u0629", "Asia/Riyadh"),
        new City("\u0627\u0644\u0631\u064A\u0627\u0636", "Asia/Riyadh"),
        new City("\u062C\u062F\u0629", "Asia/Riyadh"),
        new City("\u062F\u0628\u064A", "Asia/Dubai"),
        new City("\u0623\u0628\u0648\u0638\u0628\u064A", "Asia/Dubai"),
        new City("\u0627\u0644\u062F\u0648\u062D\u0629", "Asia/Qatar"),
        new City("\u0627\u0644\u0643\u0648\u064A\u062A", "Asia/Kuwait"),
        new City("\u0627\u0644\u0645\u0646\u0627\u0645\u0629", "Asia/Bahrain"),
        new City("\u0645\u0633\u0642\u0637", "Asia/Muscat"),
        new City("\u0639\u0645\u0651\u0627\u0646", "Asia/Amman"),
        new City("\u0628\u064A\u0631\u0648\u062A", "Asia/Beirut"),
        new City("\u0628\u063A\u062F\u0627\u062F", "Asia/Baghdad"),
        new City("\u0625\u0633\u0637\u0646\u0628\u0648\u0644", "Europe/Istanbul"),
        new City("\u0644\u0646\u062F\u0646", "Europe/London"),
        new City("\u0628\u0627\u0631\u064A\u0633", "Europe/Paris"),
        new City("\u0628\u0631\u0644\u064A\u0646", "Europe/Berlin"),
        new City("\u0631\u0648\u0645\u0627", "Europe/Rome"),
        new City("\u0633\u062A\u0648\u0643\u0647\u0648\u0644\u0645", "Europe/Stockholm"),
        new City("\u0645\u0648\u0633\u0643\u0648", "Europe/Moscow"),
        new City("\u0646\u064A\u0648\u064A\u0648\u0631\u0643", "America/New_York"),
        new City("\u0634\u064A\u0643\u0627\u063A\u0648", "America/Chicago"),
        new City("\u0644\u0648\u0633 \u0623\u0646\u062C\u0644\u0648\u0633", "America/Los_Angeles"),
        new City("\u062A\u0648\u0631\u0648\u0646\u062A\u0648", "America/Toronto"),
        new City("\u0633\u064A\u062F\u0646\u064A", "Australia/Sydney"),
        new City("\u0637\u0648\u0643\u064A\u0648", "Asia/Tokyo"),
        new City("\u0643\u0648\u0627\u0644\u0627\u0644\u0645\u0628\u0648\u0631", "Asia/Kuala_Lumpur"),
        new City("\u062C\u0627\u0643\u0631\u062A\u0627", "Asia/Jakarta"),
        new City("\u0643\u0631\u0627\u062A\u0634\u064A", "Asia/Karachi"),
    };
}

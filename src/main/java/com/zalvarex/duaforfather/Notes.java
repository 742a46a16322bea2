/*
 * The dua notebook: notes the user writes, each with an optional day to be reminded of it.
 * Stored in "dua_prefs" as one line per note, "dueMillis<TAB>text"; a due of 0 means no reminder.
 */
package com.zalvarex.duaforfather;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class Notes {
    private Notes() {}

    public static final class Note {
        public final String text;
        public final long due;

        public Note(String text, long due) {
            this.text = text;
            this.due = due;
        }
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(Scheduler.PREFS, Context.MODE_PRIVATE);
    }

    public static List<Note> all(Context c) {
        List<Note> out = new ArrayList<>();
        for (String line : prefs(c).getString("notes", "").split("\n")) {
            int tab = line.indexOf('\t');
            if (tab > 0) out.add(new Note(line.substring(tab + 1), Long.parseLong(line.substring(0, tab))));
        }
        return out;
    }

    public static void save(Context c, List<Note> notes) {
        StringBuilder b = new StringBuilder();
        for (Note n : notes) b.append(n.due).append('\t').append(n.text.replace('\n', ' ')).append('\n');
        prefs(c).edit().putString("notes", b.toString()).apply();
    }

    /** True when some note still waits for a reminder. */
    public static boolean hasPending(Context c) {
        for (Note n : all(c)) if (n.due > 0) return true;
        return false;
    }

    /** Notes whose reminder time has come. */
    public static List<Note> due(Context c) {
        List<Note> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Note n : all(c)) if (n.due > 0 && n.due <= now) out.add(n);
        return out;
    }

    /** Keeps the notes whose reminder has come, without their reminder. */
    public static void clearDue(Context c) {
        long now = System.currentTimeMillis();
        List<Note> out = new ArrayList<>();
        for (Note n : all(c)) out.add(n.due > 0 && n.due <= now ? new Note(n.text, 0) : n);
        save(c, out);
    }
}

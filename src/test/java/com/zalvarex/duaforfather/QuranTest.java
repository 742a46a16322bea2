package com.zalvarex.duaforfather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    @Test public void searchFindsTheWordWithoutTashkeelAndTafsirKeepsTheStop() {
        QuranSearchActivity s = MoreScreensTest.start(QuranSearchActivity.class);
        MoreScreensTest.edit(s, 0).setText("الرحمن");
        MoreScreensTest.click(s, "دوّر");
        assertNotNull(MainActivityTest.find(s, "٢ آية"));
        MoreScreensTest.click(s, "سورة الفاتحة - الآية ٣");
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(3, open.getIntExtra("ayah", 0));

        Activity t = Robolectric.buildActivity(TafsirActivity.class, open).setup().get();
        assertNotNull(MainActivityTest.find(t, Tafsir.of(t, 1, 3)));
        MoreScreensTest.click(t, "﴿" + Num.ar(5) + "﴾");
        assertEquals(1, WaqfStop.surah(t));
        assertEquals(5, WaqfStop.ayah(t));
        assertNotNull(MainActivityTest.find(MoreScreensTest.start(TafsirListActivity.class), "الفاتحة - الآية ٥"));
    }

    @Test public void duaScreenShowsTheNamedItemAndMovesToTheNext() {
        int list = 0;
        while (DuaLists.list(list).items.length < 2) list++;
        DuaLists.List l = DuaLists.list(list);
        Intent i = new Intent().putExtra("list", list).putExtra("dua", l.items.length - 1).putExtra("prayer", 1);
        DuaActivity d = Robolectric.buildActivity(DuaActivity.class, i).setup().get();
        assertNotNull(MainActivityTest.find(d, l.items[l.items.length - 1].text));
        MoreScreensTest.click(d, "التالي");
        assertNotNull(MainActivityTest.find(d, l.name + " - " + Num.ar(1) + " من "));
    }
}

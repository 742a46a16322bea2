/*
 * Robolectric tests that walk three reading flows through the helper methods of MoreScreensTest
 * and MainActivityTest. The first searches the Quran, follows a result into the tafsir screen and
 * checks that tapping an ayah marker sets the stop that WaqfStop reads back and the tafsir list
 * shows. The second counts the ayah markers shown for Al-Baqarah. The third opens a dua list at
 * its last item and expects "next" to wrap round to item one.
 */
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

    @Test public void searchFindsAPlainWordInTheWholeTextAndTafsirKeepsTheStop() throws Exception {
        QuranSearchActivity s = MoreScreensTest.start(QuranSearchActivity.class);
        // Searching before anything is typed must still answer, with a result count of zero ayahs
        // ("٠ آية").
        MoreScreensTest.click(s, "دوّر");
        assertNotNull(MainActivityTest.find(s, "٠ آية"));
        MoreScreensTest.edit(s, 0).setText("بالوالدين");
        MoreScreensTest.click(s, "دوّر");
        // The result label gives the surah name and the ayah number in Arabic-Indic digits, and
        // the intent it starts must carry ayah 23 under the "ayah" extra.
        MoreScreensTest.click(s, "سورة الإسراء - الآية ٢٣");
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(23, open.getIntExtra("ayah", 0));

        Activity t = MainActivityTest.open(open);
        // Tafsir.of is keyed by the ayah number as a string, so "23" picks the note for the ayah
        // that the search found in surah 17.
        assertNotNull(MainActivityTest.find(t, Tafsir.of(t, 17).get("23")));
        // An ayah marker is its number in Arabic-Indic digits between the ornate brackets ﴿ and ﴾.
        // Tapping the one for 24 must move the stored stop to surah 17, ayah 24, one past the ayah
        // that was opened.
        MoreScreensTest.click(t, "﴿" + Num.ar(24) + "﴾");
        assertEquals(17, WaqfStop.surah(t));
        assertEquals(24, WaqfStop.ayah(t));
        assertNotNull(MainActivityTest.find(MoreScreensTest.start(TafsirListActivity.class), "الإسراء - الآية ٢٤"));
    }

    @Test public void alBaqarahOpensWithAllItsAyahs() throws Exception {
        TafsirListActivity l = MoreScreensTest.start(TafsirListActivity.class);
        MoreScreensTest.click(l, "البقرة");
        Activity t = MainActivityTest.open(shadowOf(l).getNextStartedActivity());
        int ayahs = 0;
        for (android.widget.TextView v : MainActivityTest.views(t, android.widget.TextView.class))
            if (v.getText().toString().endsWith("﴿" + Num.ar(ayahs + 1) + "﴾")) ayahs++;
        assertEquals(286, ayahs);
    }

    @Test public void duaScreenShowsTheNamedItemAndMovesToTheNext() {
        int list = 0;
        while (DuaLists.list(list).items.length < 2) list++;
        DuaLists.List l = DuaLists.list(list);
        Intent i = new Intent().putExtra("list", list).putExtra("dua", l.items.length - 1).putExtra("prayer", 1);
        DuaActivity d = Robolectric.buildActivity(DuaActivity.class, i).setup().get();
        assertNotNull(MainActivityTest.find(d, l.items[l.items.length - 1].text));
        MoreScreensTest.click(d, "التالي");
        // Starting at the last item, "التالي" must show item one, as in "name - ١ من …".
        assertNotNull(MainActivityTest.find(d, l.name + " - " + Num.ar(1) + " من "));
    }
}

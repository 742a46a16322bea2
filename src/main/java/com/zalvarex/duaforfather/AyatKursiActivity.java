/*
 * Ayat al-Kursi (al-Baqarah 255) with the switch for its bedtime reminder and a picker for its time;
 * Scheduler books it at the stored hour and minute.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AyatKursiActivity extends Activity {

    static final String TEXT = "اللَّهُ لَا إِلَٰهَ إِلَّا هُوَ الْحَيُّ الْقَيُّومُ ۚ لَا تَأْخُذُهُ سِنَةٌ وَلَا نَوْمٌ ۚ لَّهُ مَا فِي السَّمَاوَاتِ وَمَا فِي الْأَرْضِ ۗ مَن ذَا الَّذِي يَشْفَعُ عِندَهُ إِلَّا بِإِذْنِهِ ۚ يَعْلَمُ مَا بَيْنَ أَيْدِيهِمْ وَمَا خَلْفَهُمْ ۖ وَلَا يُحِيطُونَ بِشَيْءٍ مِّنْ عِلْمِهِ إِلَّا بِمَا شَاءَ ۚ وَسِعَ كُرْسِيُّهُ السَّمَاوَاتِ وَالْأَرْضَ ۖ وَلَا يَئُودُهُ حِفْظُهُمَا ۚ وَهُوَ الْعَلِيُّ الْعَظِيمُ";

    /**
     * The button is kept as a field because show() rewrites its label after every change to the
     * switch or the time.
     */
    private TextView toggle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = Ui.page(this, "آية الكرسي", null);
        box.addView(Ui.ornamentBlock(this));
        TextView ayah = Ui.label(this, TEXT, 19, Ui.INK, Fonts.regular(this), Gravity.CENTER);
        ayah.setLineSpacing(Ui.dp(this, 10), 1f);
        box.addView(ayah);
        box.addView(Ui.label(this, "سورة البقرة - الآية " + Num.ar(255), 10, Ui.GOLD, Fonts.semi(this), Gravity.CENTER));
        toggle = Ui.button(this, "", 13, Ui.GREEN, 0xffffffff);
        toggle.setOnClickListener(v -> {
            // The new switch state is stored before Scheduler.refresh runs, so refresh reads the
            // updated value. show() runs last so the label reflects what was just written.
            Scheduler.setKursi(this, !Scheduler.isKursi(this));
            Scheduler.refresh(this);
            show();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = Ui.dp(this, 20);
        box.addView(toggle, lp);
        TextView time = Ui.ghost(this, "اختار وقت التذكير", 13);
        // The dialog opens at the stored hour and minute, and the false argument selects 12-hour
        // display. Picking a time also turns the reminder on, so choosing a time alone is enough
        // to enable it.
        time.setOnClickListener(v -> new android.app.TimePickerDialog(this, (p, h, m) -> {
            Scheduler.setKursiTime(this, h, m);
            Scheduler.setKursi(this, true);
            Scheduler.refresh(this);
            show();
        }, Scheduler.kursiHour(this), Scheduler.kursiMinute(this), false).show());
        box.addView(time);
        Ui.back(this, box);
        show();
    }

    private void show() {
        // The hour goes through hour12 and the marker is chosen from the 24-hour value. Minutes
        // below 10 get a leading Arabic-Indic zero, so 7 reads as two digits like 15 does.
        String at = Num.ar(TimeText.hour12(Scheduler.kursiHour(this))) + ":"
                + (Scheduler.kursiMinute(this) < 10 ? "٠" : "") + Num.ar(Scheduler.kursiMinute(this))
                + " " + TimeText.marker(Scheduler.kursiHour(this));
        toggle.setText(Scheduler.isKursi(this) ? "تذكير قبل النوم " + at + " - شغّال" : "فعّل تذكير قبل النوم " + at);
    }
}

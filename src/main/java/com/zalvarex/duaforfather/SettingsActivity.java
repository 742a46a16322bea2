/*
 * The settings screen, opened from the bell of the home screen's bottom bar: the master switch of
 * the reminders, what the adhan alert says (Scheduler.ALERT_NAMES), the displayed dua list, each
 * reminder's on/off, the photo slot and the welcome sound. Each control shows its getter's value;
 * every change books the schedule again from the settings (Scheduler.refresh) and redraws the
 * widget.
 */
package com.zalvarex.duaforfather;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

public class SettingsActivity extends Activity {

    private LinearLayout page;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = Ui.page(this, "الإعدادات", "التنبيهات والتذكيرات وتنبيه الأذان");
        toggle("التنبيهات كلها", Scheduler.isEnabled(this), on -> Scheduler.setEnabled(this, on));
        choice("محتوى تنبيه الأذان", Scheduler.adhanAlertName(this) + "\n" + Scheduler.adhanAlertFirstLine(this),
                Scheduler.ALERT_NAMES, i -> Scheduler.setAdhanAlert(this, Scheduler.alertListIndex(Scheduler.ALERT_NAMES[i])));
        String[] lists = new String[DuaLists.count()];
        for (int i = 0; i < lists.length; i++) lists[i] = DuaLists.list(i).name;
        choice("القائمة المعروضة", lists[Scheduler.listIndex(this)], lists, i -> Scheduler.setListIndex(this, i));
        toggle("دعاء لأبي بعد الصلاة", Scheduler.isFatherDua(this), on -> Scheduler.setFatherDua(this, on));
        toggle("أذكار بعد الصلاة", Scheduler.isSalahAdhkar(this), on -> Scheduler.setSalahAdhkar(this, on));
        toggle("دعاء قبل الفجر", Scheduler.isPreFajr(this), on -> Scheduler.setPreFajr(this, on));
        toggle("الوتر قبل الفجر", Scheduler.isWitr(this), on -> Scheduler.setWitr(this, on));
        toggle("قيام الليل", Scheduler.isQiyam(this), on -> Scheduler.setQiyam(this, on));
        toggle("تذكير الصيام", Scheduler.isFasting(this), on -> Scheduler.setFasting(this, on));
        toggle("الجمعة وسورة الكهف", Scheduler.isFriday(this), on -> Scheduler.setFriday(this, on));
        toggle("ساعة الإجابة يوم الجمعة", Scheduler.isIjaba(this), on -> Scheduler.setIjaba(this, on));
        toggle("التبكير لصلاة الجمعة", Scheduler.isJumuah(this), on -> Scheduler.setJumuah(this, on));
        String[] photos = new String[Photos.COUNT];
        for (int i = 0; i < photos.length; i++) photos[i] = "صورة " + Num.ar(i + 1);
        choice("الصورة مع الدعاء", photos[Scheduler.getPhoto(this) - 1], photos, i -> Scheduler.setPhoto(this, i + 1));
        toggle("رسالة الترحيب الصوتية", Ui.welcome(this), on -> Ui.setWelcome(this, on));
        Ui.back(this, page);
    }

    private void toggle(String title, boolean on, Consumer<Boolean> set) {
        Switch s = new Switch(this);
        s.setText(title);
        s.setTypeface(Fonts.regular(this));
        s.setTextColor(Ui.fg(this, Ui.INK));
        s.setPadding(0, Ui.dp(this, 10), 0, Ui.dp(this, 10));
        s.setChecked(on);
        s.setOnCheckedChangeListener((v, checked) -> { set.accept(checked); changed(); });
        page.addView(s, new LinearLayout.LayoutParams(-1, -2));
    }

    /** A card with the current value; a tap lists the options and the chosen one is kept. */
    private void choice(String title, String value, String[] options, IntConsumer set) {
        LinearLayout card = Ui.item(this, page, title + ": " + value, null);
        card.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle(title)
                .setItems(options, (d, i) -> { set.accept(i); changed(); recreate(); }).show());
    }

    private void changed() {
        Scheduler.refresh(this);
        DuaWidget.refresh(this);
    }
}

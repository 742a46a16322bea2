package com.zalvarex.duaforfather;

public final class R {

    public static final class color {
        public static final int ic_bg = 0x7f010000;
    }

    public static final class drawable {
        public static final int ic_chevron = 0x7f020000;
        public static final int ic_crescent = 0x7f020001;
        public static final int ic_nav_beads = 0x7f020002;
        public static final int ic_nav_bell = 0x7f020003;
        public static final int ic_nav_book = 0x7f020004;
        public static final int ic_nav_chart = 0x7f020005;
        public static final int ic_nav_check = 0x7f020006;
        public static final int ic_nav_counter = 0x7f020007;
        public static final int ic_nav_dua = 0x7f020008;
        public static final int ic_nav_home = 0x7f020009;
        public static final int ic_nav_moon = 0x7f02000a;
        public static final int ic_nav_more = 0x7f02000b;
        public static final int ic_nav_search = 0x7f02000c;
        public static final int ic_pause = 0x7f02000d;
        public static final int ic_play = 0x7f02000e;
        public static final int ic_stat = 0x7f02000f;
        public static final int orn_corner = 0x7f020010;
        public static final int orn_divider = 0x7f020011;
        public static final int orn_star8 = 0x7f020012;
        public static final int widget_bg = 0x7f020013;
        public static final int widget_pill = 0x7f020014;
    }

    public static final class id {
        public static final int w_dua = 0x7f030000;
        public static final int w_left = 0x7f030001;
        public static final int w_list = 0x7f030002;
        public static final int w_photo = 0x7f030003;
        public static final int w_prayer = 0x7f030004;
        public static final int w_root = 0x7f030005;
        public static final int w_time = 0x7f030006;
        public static final int w_title = 0x7f030007;
    }

    public static final class layout {
        public static final int dua_widget = 0x7f040000;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f050000;
        public static final int ic_launcher_foreground = 0x7f050001;
        public static final int ic_launcher_round = 0x7f050002;
    }

    public static final class raw {
        public static final int dua_voice_1 = 0x7f060000;
        public static final int dua_voice_2 = 0x7f060001;
        public static final int dua_voice_3 = 0x7f060002;
        public static final int dua_voice_about = 0x7f060003;
        public static final int dua_voice_adhan = 0x7f060004;
        public static final int dua_voice_any_1 = 0x7f060005;
        public static final int dua_voice_any_10 = 0x7f060006;
        public static final int dua_voice_any_11 = 0x7f060007;
        public static final int dua_voice_any_12 = 0x7f060008;
        public static final int dua_voice_any_13 = 0x7f060009;
        public static final int dua_voice_any_14 = 0x7f06000a;
        public static final int dua_voice_any_15 = 0x7f06000b;
        public static final int dua_voice_any_16 = 0x7f06000c;
        public static final int dua_voice_any_17 = 0x7f06000d;
        public static final int dua_voice_any_18 = 0x7f06000e;
        public static final int dua_voice_any_19 = 0x7f06000f;
        public static final int dua_voice_any_2 = 0x7f060010;
        public static final int dua_voice_any_20 = 0x7f060011;
        public static final int dua_voice_any_21 = 0x7f060012;
        public static final int dua_voice_any_22 = 0x7f060013;
        public static final int dua_voice_any_23 = 0x7f060014;
        public static final int dua_voice_any_24 = 0x7f060015;
        public static final int dua_voice_any_25 = 0x7f060016;
        public static final int dua_voice_any_26 = 0x7f060017;
        public static final int dua_voice_any_27 = 0x7f060018;
        public static final int dua_voice_any_28 = 0x7f060019;
        public static final int dua_voice_any_29 = 0x7f06001a;
        public static final int dua_voice_any_3 = 0x7f06001b;
        public static final int dua_voice_any_30 = 0x7f06001c;
        public static final int dua_voice_any_31 = 0x7f06001d;
        public static final int dua_voice_any_32 = 0x7f06001e;
        public static final int dua_voice_any_33 = 0x7f06001f;
        public static final int dua_voice_any_34 = 0x7f060020;
        public static final int dua_voice_any_35 = 0x7f060021;
        public static final int dua_voice_any_36 = 0x7f060022;
        public static final int dua_voice_any_37 = 0x7f060023;
        public static final int dua_voice_any_38 = 0x7f060024;
        public static final int dua_voice_any_39 = 0x7f060025;
        public static final int dua_voice_any_4 = 0x7f060026;
        public static final int dua_voice_any_40 = 0x7f060027;
        public static final int dua_voice_any_41 = 0x7f060028;
        public static final int dua_voice_any_42 = 0x7f060029;
        public static final int dua_voice_any_43 = 0x7f06002a;
        public static final int dua_voice_any_44 = 0x7f06002b;
        public static final int dua_voice_any_45 = 0x7f06002c;
        public static final int dua_voice_any_46 = 0x7f06002d;
        public static final int dua_voice_any_47 = 0x7f06002e;
        public static final int dua_voice_any_48 = 0x7f06002f;
        public static final int dua_voice_any_49 = 0x7f060030;
        public static final int dua_voice_any_5 = 0x7f060031;
        public static final int dua_voice_any_50 = 0x7f060032;
        public static final int dua_voice_any_51 = 0x7f060033;
        public static final int dua_voice_any_52 = 0x7f060034;
        public static final int dua_voice_any_6 = 0x7f060035;
        public static final int dua_voice_any_7 = 0x7f060036;
        public static final int dua_voice_any_8 = 0x7f060037;
        public static final int dua_voice_any_9 = 0x7f060038;
        public static final int dua_voice_aza_1 = 0x7f060039;
        public static final int dua_voice_aza_2 = 0x7f06003a;
        public static final int dua_voice_best_1 = 0x7f06003b;
        public static final int dua_voice_best_10 = 0x7f06003c;
        public static final int dua_voice_best_11 = 0x7f06003d;
        public static final int dua_voice_best_2 = 0x7f06003e;
        public static final int dua_voice_best_3 = 0x7f06003f;
        public static final int dua_voice_best_4 = 0x7f060040;
        public static final int dua_voice_best_5 = 0x7f060041;
        public static final int dua_voice_best_6 = 0x7f060042;
        public static final int dua_voice_best_7 = 0x7f060043;
        public static final int dua_voice_best_8 = 0x7f060044;
        public static final int dua_voice_best_9 = 0x7f060045;
        public static final int dua_voice_dafn_1 = 0x7f060046;
        public static final int dua_voice_farat_1 = 0x7f060047;
        public static final int dua_voice_grave = 0x7f060048;
        public static final int dua_voice_ighmad_1 = 0x7f060049;
        public static final int dua_voice_iyada_1 = 0x7f06004a;
        public static final int dua_voice_marid_1 = 0x7f06004b;
        public static final int dua_voice_marid_2 = 0x7f06004c;
        public static final int dua_voice_musiba_1 = 0x7f06004d;
        public static final int dua_voice_qabr_1 = 0x7f06004e;
        public static final int dua_voice_salat_1 = 0x7f06004f;
        public static final int dua_voice_salat_2 = 0x7f060050;
        public static final int dua_voice_talqin_1 = 0x7f060051;
        public static final int dua_voice_word_1 = 0x7f060052;
        public static final int dua_voice_word_10 = 0x7f060053;
        public static final int dua_voice_word_11 = 0x7f060054;
        public static final int dua_voice_word_12 = 0x7f060055;
        public static final int dua_voice_word_13 = 0x7f060056;
        public static final int dua_voice_word_14 = 0x7f060057;
        public static final int dua_voice_word_15 = 0x7f060058;
        public static final int dua_voice_word_16 = 0x7f060059;
        public static final int dua_voice_word_2 = 0x7f06005a;
        public static final int dua_voice_word_3 = 0x7f06005b;
        public static final int dua_voice_word_4 = 0x7f06005c;
        public static final int dua_voice_word_5 = 0x7f06005d;
        public static final int dua_voice_word_6 = 0x7f06005e;
        public static final int dua_voice_word_7 = 0x7f06005f;
        public static final int dua_voice_word_8 = 0x7f060060;
        public static final int dua_voice_word_9 = 0x7f060061;
        public static final int dua_voice_yais_1 = 0x7f060062;
        public static final int dua_voice_yais_2 = 0x7f060063;
        public static final int dua_voice_zk_105016 = 0x7f060064;
        public static final int dua_voice_zk_105026 = 0x7f060065;
        public static final int dua_voice_zk_105036 = 0x7f060066;
        public static final int dua_voice_zk_105040 = 0x7f060067;
        public static final int dua_voice_zk_105044 = 0x7f060068;
        public static final int dua_voice_zk_105052 = 0x7f060069;
        public static final int dua_voice_zk_105058 = 0x7f06006a;
        public static final int dua_voice_zk_105105 = 0x7f06006b;
        public static final int dua_voice_zk_105109 = 0x7f06006c;
        public static final int dua_voice_zk_105114 = 0x7f06006d;
        public static final int dua_voice_zk_105126 = 0x7f06006e;
        public static final int dua_voice_zk_105130 = 0x7f06006f;
        public static final int dua_voice_zk_105139 = 0x7f060070;
        public static final int dua_voice_zk_105146 = 0x7f060071;
        public static final int dua_voice_zk_105150 = 0x7f060072;
        public static final int dua_voice_zk_105154 = 0x7f060073;
        public static final int dua_voice_zk_105159 = 0x7f060074;
        public static final int dua_voice_zk_105206 = 0x7f060075;
        public static final int dua_voice_zk_105212 = 0x7f060076;
        public static final int dua_voice_zk_105221 = 0x7f060077;
        public static final int dua_voice_zk_105228 = 0x7f060078;
        public static final int dua_voice_zk_105230 = 0x7f060079;
        public static final int dua_voice_zk_105234 = 0x7f06007a;
        public static final int dua_voice_zk_105239 = 0x7f06007b;
        public static final int dua_voice_zk_105243 = 0x7f06007c;
        public static final int dua_voice_zk_105247 = 0x7f06007d;
        public static final int dua_voice_zk_105249 = 0x7f06007e;
        public static final int dua_voice_zk_105252 = 0x7f06007f;
        public static final int dua_voice_zk_105255 = 0x7f060080;
        public static final int dua_voice_zk_105313 = 0x7f060081;
        public static final int welcome = 0x7f060082;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int app_title = 0x7f070001;
        public static final int widget_desc = 0x7f070002;
    }

    public static final class style {
        public static final int AppTheme = 0x7f080000;
    }

    public static final class xml {
        public static final int dua_widget_info = 0x7f090000;
        public static final int network_security_config = 0x7f090001;
    }
}

package com.bribenex.morse;

public final class R {
    public static final class array {
        public static final int entries_list_preference=0x7f050000;
        public static final int entryvalues_list_preference=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int blue=0x7f060002;
        public static final int gris_claro=0x7f060007;
        public static final int green=0x7f060005;
        public static final int headercolor=0x7f060009;
        public static final int orange=0x7f060003;
        public static final int red=0x7f060001;
        public static final int titlecolor=0x7f060008;
        public static final int white=0x7f060006;
        public static final int yellow=0x7f060004;
    }
    public static final class drawable {
        public static final int bg_activity=0x7f020000;
        public static final int bg_menu=0x7f020001;
        public static final int bg_bribenex=0x7f020002;
        public static final int btn_color=0x7f020003;
        public static final int btn_color_blue=0x7f020004;
        public static final int btn_color_green=0x7f020005;
        public static final int btn_color_orange=0x7f020006;
        public static final int btn_color_red=0x7f020007;
        public static final int btn_color_white=0x7f020008;
        public static final int btn_color_yellow=0x7f020009;
        public static final int ic_menu_info_details=0x7f02000a;
        public static final int ic_menu_preferences=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int logo_splash=0x7f02000d;
        public static final int bribenex=0x7f02000e;
    }
    public static final class id {
        public static final int TheSplashLayout=0x7f0a0000;
        public static final int button=0x7f0a0009;
        public static final int edittext=0x7f0a0008;
        public static final int item_color1=0x7f0a000b;
        public static final int item_color2=0x7f0a000c;
        public static final int item_color3=0x7f0a000d;
        public static final int item_color4=0x7f0a000e;
        public static final int item_color5=0x7f0a000f;
        public static final int item_color6=0x7f0a0010;
        public static final int item_menu1=0x7f0a0005;
        public static final int item_menu2=0x7f0a0006;
        public static final int item_menu3=0x7f0a0007;
        public static final int menu_information=0x7f0a0013;
        public static final int menu_preference=0x7f0a0012;
        public static final int seek=0x7f0a0011;
        public static final int textStatus=0x7f0a0003;
        public static final int torch=0x7f0a0001;
        public static final int txtSatellites=0x7f0a0004;
        public static final int txt_morse=0x7f0a0002;
        public static final int txt_morse_current=0x7f0a000a;
    }
    public static final class layout {
        public static final int information=0x7f030000;
        public static final int location=0x7f030001;
        public static final int main=0x7f030002;
        public static final int manual=0x7f030003;
        public static final int torch=0x7f030004;
    }
    public static final class menu {
        public static final int options_menu=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int btn_start=0x7f070008;
        public static final int cancel=0x7f070013;
        public static final int current_char=0x7f070009;
        public static final int exit_manual=0x7f070019;
        public static final int exit_torch=0x7f07001b;
        public static final int exit_transmition=0x7f07001a;
        public static final int fix_obtained=0x7f070015;
        public static final int gps_stopped=0x7f070017;
        public static final int information=0x7f070014;
        public static final int location_service_off=0x7f070003;
        public static final int menu_location=0x7f070005;
        public static final int menu_manual=0x7f070007;
        public static final int menu_title=0x7f070004;
        public static final int menu_torch=0x7f070006;
        public static final int powered=0x7f070002;
        public static final int preference=0x7f07000a;
        public static final int preference_google_description=0x7f07000e;
        public static final int preference_google_title=0x7f07000d;
        public static final int preference_screenon_description=0x7f070010;
        public static final int preference_screenon_title=0x7f07000f;
        public static final int preference_speed_description=0x7f070012;
        public static final int preference_speed_title=0x7f070011;
        public static final int preference_vibrator_description=0x7f07000c;
        public static final int preference_vibrator_title=0x7f07000b;
        public static final int satellites=0x7f070018;
        public static final int started_waiting=0x7f070016;
        public static final int stopped=0x7f07001c;
        public static final int version=0x7f070001;
    }
    public static final class style {
        public static final int MyTheme=0x7f080000;
    }
    public static final class xml {
        public static final int preference=0x7f040000;
    }
}

package com.telveto.android.slideout;

public final class R {
    public static final class color {
        public static final int bg=0x7f05000c;
        public static final int black=0x7f05000a;
        public static final int black_text=0x7f050013;
        public static final int blue=0x7f050018;
        public static final int blue_bg=0x7f050001;
        public static final int broadcast_green=0x7f05001c;
        public static final int brown=0x7f050008;
        public static final int cyan=0x7f05000b;
        public static final int dark_grey=0x7f050016;
        public static final int darkblue=0x7f050021;
        public static final int darkblue2=0x7f050022;
        public static final int darkblue3=0x7f050023;
        public static final int darkblue5=0x7f050024;
        public static final int darkblue6=0x7f050025;
        public static final int ddcolor=0x7f050000;
        public static final int deep_red=0x7f050004;
        public static final int deep_white=0x7f050006;
        public static final int font_color=0x7f050003;
        public static final int fullads_color=0x7f050015;
        public static final int green=0x7f050012;
        public static final int green3=0x7f05001f;
        public static final int greenobutton=0x7f05001b;
        public static final int grey=0x7f050009;
        public static final int header=0x7f050029;
        public static final int header1=0x7f05002a;
        public static final int header2=0x7f05002b;
        public static final int header3=0x7f05002c;
        public static final int header4=0x7f05002d;
        public static final int header5=0x7f05002e;
        public static final int header6=0x7f05002f;
        public static final int light_grey=0x7f050017;
        public static final int mygreen=0x7f050020;
        public static final int newblack=0x7f05000e;
        public static final int newblue=0x7f05000d;
        public static final int notification_desc_color=0x7f05001e;
        public static final int notification_header_color=0x7f05001d;
        public static final int ornage=0x7f05000f;
        public static final int ptcolor=0x7f05001a;
        public static final int purple=0x7f050019;
        public static final int red=0x7f050002;
        public static final int red2=0x7f050007;
        public static final int select=0x7f050027;
        public static final int solid_green=0x7f050014;
        public static final int trans=0x7f050026;
        public static final int unselect=0x7f050028;
        public static final int v2_app_bg=0x7f050010;
        public static final int v2_blue=0x7f050011;
        public static final int white=0x7f050005;
    }

    public static final class id {

        public static final int slidedout_cover=0x7f0700af;

        /**  The placeholder where the content is put 
         */
        public static final int slideout_placeholder=0x7f0700ae;
    }

    public static final class layout {

        public static final int slideout=0x7f030034;
    }

    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}

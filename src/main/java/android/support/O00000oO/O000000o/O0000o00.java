package android.support.O00000oO.O000000o;

// Generated resource identifiers.
public final class O0000o00 {
    /**
     * Index constants and attribute arrays for styled lookups. Each index group covers 0 to 5,
     * matching the six entries of either array, so no index here can run past the end.
     */
    public static final class O0000o {
        /**
         * Compile-time constants are copied into the classes that read them. A new value reaches
         * those classes only once they are recompiled.
         */
        public static final int O00000Oo = 0;
        public static final int O00000o = 2;
        public static final int O00000o0 = 1;
        public static final int O00000oO = 3;
        public static final int O00000oo = 4;
        public static final int O0000O0o = 5;
        public static final int O0000Oo = 1;
        public static final int O0000Oo0 = 0;
        public static final int O0000OoO = 2;
        public static final int O0000Ooo = 3;
        public static final int O0000o0 = 5;
        public static final int O0000o00 = 4;
        /**
         * Entry order follows O000000o_2 fields O00000Oo, O00000o0, O00000o, O00000oO, O00000oo
         * and O0000O0o. Index 3 thus yields 2130968789, the value of O000000o_2.O00000oO.
         */
        public static final int[] O000000o = new int[]{2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791};
        /**
         * Ascending order is kept because obtainStyledAttributes requires it. The last three
         * values equal O000000o_2.O000000o, O0000OOo and O0000Oo0. An insertion here shifts the
         * index of each later entry by one.
         */
        public static final int[] O0000OOo = new int[]{16844082, 16844083, 16844095, 2130968784, 2130968792, 2130968793};
    }
    
    public static final class O0000o0 {
        public static final int O000000o = 2131755278;
        public static final int O00000Oo = 2131755279;
        public static final int O00000o = 2131755284;
        public static final int O00000o0 = 2131755281;
        public static final int O00000oO = 2131755286;
        public static final int O00000oo = 2131755407;
        public static final int O0000O0o = 2131755408;
    }
    
    /**
     * The _2 suffix is needed because Java forbids a nested class from sharing the simple name of
     * its enclosing class O0000o00.
     */
    public static final class O0000o00_2 {
        public static final int O000000o = 2131689692;
    }
    
    public static final class O0000Oo {
        public static final int O000000o = 2131427429;
        public static final int O00000Oo = 2131427430;
        public static final int O00000o = 2131427438;
        public static final int O00000o0 = 2131427437;
        public static final int O00000oO = 2131427442;
        public static final int O00000oo = 2131427443;
    }
    
    public static final class O0000Oo0 {
        public static final int O000000o = 2131361802;
    }
    
    public static final class O0000OOo {
        public static final int O000000o = 2131296271;
        public static final int O00000Oo = 2131296273;
        public static final int O00000o = 2131296280;
        public static final int O00000o0 = 2131296274;
        public static final int O00000oO = 2131296281;
        public static final int O00000oo = 2131296311;
        public static final int O0000O0o = 2131296321;
        public static final int O0000OOo = 2131296354;
        public static final int O0000Oo = 2131296425;
        public static final int O0000Oo0 = 2131296416;
        public static final int O0000OoO = 2131296427;
        public static final int O0000Ooo = 2131296436;
        public static final int O0000o = 2131296512;
        public static final int O0000o0 = 2131296451;
        public static final int O0000o00 = 2131296439;
        public static final int O0000o0O = 2131296452;
        public static final int O0000o0o = 2131296507;
        public static final int O0000oO = 2131296514;
        public static final int O0000oO0 = 2131296513;
        public static final int O0000oOO = 2131296544;
        public static final int O0000oOo = 2131296545;
        public static final int O0000oo = 2131296610;
        public static final int O0000oo0 = 2131296609;
        public static final int O0000ooO = 2131296611;
        public static final int O0000ooo = 2131296619;
        public static final int O00oOooO = 2131296620;
    }
    
    public static final class O0000O0o {
        public static final int O000000o = 2131230958;
        public static final int O00000Oo = 2131230959;
        public static final int O00000o = 2131230961;
        public static final int O00000o0 = 2131230960;
        public static final int O00000oO = 2131230962;
        public static final int O00000oo = 2131230963;
        public static final int O0000O0o = 2131230964;
        public static final int O0000OOo = 2131230965;
        public static final int O0000Oo = 2131230967;
        public static final int O0000Oo0 = 2131230966;
        public static final int O0000OoO = 2131230968;
        public static final int O0000Ooo = 2131230969;
    }
    
    public static final class O00000o {
        public static final int O000000o = 2131165288;
        public static final int O00000Oo = 2131165289;
        public static final int O00000o = 2131165291;
        public static final int O00000o0 = 2131165290;
        public static final int O00000oO = 2131165292;
        public static final int O00000oo = 2131165364;
        public static final int O0000O0o = 2131165365;
        public static final int O0000OOo = 2131165366;
        public static final int O0000Oo = 2131165368;
        public static final int O0000Oo0 = 2131165367;
        public static final int O0000OoO = 2131165369;
        public static final int O0000Ooo = 2131165370;
        public static final int O0000o = 2131165375;
        public static final int O0000o0 = 2131165372;
        public static final int O0000o00 = 2131165371;
        public static final int O0000o0O = 2131165373;
        public static final int O0000o0o = 2131165374;
        public static final int O0000oO = 2131165377;
        public static final int O0000oO0 = 2131165376;
        public static final int O0000oOO = 2131165378;
    }
    
    public static final class O00000o0 {
        public static final int O000000o = 2131099759;
        public static final int O00000Oo = 2131099760;
        public static final int O00000o = 2131099774;
        public static final int O00000o0 = 2131099772;
    }
    
    /**
     * No suffix is needed because the enclosing class here is O0000o00, not O00000Oo. The value
     * matches the suffixed classes in the other two files.
     */
    public static final class O00000Oo {
        public static final int O000000o = 2131034112;
    }
    
    /**
     * These values repeat those in the O0000o arrays and in the other two files, so all copies
     * must change together.
     */
    public static final class O000000o_2 {
        public static final int O000000o = 2130968784;
        public static final int O00000Oo = 2130968786;
        public static final int O00000o = 2130968788;
        public static final int O00000o0 = 2130968787;
        public static final int O00000oO = 2130968789;
        public static final int O00000oo = 2130968790;
        public static final int O0000O0o = 2130968791;
        public static final int O0000OOo = 2130968792;
        public static final int O0000Oo0 = 2130968793;
    }
    
}

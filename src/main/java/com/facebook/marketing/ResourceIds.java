/*
 * Gathers integer resource identifiers into nested holder classes, one per resource kind. Every
 * member is a static final constant, so there is no state, setup or call order. The int fields are
 * compile-time constants that Java copies into any class that reads them, so a changed value
 * reaches those classes only after they are recompiled.
 */
package com.facebook.marketing;

/**
 * Resource identifiers of this module, grouped by resource type.
 */
public final class ResourceIds {
    /**
     * Twenty-six view identifiers in ascending order with uneven gaps; for example viewId5 is
     * 2131296281 but viewId6 is 2131296311. A neighbour cannot be derived from another by adding
     * one.
     */
    public static final class ViewId {
        public static final int viewId1 = 2131296271;
        public static final int viewId2 = 2131296273;
        public static final int viewId3 = 2131296274;
        public static final int viewId4 = 2131296280;
        public static final int viewId5 = 2131296281;
        public static final int viewId6 = 2131296311;
        public static final int viewId7 = 2131296321;
        public static final int viewId8 = 2131296354;
        public static final int viewId9 = 2131296416;
        public static final int viewId10 = 2131296425;
        public static final int viewId11 = 2131296427;
        public static final int viewId12 = 2131296436;
        public static final int viewId13 = 2131296439;
        public static final int viewId14 = 2131296451;
        public static final int viewId15 = 2131296452;
        public static final int viewId16 = 2131296507;
        public static final int viewId17 = 2131296512;
        public static final int viewId18 = 2131296513;
        public static final int viewId19 = 2131296514;
        public static final int viewId20 = 2131296544;
        public static final int viewId21 = 2131296545;
        public static final int viewId22 = 2131296609;
        public static final int viewId23 = 2131296610;
        public static final int viewId24 = 2131296611;
        public static final int viewId25 = 2131296619;
        public static final int viewId26 = 2131296620;
    }

    /**
     * attr1 is 2130968784, then attr2 to attr9 run without gaps from 2130968786; the Styleable
     * arrays below reuse all nine values.
     */
    public static final class Attr {
        public static final int attr1 = 2130968784;
        public static final int attr2 = 2130968786;
        public static final int attr3 = 2130968787;
        public static final int attr4 = 2130968788;
        public static final int attr5 = 2130968789;
        public static final int attr6 = 2130968790;
        public static final int attr7 = 2130968791;
        public static final int attr8 = 2130968792;
        public static final int attr9 = 2130968793;
    }

    public static final class Styleable {
        /**
         * Holds the values of attr2 through attr7 in order, so styleableAttrs[index3] reads
         * position 2 and yields 2130968788, the attr4 value.
         */
        public static final int[] styleableAttrs = {2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791};
        /**
         * Ends with the values of attr1, attr8 and attr9; the first three entries match no Attr
         * constant and appear nowhere else in this class.
         */
        public static final int[] attrs = {16844082, 16844083, 16844095, 2130968784, 2130968792, 2130968793};
        // indices into styleableAttrs
        public static final int index1 = 0;
        /**
         * Both index groups cover 0 to 5 because each array has six entries; an index outside that
         * range throws ArrayIndexOutOfBoundsException, so changing an array's length means
         * renumbering its constants.
         */
        public static final int index2 = 1;
        public static final int index3 = 2;
        public static final int index4 = 3;
        public static final int index5 = 4;
        public static final int index6 = 5;

        // indices into attrs
        public static final int index7 = 0;
        /**
         * attrs[index10] is attrs[3], which is 2130968784, the attr1 value, while
         * styleableAttrs[index10] would give 2130968789, the attr5 value. The two groups share
         * positions, so using one group's index on the other array stays in bounds but picks a
         * different identifier.
         */
        public static final int index8 = 1;
        public static final int index9 = 2;
        public static final int index10 = 3;
        public static final int index11 = 4;
        public static final int index12 = 5;
    }

    /**
     * Single-entry holder. MessengerResourceIds repeats this value and the StringId and IntegerId
     * values, and there the string becomes stringId2.
     */
    public static final class BoolId {
        public static final int boolId1 = 2131034112;
    }

    public static final class StringId {
        public static final int stringId1 = 2131689692;
    }

    public static final class IntegerId {
        public static final int integerId1  = 2131361802;
    }

    /**
     * Six ascending layout identifiers in three adjacent pairs, ending at 2131427443;
     * MessengerLayout holds the same values as layout7 to layout12.
     */
    public static final class Layout {
        public static final int layout1 = 2131427429;
        public static final int layout2 = 2131427430;
        public static final int layout3 = 2131427437;
        public static final int layout4 = 2131427438;
        public static final int layout5 = 2131427442;
        public static final int layout6 = 2131427443;
    }

    public static final class Color2{
        public static final int color1 = 2131099759;
        public static final int color2 = 2131099760;
        public static final int color3 = 2131099772;
        public static final int color4 = 2131099774;
    }

    /**
     * One unbroken run, so drawableN equals 2131230957 + N; for example drawable4 is 2131230957 +
     * 4 = 2131230961.
     */
    public static final class Drawable2 {
        public static final int drawable1 = 2131230958;
        public static final int drawable2 = 2131230959;
        public static final int drawable3 = 2131230960;
        public static final int drawable4 = 2131230961;
        public static final int drawable5 = 2131230962;
        public static final int drawable6 = 2131230963;
        public static final int drawable7 = 2131230964;
        public static final int drawable8 = 2131230965;
        public static final int drawable9 = 2131230966;
        public static final int drawable10 = 2131230967;
        public static final int drawable11 = 2131230968;
        public static final int drawable12 = 2131230969;
    }

    /**
     * Ascending with gaps, for example id5 is 2131755286 and id6 is 2131755407; MessengerId holds
     * these seven values as id15 to id21.
     */
    public static final class Id {
        public static final int id1 = 2131755278;
        public static final int id2 = 2131755279;
        public static final int id3 = 2131755281;
        public static final int id4 = 2131755284;
        public static final int id5 = 2131755286;
        public static final int id6 = 2131755407;
        public static final int id7 = 2131755408;
    }

    /**
     * Two unbroken runs, the first being dimen1 to dimen5, which span 2131165288 to 2131165292.
     */
    public static final class Dimen {
        public static final int dimen1 = 2131165288;
        public static final int dimen2 = 2131165289;
        public static final int dimen3 = 2131165290;
        public static final int dimen4 = 2131165291;
        public static final int dimen5 = 2131165292;
        /**
         * Second run: here dimenN equals 2131165358 + N, so dimen10 is 2131165368, and the run
         * ends with dimen20 at 2131165378.
         */
        public static final int dimen6 = 2131165364;
        public static final int dimen7 = 2131165365;
        public static final int dimen8 = 2131165366;
        public static final int dimen9 = 2131165367;
        public static final int dimen10 = 2131165368;
        public static final int dimen11 = 2131165369;
        public static final int dimen12 = 2131165370;
        public static final int dimen13 = 2131165371;
        public static final int dimen14 = 2131165372;
        public static final int dimen15 = 2131165373;
        public static final int dimen16 = 2131165374;
        public static final int dimen17 = 2131165375;
        public static final int dimen18 = 2131165376;
        public static final int dimen19 = 2131165377;
        public static final int dimen20 = 2131165378;
    }
}

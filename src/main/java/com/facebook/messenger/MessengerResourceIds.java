/*
 * Holds integer resource identifiers in nested classes, one per resource kind, each member a
 * static final constant with no state or call order. The attribute, styleable, bool, integer,
 * color and dimension groups hold the same values under the same names as
 * com.facebook.marketing.ResourceIds. The view, string, layout, drawable and id groups carry extra
 * entries, so the same member name in the two classes can mean different numbers. The int fields
 * are compile-time constants copied into readers, so a changed value reaches callers only after
 * they are recompiled.
 */
package com.facebook.messenger;

/**
 * Resource identifiers of this module, grouped by resource type.
 */
public final class MessengerResourceIds {
    /**
     * Twenty-seven view identifiers in ascending order. viewId1 to viewId15 match
     * ResourceIds.ViewId, and from viewId17 on each name is one higher than its ResourceIds twin;
     * for example, viewId17 here and viewId16 there are both 2131296507.
     */
    public static final class MessengerViewId {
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
        /**
         * This entry, 2131296479, has no counterpart in ResourceIds.ViewId and causes the one-name
         * shift; viewId27 here equals viewId26 there, 2131296620.
         */
        public static final int viewId16 = 2131296479;
        public static final int viewId17 = 2131296507;
        public static final int viewId18 = 2131296512;
        public static final int viewId19 = 2131296513;
        public static final int viewId20 = 2131296514;
        public static final int viewId21 = 2131296544;
        public static final int viewId22 = 2131296545;
        public static final int viewId23 = 2131296609;
        public static final int viewId24 = 2131296610;
        public static final int viewId25 = 2131296611;
        public static final int viewId26 = 2131296619;
        public static final int viewId27 = 2131296620;
    }

    /**
     * Same nine values, names and order as ResourceIds.Attr; the styleable arrays below draw on
     * all nine.
     */
    public static final class MessengerAttr {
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

    public static final class MessengerStyleable {
        /**
         * Positions 0 to 5 hold attr2 to attr7, so styleableAttrs[index6] reads position 5 and
         * yields 2130968791, the attr7 value.
         */
        public static final int[] styleableAttrs = {2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791};
        /**
         * Ends with the values of attr1, attr8 and attr9; attrs[index12] reads position 5 and
         * yields 2130968793, the attr9 value.
         */
        public static final int[] attrs = {16844082, 16844083, 16844095, 2130968784, 2130968792, 2130968793};
        // indices into styleableAttrs
        public static final int index1 = 0;
        /**
         * Both index groups cover 0 to 5 to match the six-entry arrays; shortening an array
         * without renumbering would make index6 or index12 throw ArrayIndexOutOfBoundsException.
         */
        public static final int index2 = 1;
        public static final int index3 = 2;
        public static final int index4 = 3;
        public static final int index5 = 4;
        public static final int index6 = 5;

        // indices into attrs
        public static final int index7 = 0;
        public static final int index8 = 1;
        public static final int index9 = 2;
        public static final int index10 = 3;
        public static final int index11 = 4;
        public static final int index12 = 5;
    }

    public static final class MessengerBoolId {
        public static final int boolId1 = 2131034112;
    }

    /**
     * stringId2 carries the value that ResourceIds.StringId calls stringId1, while 2131689631
     * appears only here.
     */
    public static final class MessengerStringId {
        public static final int stringId1 = 2131689631;
        public static final int stringId2 = 2131689692;
    }

    public static final class MessengerIntegerId {
        public static final int integerId1  = 2131361802;
    }

    /**
     * Twelve ascending layout identifiers. layout1 to layout6 are the unbroken run 2131427421 to
     * 2131427426, and layout7 to layout12 equal ResourceIds.Layout layout1 to layout6.
     */
    public static final class MessengerLayout {
        public static final int layout1 = 2131427421;
        public static final int layout2 = 2131427422;
        public static final int layout3 = 2131427423;
        public static final int layout4 = 2131427424;
        public static final int layout5 = 2131427425;
        public static final int layout6 = 2131427426;
        public static final int layout7 = 2131427429;
        public static final int layout8 = 2131427430;
        public static final int layout9 = 2131427437;
        public static final int layout10 = 2131427438;
        public static final int layout11 = 2131427442;
        public static final int layout12 = 2131427443;
    }

    public static final class MessengerColor {
        public static final int color1 = 2131099759;
        public static final int color2 = 2131099760;
        public static final int color3 = 2131099772;
        public static final int color4 = 2131099774;
    }

    /**
     * Twenty-one drawable identifiers in two unbroken runs. drawable1 to drawable9 span 2131230947
     * to 2131230955, and drawable10 to drawable21 span 2131230958 to 2131230969, the values
     * ResourceIds.Drawable2 names drawable1 to drawable12.
     */
    public static final class MessengerDrawable {
        public static final int drawable1 = 2131230947;
        public static final int drawable2 = 2131230948;
        public static final int drawable3 = 2131230949;
        public static final int drawable4 = 2131230950;
        public static final int drawable5 = 2131230951;
        public static final int drawable6 = 2131230952;
        public static final int drawable7 = 2131230953;
        public static final int drawable8 = 2131230954;
        public static final int drawable9 = 2131230955;
        /**
         * From here drawableN equals 2131230948 + N, so drawable15 is 2131230948 + 15 =
         * 2131230963, and its ResourceIds name is drawable(N - 9), here drawable6.
         */
        public static final int drawable10 = 2131230958;
        public static final int drawable11 = 2131230959;
        public static final int drawable12 = 2131230960;
        public static final int drawable13 = 2131230961;
        public static final int drawable14 = 2131230962;
        public static final int drawable15 = 2131230963;
        public static final int drawable16 = 2131230964;
        public static final int drawable17 = 2131230965;
        public static final int drawable18 = 2131230966;
        public static final int drawable19 = 2131230967;
        public static final int drawable20 = 2131230968;
        public static final int drawable21 = 2131230969;
    }

    public static final class MessengerDimen {
        public static final int dimen1 = 2131165288;
        public static final int dimen2 = 2131165289;
        public static final int dimen3 = 2131165290;
        public static final int dimen4 = 2131165291;
        public static final int dimen5 = 2131165292;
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

    /**
     * Twenty-one id values not kept in numeric order: id1 is 2131755187, id2 to id8 are 2131755194
     * to 2131755200, and id9 to id14 fill 2131755188 to 2131755193, so sorting by name does not
     * sort by value.
     */
    public static final class MessengerId {
        public static final int id1 = 2131755187;
        public static final int id2 = 2131755194;
        public static final int id3 = 2131755195;
        public static final int id4 = 2131755196;
        public static final int id5 = 2131755197;
        public static final int id6 = 2131755198;
        public static final int id7 = 2131755199;
        public static final int id8 = 2131755200;
        /**
         * id9 is 2131755188, one above id1, so this run falls numerically between id1 and id2.
         */
        public static final int id9 = 2131755188;
        public static final int id10 = 2131755189;
        public static final int id11 = 2131755190;
        public static final int id12 = 2131755191;
        public static final int id13 = 2131755192;
        public static final int id14 = 2131755193;
        /**
         * id15 to id21 hold the seven values of ResourceIds.Id, so id15 here equals id1 there,
         * 2131755278.
         */
        public static final int id15 = 2131755278;
        public static final int id16 = 2131755279;
        public static final int id17 = 2131755281;
        public static final int id18 = 2131755284;
        public static final int id19 = 2131755286;
        public static final int id20 = 2131755407;
        public static final int id21 = 2131755408;
    }
}

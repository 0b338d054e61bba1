/*
 * Repeats, value for value, the identifiers held in com.facebook.applinks.O00000o, grouped the
 * same way into nested holders of int constants, with only the holder names differing (O00000Oo_2
 * here for O00000Oo there, O00000o here for O00000o_2 there). Because each field is a constant
 * variable, callers compile the number in, so editing a value here changes nothing for a caller
 * until it is rebuilt, and the two files no longer agree unless both are edited. The last nested
 * class again pairs two int arrays with constants that give positions in them.
 */
package com.facebook.core;

public final class O00000Oo {
  /**
   * Nine identifiers spanning 2130968784 to 2130968793 with 2130968785 missing; O00000o
   * (2130968788) and O00000o0 (2130968787) show that names do not sort with values.
   */
  public final static class O000000o_2 {
    public final static int O000000o = 2130968784;
    public final static int O00000Oo = 2130968786;
    public final static int O00000o = 2130968788;
    public final static int O00000o0 = 2130968787;
    public final static int O00000oO = 2130968789;
    public final static int O00000oo = 2130968790;
    public final static int O0000O0o = 2130968791;
    public final static int O0000OOo = 2130968792;
    public final static int O0000Oo0 = 2130968793;
  }

  /**
   * Holds one identifier, 2131034112, shared with no other constant in this file.
   */
  public final static class O00000Oo_2 {
    public final static int O000000o = 2131034112;
  }

  public final static class O00000o0 {
    public final static int O000000o = 2131099759;
    public final static int O00000Oo = 2131099760;
    public final static int O00000o = 2131099774;
    public final static int O00000o0 = 2131099772;
  }

  /**
   * Twenty identifiers covering 2131165288 to 2131165292 and 2131165364 to 2131165378 with no
   * value missing inside either run, declared out of value order.
   */
  public final static class O00000o {
    public final static int O000000o = 2131165288;
    public final static int O00000Oo = 2131165289;
    public final static int O00000o = 2131165291;
    public final static int O00000o0 = 2131165290;
    public final static int O00000oO = 2131165292;
    public final static int O00000oo = 2131165364;
    public final static int O0000O0o = 2131165365;
    public final static int O0000OOo = 2131165366;
    public final static int O0000Oo = 2131165368;
    public final static int O0000Oo0 = 2131165367;
    public final static int O0000OoO = 2131165369;
    public final static int O0000Ooo = 2131165370;
    public final static int O0000o = 2131165375;
    public final static int O0000o0 = 2131165372;
    public final static int O0000o00 = 2131165371;
    public final static int O0000o0O = 2131165373;
    public final static int O0000o0o = 2131165374;
    public final static int O0000oO = 2131165377;
    public final static int O0000oO0 = 2131165376;
    public final static int O0000oOO = 2131165378;
  }

  public final static class O0000O0o {
    public final static int O000000o = 2131230958;
    public final static int O00000Oo = 2131230959;
    public final static int O00000o = 2131230961;
    public final static int O00000o0 = 2131230960;
    public final static int O00000oO = 2131230962;
    public final static int O00000oo = 2131230963;
    public final static int O0000O0o = 2131230964;
    public final static int O0000OOo = 2131230965;
    public final static int O0000Oo = 2131230967;
    public final static int O0000Oo0 = 2131230966;
    public final static int O0000OoO = 2131230968;
    public final static int O0000Ooo = 2131230969;
  }

  /**
   * Twenty-six identifiers from 2131296271 to 2131296620, mostly not adjacent; O00oOooO, the last,
   * is an ordinary field despite its name breaking the pattern.
   */
  public final static class O0000OOo {
    public final static int O000000o = 2131296271;
    public final static int O00000Oo = 2131296273;
    public final static int O00000o = 2131296280;
    public final static int O00000o0 = 2131296274;
    public final static int O00000oO = 2131296281;
    public final static int O00000oo = 2131296311;
    public final static int O0000O0o = 2131296321;
    public final static int O0000OOo = 2131296354;
    public final static int O0000Oo = 2131296425;
    public final static int O0000Oo0 = 2131296416;
    public final static int O0000OoO = 2131296427;
    public final static int O0000Ooo = 2131296436;
    public final static int O0000o = 2131296512;
    public final static int O0000o0 = 2131296451;
    public final static int O0000o00 = 2131296439;
    public final static int O0000o0O = 2131296452;
    public final static int O0000o0o = 2131296507;
    public final static int O0000oO = 2131296514;
    public final static int O0000oO0 = 2131296513;
    public final static int O0000oOO = 2131296544;
    public final static int O0000oOo = 2131296545;
    public final static int O0000oo = 2131296610;
    public final static int O0000oo0 = 2131296609;
    public final static int O0000ooO = 2131296611;
    public final static int O0000ooo = 2131296619;
    public final static int O00oOooO = 2131296620;
  }

  public final static class O0000Oo {
    public final static int O000000o = 2131427429;
    public final static int O00000Oo = 2131427430;
    public final static int O00000o = 2131427438;
    public final static int O00000o0 = 2131427437;
    public final static int O00000oO = 2131427442;
    public final static int O00000oo = 2131427443;
  }

  public final static class O0000o00 {
    public final static int O000000o = 2131689692;
  }

  public final static class O0000o0 {
    public final static int O000000o = 2131755278;
    public final static int O00000Oo = 2131755279;
    public final static int O00000o = 2131755284;
    public final static int O00000o0 = 2131755281;
    public final static int O00000oO = 2131755286;
    public final static int O00000oo = 2131755407;
    public final static int O0000O0o = 2131755408;
  }

  public final static class O0000Oo0 {
    public final static int O000000o = 2131361802;
  }

  /**
   * Lookup goes array plus index: O000000o[O00000o] is O000000o[2] = 2130968788, equal to
   * O000000o_2.O00000o, and O0000OOo[O0000o00] is O0000OOo[4] = 2130968792, equal to
   * O000000o_2.O0000OOo.
   */
  public final static class O0000o {
    // indices into O000000o
    public final static int O00000Oo = 0;
    public final static int O00000o0 = 1;
    public final static int O00000o = 2;
    public final static int O00000oO = 3;
    public final static int O00000oo = 4;
    public final static int O0000O0o = 5;

    /**
     * Each of the six elements repeats an O000000o_2 constant, in ascending order; the index
     * constants above are bare positions, so any change to the order or length here must be
     * mirrored in them.
     */
    public final static int[] O000000o = new int[]{
      2130968786,
      2130968787,
      2130968788,
      2130968789,
      2130968790,
      2130968791
    };

    /**
     * Ascending like the first array; its first three values match nothing declared in this file,
     * while the last three repeat O000000o_2.O000000o, O000000o_2.O0000OOo and
     * O000000o_2.O0000Oo0.
     */
    public final static int[] O0000OOo = new int[]{
      16844082,
      16844083,
      16844095,
      2130968784,
      2130968792,
      2130968793
    };


    // indices into O0000OOo
    public final static int O0000Oo0 = 0;
    public final static int O0000Oo = 1;
    public final static int O0000OoO = 2;
    public final static int O0000Ooo = 3;
    public final static int O0000o00 = 4;
    /**
     * Five is the highest valid index for this six-element array; 6 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int O0000o0 = 5;

  }
}

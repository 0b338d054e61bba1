/*
 * Holds fixed integer resource identifiers, grouped as attribute values, view id values and
 * attribute-index tables. The Attr and Id constants each carry a value equal to the number in
 * their own name. Styleable pairs int arrays of identifiers with index constants that point into
 * them, so code can read one attribute by position, such as attrIds_5 for attrIds[5]. Nothing here
 * runs or holds state. The only rule is that each index constant must match the position of its
 * identifier in the array its prefix names.
 */
package android.support.constraint;

/**
 * Every member is a static constant inside a nested class, so callers reach values through the
 * class name, for example ResourceIds.Attr.attr2130968651, without creating an instance.
 */
public final class ResourceIds {
  /**
   * The order of declarations here does not follow the numbers; attr2130968727 comes before
   * attr2130968691, for example. That has no effect, since each constant is read only by its name.
   */
  public static final class Attr {
    /**
     * attr2130968651 is the first value above the five low-range entries of Styleable.attrIds, at
     * index 5, and is at index 27 of Styleable.attrIdsAll.
     */
    public static final int attr2130968651 = 2130968651;

    public static final int attr2130968652 = 2130968652;

    /**
     * attr2130968727 appears in Styleable.attrIds (index 8) but not in Styleable.attrIdsAll, so
     * the two arrays are not supersets of one another.
     */
    public static final int attr2130968727 = 2130968727;

    public static final int attr2130968691 = 2130968691;

    public static final int attr2130968728 = 2130968728;

    /**
     * attr2130968729 and the next constant, attr2130968766, are the only two values in
     * Styleable.attrIdsSecondary and appear in neither of the larger arrays.
     */
    public static final int attr2130968729 = 2130968729;

    public static final int attr2130968766 = 2130968766;

    /**
     * From here through attr2130968875, every value from 2130968835 upward is declared, and all of
     * them appear in order in both attrIds and attrIdsAll. 2130968876 has no constant, which is
     * why the indices after that point move by one.
     */
    public static final int attr2130968835 = 2130968835;
    public static final int attr2130968837 = 2130968837;
    public static final int attr2130968836 = 2130968836;
    public static final int attr2130968838 = 2130968838;
    public static final int attr2130968839 = 2130968839;
    public static final int attr2130968844 = 2130968844;
    public static final int attr2130968841 = 2130968841;
    public static final int attr2130968840 = 2130968840;
    public static final int attr2130968842 = 2130968842;
    public static final int attr2130968843 = 2130968843;
    public static final int attr2130968846 = 2130968846;
    public static final int attr2130968845 = 2130968845;
    public static final int attr2130968847 = 2130968847;
    public static final int attr2130968848 = 2130968848;
    public static final int attr2130968850 = 2130968850;
    public static final int attr2130968849 = 2130968849;
    public static final int attr2130968851 = 2130968851;
    public static final int attr2130968852 = 2130968852;
    public static final int attr2130968855 = 2130968855;
    public static final int attr2130968856 = 2130968856;
    public static final int attr2130968857 = 2130968857;
    public static final int attr2130968860 = 2130968860;
    public static final int attr2130968859 = 2130968859;
    public static final int attr2130968861 = 2130968861;
    public static final int attr2130968862 = 2130968862;
    public static final int attr2130968865 = 2130968865;
    public static final int attr2130968863 = 2130968863;
    public static final int attr2130968864 = 2130968864;
    public static final int attr2130968866 = 2130968866;
    public static final int attr2130968868 = 2130968868;
    public static final int attr2130968867 = 2130968867;
    public static final int attr2130968869 = 2130968869;
    public static final int attr2130968870 = 2130968870;
    public static final int attr2130968872 = 2130968872;
    public static final int attr2130968871 = 2130968871;
    public static final int attr2130968873 = 2130968873;
    public static final int attr2130968874 = 2130968874;
    public static final int attr2130968878 = 2130968878;
    public static final int attr2130968875 = 2130968875;
    public static final int attr2130968879 = 2130968879;
    public static final int attr2130968880 = 2130968880;
    public static final int attr2130968882 = 2130968882;
    public static final int attr2130968881 = 2130968881;
    public static final int attr2130968883 = 2130968883;
    public static final int attr2130968884 = 2130968884;
    /**
     * attr2130968887 is the last entry of attrIds (index 59) and is absent from attrIdsAll, which
     * ends at 2130968884.
     */
    public static final int attr2130968887 = 2130968887;
    public static final int attr2130968877 = 2130968877;
    public static final int attr2130968858 = 2130968858;
    public static final int attr2130968853 = 2130968853;
    public static final int attr2130968854 = 2130968854;
  }

  /**
   * These view id constants follow the same naming rule, with each value equal to its suffix. None
   * of them appears in the Styleable arrays below.
   */
  public static final class Id {
    public static final int id2131296322 = 2131296322;

    public static final int id2131296394 = 2131296394;

    public static final int id2131296438 = 2131296438;

    public static final int id2131296421 = 2131296421;

    public static final int id2131296449 = 2131296449;

    public static final int id2131296519 = 2131296519;

    public static final int id2131296522 = 2131296522;

    public static final int id2131296525 = 2131296525;

    public static final int id2131296590 = 2131296590;

    public static final int id2131296543 = 2131296543;

    public static final int id2131296591 = 2131296591;

    public static final int id2131296597 = 2131296597;

    public static final int id2131296688 = 2131296688;

    public static final int id2131296626 = 2131296626;
  }

  // Each index constant is a position within the attribute array of the same prefix.
  public static final class Styleable {
    /**
     * Worked example: attrIds_5 is 5, and attrIds[5] is 2130968651, the same value as
     * Attr.attr2130968651. Positions 0 through 4 hold the five smaller values at the head of the
     * array.
     */
    public static final int attrIds_0 = 0;
    public static final int attrIds_2 = 2;
    public static final int attrIds_1 = 1;
    public static final int attrIds_3 = 3;
    public static final int attrIds_4 = 4;
    public static final int attrIds_5 = 5;
    public static final int attrIds_6 = 6;
    public static final int attrIds_8 = 8;
    public static final int attrIds_7 = 7;
    public static final int attrIds_9 = 9;
    public static final int attrIds_10 = 10;
    /**
     * Declaration order does not matter; only the value counts. attrIds_15 is 15, which selects
     * 2130968840 because positions 10 to 50 hold 2130968835 to 2130968875 in sequence.
     */
    public static final int attrIds_15 = 15;
    public static final int attrIds_12 = 12;
    public static final int attrIds_11 = 11;
    public static final int attrIds_13 = 13;
    public static final int attrIds_14 = 14;
    public static final int attrIds_17 = 17;
    public static final int attrIds_16 = 16;
    public static final int attrIds_18 = 18;
    public static final int attrIds_19 = 19;
    public static final int attrIds_21 = 21;
    public static final int attrIds_20 = 20;
    public static final int attrIds_22 = 22;
    public static final int attrIds_23 = 23;
    public static final int attrIds_26 = 26;
    public static final int attrIds_27 = 27;
    public static final int attrIds_28 = 28;
    public static final int attrIds_31 = 31;
    public static final int attrIds_30 = 30;
    public static final int attrIds_32 = 32;
    public static final int attrIds_33 = 33;
    public static final int attrIds_36 = 36;
    public static final int attrIds_34 = 34;
    public static final int attrIds_35 = 35;
    public static final int attrIds_37 = 37;
    public static final int attrIds_39 = 39;
    public static final int attrIds_38 = 38;
    public static final int attrIds_40 = 40;
    public static final int attrIds_41 = 41;
    public static final int attrIds_43 = 43;
    public static final int attrIds_42 = 42;
    public static final int attrIds_44 = 44;
    public static final int attrIds_45 = 45;
    public static final int attrIds_48 = 48;
    public static final int attrIds_46 = 46;
    public static final int attrIds_49 = 49;
    public static final int attrIds_50 = 50;
    public static final int attrIds_52 = 52;
    public static final int attrIds_51 = 51;
    public static final int attrIds_53 = 53;
    public static final int attrIds_54 = 54;
    /**
     * This constant indexes attrIdsAll, not attrIds, even though it sits among attrIds_ constants.
     * attrIdsAll[3] is 16842996, while attrIds[3] is 16843071, so using the wrong prefix silently
     * reads a different attribute.
     */
    public static final int attrIdsAll_3 = 3;
    /**
     * attrIds_59 selects the last element of the 60-entry attrIds, 2130968887.
     */
    public static final int attrIds_59 = 59;
    public static final int attrIds_56 = 56;
    public static final int attrIds_55 = 55;
    public static final int attrIds_57 = 57;
    public static final int attrIds_58 = 58;
    /**
     * attrIdsSecondary_0 selects 2130968729 and attrIdsSecondary_1 selects 2130968766, the two
     * entries of attrIdsSecondary.
     */
    public static final int attrIdsSecondary_0 = 0;
    public static final int attrIdsSecondary_1 = 1;
    public static final int attrIdsAll_1 = 1;
    public static final int attrIdsAll_0 = 0;
    public static final int attrIdsAll_2 = 2;
    public static final int attrIdsAll_8 = 8;
    public static final int attrIdsAll_5 = 5;
    public static final int attrIdsAll_4 = 4;
    public static final int attrIdsAll_6 = 6;
    public static final int attrIdsAll_7 = 7;
    public static final int attrIdsAll_10 = 10;
    public static final int attrIdsAll_9 = 9;
    public static final int attrIdsAll_11 = 11;
    public static final int attrIdsAll_12 = 12;
    public static final int attrIdsAll_14 = 14;
    public static final int attrIdsAll_13 = 13;
    public static final int attrIdsAll_15 = 15;
    public static final int attrIdsAll_16 = 16;
    public static final int attrIdsAll_20 = 20;
    public static final int attrIdsAll_17 = 17;
    public static final int attrIdsAll_18 = 18;
    public static final int attrIdsAll_19 = 19;
    public static final int attrIdsAll_22 = 22;
    public static final int attrIdsAll_21 = 21;
    public static final int attrIdsAll_23 = 23;
    public static final int attrIdsAll_24 = 24;
    public static final int attrIdsAll_26 = 26;
    public static final int attrIdsAll_25 = 25;
    public static final int attrIdsAll_27 = 27;
    public static final int attrIdsAll_28 = 28;
    public static final int attrIdsAll_31 = 31;
    public static final int attrIdsAll_32 = 32;
    public static final int attrIdsAll_34 = 34;
    public static final int attrIdsAll_33 = 33;
    public static final int attrIdsAll_35 = 35;
    public static final int attrIdsAll_36 = 36;
    public static final int attrIdsAll_37 = 37;
    public static final int attrIdsAll_38 = 38;
    public static final int attrIdsAll_39 = 39;
    /**
     * attrIds_47 is declared among the attrIdsAll_ constants but indexes attrIds, where position
     * 47 holds 2130968872.
     */
    public static final int attrIds_47 = 47;
    public static final int attrIdsAll_40 = 40;
    public static final int attrIdsAll_41 = 41;
    public static final int attrIdsAll_42 = 42;
    public static final int attrIdsAll_47 = 47;
    public static final int attrIdsAll_44 = 44;
    public static final int attrIdsAll_43 = 43;
    public static final int attrIdsAll_45 = 45;
    public static final int attrIdsAll_46 = 46;
    public static final int attrIdsAll_48 = 48;
    public static final int attrIdsAll_49 = 49;
    public static final int attrIdsAll_50 = 50;
    public static final int attrIdsAll_52 = 52;
    public static final int attrIdsAll_51 = 51;
    public static final int attrIdsAll_53 = 53;
    public static final int attrIdsAll_54 = 54;
    public static final int attrIdsAll_55 = 55;
    public static final int attrIdsAll_56 = 56;
    public static final int attrIdsAll_57 = 57;
    public static final int attrIdsAll_59 = 59;
    public static final int attrIdsAll_58 = 58;
    public static final int attrIdsAll_60 = 60;
    public static final int attrIdsAll_61 = 61;
    /**
     * attrIdsAll_72 is 72, which selects 2130968877. The sequential run from 2130968835 at index
     * 31 ends at 2130968875 at index 71, and 2130968876 is absent.
     */
    public static final int attrIdsAll_72 = 72;
    public static final int attrIdsAll_64 = 64;
    public static final int attrIdsAll_62 = 62;
    public static final int attrIdsAll_63 = 63;
    public static final int attrIdsAll_65 = 65;
    public static final int attrIdsAll_66 = 66;
    public static final int attrIdsAll_68 = 68;
    public static final int attrIdsAll_67 = 67;
    public static final int attrIdsAll_69 = 69;
    public static final int attrIdsAll_71 = 71;
    public static final int attrIdsAll_77 = 77;
    public static final int attrIdsAll_73 = 73;
    public static final int attrIdsAll_75 = 75;
    public static final int attrIdsAll_74 = 74;
    public static final int attrIdsAll_79 = 79;
    public static final int attrIdsAll_78 = 78;
    /**
     * attrIdsSingle_0 is the only valid index into the one-element attrIdsSingle; any other index
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrIdsSingle_0 = 0;
    public static final int attrIdsAll_76 = 76;
    public static final int attrIdsAll_70 = 70;
    public static final int attrIdsAll_30 = 30;
    public static final int attrIds_29 = 29;
    public static final int attrIds_24 = 24;
    public static final int attrIds_25 = 25;
    public static final int attrIdsAll_29 = 29;
    /**
     * Sixty identifiers in ascending order, indexed by the attrIds_ constants from 0 to 59.
     * Inserting or removing an entry shifts every later position, so each attrIds_ constant past
     * that point would then need to change with it.
     */
    public static final int[] attrIds = {
      16842948, 16843039, 16843040, 16843071, 16843072, 2130968651, 2130968652, 2130968691,
      2130968727, 2130968728, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840,
      2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848,
      2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856,
      2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864,
      2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872,
      2130968873, 2130968874, 2130968875, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881,
      2130968882, 2130968883, 2130968884, 2130968887
    };
    /**
     * Two identifiers in ascending order, read through attrIdsSecondary_0 and attrIdsSecondary_1.
     */
    public static final int[] attrIdsSecondary = {
      2130968729, 2130968766
    };
    /**
     * Eighty identifiers in ascending order, indexed by attrIdsAll_0 through attrIdsAll_79.
     * Indices 0 to 26 hold the smaller values and 27 onward hold the larger ones. Like attrIds,
     * any change to the contents must be matched by updating the attrIdsAll_ constants.
     */
    public static final int[] attrIdsAll = {
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
      16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
      16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
      2130968651, 2130968652, 2130968691, 2130968728, 2130968835, 2130968836, 2130968837, 2130968838,
      2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846,
      2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854,
      2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862,
      2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870,
      2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968877, 2130968878, 2130968879,
      2130968880, 2130968881, 2130968882, 2130968883, 2130968884
    };
    /**
     * A one-element array whose single value, 16842948, is also at index 0 of both attrIds and
     * attrIdsAll.
     */
    public static final int[] attrIdsSingle = {
      16842948
    };
  }
}

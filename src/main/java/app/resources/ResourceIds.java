/*
 * Holds fixed tables of integer attribute identifiers, one int array per set, plus int constants
 * that give a position inside the array declared just before them. The arrays are blank finals,
 * filled once in the static block when the class is initialized. The position constants are
 * compile-time constants. A caller pairs a set with one of its constants to read a single
 * identifier, for example ATTRS_11[ATTRS_11_INDEX_3]. Nothing in the code ties a constant to its
 * array's contents, so the order of elements in each list is the only link between them.
 */
package app.resources;

/**
 * Styled attribute sets and the positions of single attributes within them.
 * Each index constant follows the set it points into.
 */
public final class ResourceIds {

	/**
	 * Blank final, as is every array field here. Each is assigned exactly once, in the static
	 * block at the end of the class, and a field left without an assignment there fails
	 * compilation. This set holds 29 identifiers, and no constant in the class names a position in
	 * it.
	 */
	public static final int[] ATTRS_1;

	/**
	 * Single-element set. Position 0, the only valid one, holds 16842931, the same value that
	 * opens ATTRS_40, ATTRS_65 and ATTRS_96. No position constant is declared for it.
	 */
	public static final int[] ATTRS_2;

	public static final int[] ATTRS_3;

	/**
	 * Assigned a zero-length array, so any element read throws ArrayIndexOutOfBoundsException.
	 * Only its length, 0, and its identity are usable, and no position constant follows it.
	 */
	public static final int[] ATTRS_4;

	public static final int[] ATTRS_5;

	public static final int[] ATTRS_6;

	public static final int[] ATTRS_7;

	/**
	 * Holds the same six values in the same order as ATTRS_116, but each field gets its own array
	 * creation, so the two are distinct objects. A write into one does not show in the other, and
	 * an identity comparison between them is false.
	 */
	public static final int[] ATTRS_8;

	/**
	 * Two entries, 16842960 then 16843161. The second is also the whole of ATTRS_117 and the first
	 * entry of ATTRS_10, so the same value sits at a different position in each of those sets.
	 */
	public static final int[] ATTRS_9;

	public static final int[] ATTRS_10;

	/**
	 * Eight entries, and the constants below cover every position from 0 to 7. Worked lookup:
	 * ATTRS_11[ATTRS_11_INDEX_3] reads position 3 of this set's list in the static block, which is
	 * 2130968995.
	 */
	public static final int[] ATTRS_11;

	/**
	 * Position constants such as this one are constant expressions, so the compiler copies the
	 * literal into each class that reads it. After a value here changes, every reader must be
	 * recompiled, or it keeps the old number.
	 */
	public static final int ATTRS_11_INDEX_0 = 0;

	public static final int ATTRS_11_INDEX_1 = 1;

	public static final int ATTRS_11_INDEX_2 = 2;

	public static final int ATTRS_11_INDEX_3 = 3;

	public static final int ATTRS_11_INDEX_4 = 4;

	public static final int ATTRS_11_INDEX_5 = 5;

	public static final int ATTRS_11_INDEX_6 = 6;

	/**
	 * Highest valid position, since ATTRS_11 has length 8. An entry appended to the array would
	 * have no constant until one is declared.
	 */
	public static final int ATTRS_11_INDEX_7 = 7;

	public static final int[] ATTRS_12;

	public static final int[] ATTRS_13;

	/**
	 * Positions 0 to 2 cover the whole three-entry set; for example ATTRS_13[ATTRS_13_INDEX_2]
	 * reads 2130969280, the last value in its list.
	 */
	public static final int ATTRS_13_INDEX_0 = 0;

	public static final int ATTRS_13_INDEX_1 = 1;

	public static final int ATTRS_13_INDEX_2 = 2;

	public static final int[] ATTRS_14;

	public static final int[] ATTRS_15;

	public static final int[] ATTRS_16;

	public static final int[] ATTRS_17;

	public static final int[] ATTRS_18;

	/**
	 * Twelve entries, each named by one of the constants 0 through 11 below; ATTRS_19_INDEX_11
	 * reads the final value, 2130969825.
	 */
	public static final int[] ATTRS_19;

	public static final int ATTRS_19_INDEX_0 = 0;

	public static final int ATTRS_19_INDEX_1 = 1;

	public static final int ATTRS_19_INDEX_2 = 2;

	public static final int ATTRS_19_INDEX_3 = 3;

	public static final int ATTRS_19_INDEX_4 = 4;

	public static final int ATTRS_19_INDEX_5 = 5;

	public static final int ATTRS_19_INDEX_6 = 6;

	public static final int ATTRS_19_INDEX_7 = 7;

	public static final int ATTRS_19_INDEX_8 = 8;

	public static final int ATTRS_19_INDEX_9 = 9;

	public static final int ATTRS_19_INDEX_10 = 10;

	public static final int ATTRS_19_INDEX_11 = 11;

	/**
	 * Nine entries, but the constants below begin at 1. Position 0, which holds 16843065, has no
	 * named constant, while positions 1 to 8 each have one.
	 */
	public static final int[] ATTRS_20;

	/**
	 * Position 0 holds 16843065, so this constant reads the next value, 2130969113. If the first
	 * entry were removed from the list, this constant would read 2130969150 and no compile error
	 * would occur.
	 */
	public static final int ATTRS_20_INDEX_1 = 1;

	public static final int ATTRS_20_INDEX_2 = 2;

	public static final int ATTRS_20_INDEX_3 = 3;

	public static final int ATTRS_20_INDEX_4 = 4;

	public static final int ATTRS_20_INDEX_5 = 5;

	public static final int ATTRS_20_INDEX_6 = 6;

	public static final int ATTRS_20_INDEX_7 = 7;

	public static final int ATTRS_20_INDEX_8 = 8;

	public static final int[] ATTRS_21;

	public static final int[] ATTRS_22;

	/**
	 * Twenty-two entries, but constants only for positions 0 through 20. The last position, 21,
	 * holds 2130969564 and is left unnamed.
	 */
	public static final int[] ATTRS_23;

	public static final int ATTRS_23_INDEX_0 = 0;

	public static final int ATTRS_23_INDEX_1 = 1;

	public static final int ATTRS_23_INDEX_2 = 2;

	public static final int ATTRS_23_INDEX_3 = 3;

	public static final int ATTRS_23_INDEX_4 = 4;

	public static final int ATTRS_23_INDEX_5 = 5;

	public static final int ATTRS_23_INDEX_6 = 6;

	public static final int ATTRS_23_INDEX_7 = 7;

	public static final int ATTRS_23_INDEX_8 = 8;

	public static final int ATTRS_23_INDEX_9 = 9;

	public static final int ATTRS_23_INDEX_10 = 10;

	public static final int ATTRS_23_INDEX_11 = 11;

	public static final int ATTRS_23_INDEX_12 = 12;

	public static final int ATTRS_23_INDEX_13 = 13;

	public static final int ATTRS_23_INDEX_14 = 14;

	public static final int ATTRS_23_INDEX_15 = 15;

	public static final int ATTRS_23_INDEX_16 = 16;

	public static final int ATTRS_23_INDEX_17 = 17;

	public static final int ATTRS_23_INDEX_18 = 18;

	public static final int ATTRS_23_INDEX_19 = 19;

	/**
	 * Reads 2130969561, the second-to-last entry of ATTRS_23. The entry after it has no constant.
	 */
	public static final int ATTRS_23_INDEX_20 = 20;

	public static final int[] ATTRS_24;

	/**
	 * Thirteen entries, of which only position 3 has a named constant.
	 */
	public static final int[] ATTRS_25;

	/**
	 * Counting from 0 through this set's list in the static block: 16843071 and 16843072 fill
	 * positions 0 and 1, and 2130968725 fills position 2, so this constant reads 2130968726.
	 */
	public static final int ATTRS_25_INDEX_3 = 3;

	/**
	 * Forty-two entries at positions 0 to 41, with a constant for every position except 38. Seven
	 * entries from 16842804 to 16843237 come first, so 2130968754 sits at position 7.
	 */
	public static final int[] ATTRS_26;

	public static final int ATTRS_26_INDEX_0 = 0;

	public static final int ATTRS_26_INDEX_1 = 1;

	public static final int ATTRS_26_INDEX_2 = 2;

	public static final int ATTRS_26_INDEX_3 = 3;

	public static final int ATTRS_26_INDEX_4 = 4;

	public static final int ATTRS_26_INDEX_5 = 5;

	public static final int ATTRS_26_INDEX_6 = 6;

	public static final int ATTRS_26_INDEX_7 = 7;

	public static final int ATTRS_26_INDEX_8 = 8;

	public static final int ATTRS_26_INDEX_9 = 9;

	public static final int ATTRS_26_INDEX_10 = 10;

	public static final int ATTRS_26_INDEX_11 = 11;

	public static final int ATTRS_26_INDEX_12 = 12;

	public static final int ATTRS_26_INDEX_13 = 13;

	public static final int ATTRS_26_INDEX_14 = 14;

	public static final int ATTRS_26_INDEX_15 = 15;

	public static final int ATTRS_26_INDEX_16 = 16;

	public static final int ATTRS_26_INDEX_17 = 17;

	public static final int ATTRS_26_INDEX_18 = 18;

	public static final int ATTRS_26_INDEX_19 = 19;

	public static final int ATTRS_26_INDEX_20 = 20;

	public static final int ATTRS_26_INDEX_21 = 21;

	public static final int ATTRS_26_INDEX_22 = 22;

	public static final int ATTRS_26_INDEX_23 = 23;

	public static final int ATTRS_26_INDEX_24 = 24;

	public static final int ATTRS_26_INDEX_25 = 25;

	public static final int ATTRS_26_INDEX_26 = 26;

	public static final int ATTRS_26_INDEX_27 = 27;

	public static final int ATTRS_26_INDEX_28 = 28;

	public static final int ATTRS_26_INDEX_29 = 29;

	public static final int ATTRS_26_INDEX_30 = 30;

	public static final int ATTRS_26_INDEX_31 = 31;

	public static final int ATTRS_26_INDEX_32 = 32;

	public static final int ATTRS_26_INDEX_33 = 33;

	public static final int ATTRS_26_INDEX_34 = 34;

	public static final int ATTRS_26_INDEX_35 = 35;

	public static final int ATTRS_26_INDEX_36 = 36;

	public static final int ATTRS_26_INDEX_37 = 37;

	/**
	 * Follows INDEX_37 directly, because position 38, which holds 2130969564, has no constant.
	 * INDEX_37 reads 2130969561 and this one reads 2130969572.
	 */
	public static final int ATTRS_26_INDEX_39 = 39;

	public static final int ATTRS_26_INDEX_40 = 40;

	/**
	 * Last valid index, since ATTRS_26 has length 42; it reads 2130969747.
	 */
	public static final int ATTRS_26_INDEX_41 = 41;

	/**
	 * Seven entries, each named by one of the constants 0 to 6 below. The values 2130969558 and
	 * 2130969583 at positions 4 and 6 also appear in ATTRS_72 at positions 1 and 2, so the same
	 * value has a different index in each set.
	 */
	public static final int[] ATTRS_27;

	public static final int ATTRS_27_INDEX_0 = 0;

	public static final int ATTRS_27_INDEX_1 = 1;

	public static final int ATTRS_27_INDEX_2 = 2;

	public static final int ATTRS_27_INDEX_3 = 3;

	public static final int ATTRS_27_INDEX_4 = 4;

	public static final int ATTRS_27_INDEX_5 = 5;

	public static final int ATTRS_27_INDEX_6 = 6;

	public static final int[] ATTRS_28;

	public static final int[] ATTRS_29;

	public static final int ATTRS_29_INDEX_0 = 0;

	public static final int ATTRS_29_INDEX_1 = 1;

	public static final int[] ATTRS_30;

	public static final int ATTRS_30_INDEX_0 = 0;

	public static final int ATTRS_30_INDEX_1 = 1;

	public static final int ATTRS_30_INDEX_2 = 2;

	/**
	 * Twenty-three entries, with every position from 0 to 22 named below; ATTRS_31_INDEX_22 reads
	 * 2130969786.
	 */
	public static final int[] ATTRS_31;

	public static final int ATTRS_31_INDEX_0 = 0;

	public static final int ATTRS_31_INDEX_1 = 1;

	public static final int ATTRS_31_INDEX_2 = 2;

	public static final int ATTRS_31_INDEX_3 = 3;

	public static final int ATTRS_31_INDEX_4 = 4;

	public static final int ATTRS_31_INDEX_5 = 5;

	public static final int ATTRS_31_INDEX_6 = 6;

	public static final int ATTRS_31_INDEX_7 = 7;

	public static final int ATTRS_31_INDEX_8 = 8;

	public static final int ATTRS_31_INDEX_9 = 9;

	public static final int ATTRS_31_INDEX_10 = 10;

	public static final int ATTRS_31_INDEX_11 = 11;

	public static final int ATTRS_31_INDEX_12 = 12;

	public static final int ATTRS_31_INDEX_13 = 13;

	public static final int ATTRS_31_INDEX_14 = 14;

	public static final int ATTRS_31_INDEX_15 = 15;

	public static final int ATTRS_31_INDEX_16 = 16;

	public static final int ATTRS_31_INDEX_17 = 17;

	public static final int ATTRS_31_INDEX_18 = 18;

	public static final int ATTRS_31_INDEX_19 = 19;

	public static final int ATTRS_31_INDEX_20 = 20;

	public static final int ATTRS_31_INDEX_21 = 21;

	public static final int ATTRS_31_INDEX_22 = 22;

	/**
	 * Two entries, 2130969215 and 2130969216, each with a constant below.
	 */
	public static final int[] ATTRS_32;

	public static final int ATTRS_32_INDEX_0 = 0;

	public static final int ATTRS_32_INDEX_1 = 1;

	public static final int[] ATTRS_33;

	public static final int[] ATTRS_34;

	/**
	 * ATTRS_35, ATTRS_36, ATTRS_38 and ATTRS_63 share long runs of the same values, but the shared
	 * values start at different positions in each set. None of the four has a position constant.
	 */
	public static final int[] ATTRS_35;

	public static final int[] ATTRS_36;

	public static final int[] ATTRS_37;

	public static final int[] ATTRS_38;

	public static final int[] ATTRS_39;

	public static final int[] ATTRS_40;

	public static final int[] ATTRS_41;

	public static final int[] ATTRS_42;

	public static final int[] ATTRS_43;

	public static final int[] ATTRS_44;

	/**
	 * Two entries. ATTRS_45_INDEX_0 and ATTRS_47_INDEX_0 both read 2130968678, since ATTRS_47
	 * holds only that value.
	 */
	public static final int[] ATTRS_45;

	public static final int ATTRS_45_INDEX_0 = 0;

	public static final int ATTRS_45_INDEX_1 = 1;

	/**
	 * Seventeen entries, with constants for positions 0 to 12, 15 and 16. Positions 13 and 14,
	 * holding 2130969561 and 2130969564, are left unnamed.
	 */
	public static final int[] ATTRS_46;

	public static final int ATTRS_46_INDEX_0 = 0;

	public static final int ATTRS_46_INDEX_1 = 1;

	public static final int ATTRS_46_INDEX_2 = 2;

	public static final int ATTRS_46_INDEX_3 = 3;

	public static final int ATTRS_46_INDEX_4 = 4;

	public static final int ATTRS_46_INDEX_5 = 5;

	public static final int ATTRS_46_INDEX_6 = 6;

	public static final int ATTRS_46_INDEX_7 = 7;

	public static final int ATTRS_46_INDEX_8 = 8;

	public static final int ATTRS_46_INDEX_9 = 9;

	public static final int ATTRS_46_INDEX_10 = 10;

	public static final int ATTRS_46_INDEX_11 = 11;

	public static final int ATTRS_46_INDEX_12 = 12;

	/**
	 * Comes after INDEX_12 with no constants between them. It reads 2130969572, and INDEX_16 reads
	 * the last entry, 2130969820.
	 */
	public static final int ATTRS_46_INDEX_15 = 15;

	public static final int ATTRS_46_INDEX_16 = 16;

	/**
	 * Single-entry set; INDEX_0 below is its only valid position.
	 */
	public static final int[] ATTRS_47;

	public static final int ATTRS_47_INDEX_0 = 0;

	/**
	 * Two entries, 2130969187 and 2130969286, named by INDEX_0 and INDEX_1.
	 */
	public static final int[] ATTRS_48;

	public static final int ATTRS_48_INDEX_0 = 0;

	public static final int ATTRS_48_INDEX_1 = 1;

	public static final int[] ATTRS_49;

	public static final int[] ATTRS_50;

	/**
	 * Three entries, 16843017, 16843264 and 2130969097, at positions 0 to 2.
	 */
	public static final int[] ATTRS_51;

	public static final int ATTRS_51_INDEX_0 = 0;

	public static final int ATTRS_51_INDEX_1 = 1;

	public static final int ATTRS_51_INDEX_2 = 2;

	/**
	 * ATTRS_53 equals this set with its middle entry, 16842960, removed. As a result, 16842961
	 * sits at position 2 here but at position 1 there.
	 */
	public static final int[] ATTRS_52;

	public static final int[] ATTRS_53;

	public static final int[] ATTRS_54;

	public static final int[] ATTRS_55;

	public static final int[] ATTRS_56;

	public static final int[] ATTRS_57;

	public static final int[] ATTRS_58;

	public static final int[] ATTRS_59;

	public static final int[] ATTRS_60;

	public static final int[] ATTRS_61;

	public static final int[] ATTRS_62;

	public static final int[] ATTRS_63;

	public static final int[] ATTRS_64;

	public static final int[] ATTRS_65;

	/**
	 * Two entries, 2130969148 then 2130969152, read through INDEX_0 and INDEX_1.
	 */
	public static final int[] ATTRS_66;

	public static final int ATTRS_66_INDEX_0 = 0;

	public static final int ATTRS_66_INDEX_1 = 1;

	public static final int[] ATTRS_67;

	public static final int[] ATTRS_68;

	public static final int[] ATTRS_69;

	public static final int[] ATTRS_70;

	public static final int ATTRS_70_INDEX_0 = 0;

	public static final int ATTRS_70_INDEX_1 = 1;

	public static final int ATTRS_70_INDEX_2 = 2;

	/**
	 * Twenty-one entries, with constants for positions 0 to 16, 19 and 20. Positions 17 and 18
	 * hold 2130969561 and 2130969564, the same pair that ATTRS_46 leaves unnamed at 13 and 14.
	 */
	public static final int[] ATTRS_71;

	public static final int ATTRS_71_INDEX_0 = 0;

	public static final int ATTRS_71_INDEX_1 = 1;

	public static final int ATTRS_71_INDEX_2 = 2;

	public static final int ATTRS_71_INDEX_3 = 3;

	public static final int ATTRS_71_INDEX_4 = 4;

	public static final int ATTRS_71_INDEX_5 = 5;

	public static final int ATTRS_71_INDEX_6 = 6;

	public static final int ATTRS_71_INDEX_7 = 7;

	public static final int ATTRS_71_INDEX_8 = 8;

	public static final int ATTRS_71_INDEX_9 = 9;

	public static final int ATTRS_71_INDEX_10 = 10;

	public static final int ATTRS_71_INDEX_11 = 11;

	public static final int ATTRS_71_INDEX_12 = 12;

	public static final int ATTRS_71_INDEX_13 = 13;

	public static final int ATTRS_71_INDEX_14 = 14;

	public static final int ATTRS_71_INDEX_15 = 15;

	public static final int ATTRS_71_INDEX_16 = 16;

	/**
	 * Reads 2130969623. INDEX_16 before it reads 2130969535, and INDEX_20 reads the final entry,
	 * 2130969624.
	 */
	public static final int ATTRS_71_INDEX_19 = 19;

	public static final int ATTRS_71_INDEX_20 = 20;

	/**
	 * Three entries, each named below. The values 2130969558 and 2130969583 also occur in
	 * ATTRS_27, at positions 4 and 6.
	 */
	public static final int[] ATTRS_72;

	public static final int ATTRS_72_INDEX_0 = 0;

	public static final int ATTRS_72_INDEX_1 = 1;

	public static final int ATTRS_72_INDEX_2 = 2;

	/**
	 * Ten entries, with constants for positions 1 to 4 and 6 to 9. Position 0, holding 16843277,
	 * and position 5, holding 2130969436, have none.
	 */
	public static final int[] ATTRS_73;

	/**
	 * Reads 2130968938. The constants for this set start at 1 because position 0 is unnamed.
	 */
	public static final int ATTRS_73_INDEX_1 = 1;

	public static final int ATTRS_73_INDEX_2 = 2;

	public static final int ATTRS_73_INDEX_3 = 3;

	public static final int ATTRS_73_INDEX_4 = 4;

	/**
	 * Skips position 5 and reads 2130969515; INDEX_9 reads the last entry, 2130969855.
	 */
	public static final int ATTRS_73_INDEX_6 = 6;

	public static final int ATTRS_73_INDEX_7 = 7;

	public static final int ATTRS_73_INDEX_8 = 8;

	public static final int ATTRS_73_INDEX_9 = 9;

	/**
	 * Ten entries at positions 0 to 9, each named below. The first four are 16843191 to 16843194,
	 * the same four values that fill positions 1 to 4 of ATTRS_71, one place later there.
	 */
	public static final int[] ATTRS_74;

	public static final int ATTRS_74_INDEX_0 = 0;

	public static final int ATTRS_74_INDEX_1 = 1;

	public static final int ATTRS_74_INDEX_2 = 2;

	public static final int ATTRS_74_INDEX_3 = 3;

	public static final int ATTRS_74_INDEX_4 = 4;

	public static final int ATTRS_74_INDEX_5 = 5;

	public static final int ATTRS_74_INDEX_6 = 6;

	public static final int ATTRS_74_INDEX_7 = 7;

	public static final int ATTRS_74_INDEX_8 = 8;

	public static final int ATTRS_74_INDEX_9 = 9;

	/**
	 * Thirteen entries, with constants for positions 0 to 7, 11 and 12. Positions 8, 9 and 10,
	 * holding 2130969561, 2130969564 and 2130969614, have none.
	 */
	public static final int[] ATTRS_75;

	public static final int ATTRS_75_INDEX_0 = 0;

	public static final int ATTRS_75_INDEX_1 = 1;

	public static final int ATTRS_75_INDEX_2 = 2;

	public static final int ATTRS_75_INDEX_3 = 3;

	public static final int ATTRS_75_INDEX_4 = 4;

	public static final int ATTRS_75_INDEX_5 = 5;

	public static final int ATTRS_75_INDEX_6 = 6;

	public static final int ATTRS_75_INDEX_7 = 7;

	/**
	 * First constant after INDEX_7. It reads 2130969623, and INDEX_12 reads 2130969624.
	 */
	public static final int ATTRS_75_INDEX_11 = 11;

	public static final int ATTRS_75_INDEX_12 = 12;

	/**
	 * Three entries. ATTRS_78 holds the same values without the middle one, 2130968743, so
	 * 2130969821 is INDEX_2 here but INDEX_1 there; that value is also the only entry of
	 * ATTRS_120.
	 */
	public static final int[] ATTRS_76;

	public static final int ATTRS_76_INDEX_0 = 0;

	public static final int ATTRS_76_INDEX_1 = 1;

	public static final int ATTRS_76_INDEX_2 = 2;

	public static final int[] ATTRS_77;

	public static final int[] ATTRS_78;

	public static final int ATTRS_78_INDEX_0 = 0;

	public static final int ATTRS_78_INDEX_1 = 1;

	/**
	 * Holds just 2130969561 and 2130969564, the pair that ATTRS_46, ATTRS_71, ATTRS_75 and
	 * ATTRS_125 list without position constants. In this set both are named.
	 */
	public static final int[] ATTRS_79;

	public static final int ATTRS_79_INDEX_0 = 0;

	public static final int ATTRS_79_INDEX_1 = 1;

	/**
	 * Differs from ATTRS_81 only at position 0. So INDEX_1 and INDEX_2 read 16844159 and
	 * 2130969285 in both sets, while INDEX_0 reads a different value in each.
	 */
	public static final int[] ATTRS_80;

	public static final int ATTRS_80_INDEX_0 = 0;

	public static final int ATTRS_80_INDEX_1 = 1;

	public static final int ATTRS_80_INDEX_2 = 2;

	public static final int[] ATTRS_81;

	public static final int ATTRS_81_INDEX_0 = 0;

	public static final int ATTRS_81_INDEX_1 = 1;

	public static final int ATTRS_81_INDEX_2 = 2;

	public static final int[] ATTRS_82;

	/**
	 * Five entries, from 2130969304 to 2130969773, named by INDEX_0 to INDEX_4.
	 */
	public static final int[] ATTRS_83;

	public static final int ATTRS_83_INDEX_0 = 0;

	public static final int ATTRS_83_INDEX_1 = 1;

	public static final int ATTRS_83_INDEX_2 = 2;

	public static final int ATTRS_83_INDEX_3 = 3;

	public static final int ATTRS_83_INDEX_4 = 4;

	public static final int[] ATTRS_84;

	public static final int[] ATTRS_85;

	public static final int[] ATTRS_86;

	public static final int[] ATTRS_87;

	public static final int[] ATTRS_88;

	public static final int[] ATTRS_89;

	public static final int[] ATTRS_90;

	public static final int[] ATTRS_91;

	public static final int[] ATTRS_92;

	public static final int[] ATTRS_93;

	public static final int[] ATTRS_94;

	public static final int[] ATTRS_95;

	public static final int[] ATTRS_96;

	public static final int[] ATTRS_97;

	public static final int[] ATTRS_98;

	public static final int[] ATTRS_99;

	public static final int[] ATTRS_100;

	public static final int[] ATTRS_101;

	/**
	 * Single entry, 2130969357, which is also position 1 of ATTRS_30. Its only constant is
	 * INDEX_0.
	 */
	public static final int[] ATTRS_102;

	public static final int ATTRS_102_INDEX_0 = 0;

	public static final int[] ATTRS_103;

	public static final int[] ATTRS_104;

	public static final int[] ATTRS_105;

	public static final int[] ATTRS_106;

	/**
	 * Single entry, 2130968685, read through INDEX_0.
	 */
	public static final int[] ATTRS_107;

	public static final int ATTRS_107_INDEX_0 = 0;

	public static final int[] ATTRS_108;

	/**
	 * Ten entries from 2130968890 to 2130968900, with 2130968895 absent. From 2130968896 onward,
	 * each value therefore sits one position lower than its difference from the first entry, so
	 * INDEX_5 reads 2130968896, not 2130968895.
	 */
	public static final int[] ATTRS_109;

	public static final int ATTRS_109_INDEX_0 = 0;

	public static final int ATTRS_109_INDEX_1 = 1;

	public static final int ATTRS_109_INDEX_2 = 2;

	public static final int ATTRS_109_INDEX_3 = 3;

	public static final int ATTRS_109_INDEX_4 = 4;

	public static final int ATTRS_109_INDEX_5 = 5;

	public static final int ATTRS_109_INDEX_6 = 6;

	public static final int ATTRS_109_INDEX_7 = 7;

	public static final int ATTRS_109_INDEX_8 = 8;

	public static final int ATTRS_109_INDEX_9 = 9;

	public static final int[] ATTRS_110;

	public static final int[] ATTRS_111;

	public static final int[] ATTRS_112;

	/**
	 * Eight entries at positions 0 to 7, each named below; INDEX_7 reads 2130969367.
	 */
	public static final int[] ATTRS_113;

	public static final int ATTRS_113_INDEX_0 = 0;

	public static final int ATTRS_113_INDEX_1 = 1;

	public static final int ATTRS_113_INDEX_2 = 2;

	public static final int ATTRS_113_INDEX_3 = 3;

	public static final int ATTRS_113_INDEX_4 = 4;

	public static final int ATTRS_113_INDEX_5 = 5;

	public static final int ATTRS_113_INDEX_6 = 6;

	public static final int ATTRS_113_INDEX_7 = 7;

	public static final int[] ATTRS_114;

	public static final int[] ATTRS_115;

	/**
	 * Same six values as ATTRS_8, and like that set it has no position constant.
	 */
	public static final int[] ATTRS_116;

	/**
	 * Single entry, 16843161, which is position 1 of ATTRS_9 and position 0 of ATTRS_10.
	 */
	public static final int[] ATTRS_117;

	public static final int[] ATTRS_118;

	public static final int[] ATTRS_119;

	public static final int[] ATTRS_120;

	public static final int[] ATTRS_121;

	/**
	 * Twenty-six entries, named by INDEX_0 to INDEX_25. Positions 0 to 21 hold the consecutive run
	 * 2130969653 to 2130969674, so there the value equals 2130969653 plus the index. After that
	 * the run breaks, and INDEX_22 reads 2130969676, not 2130969675.
	 */
	public static final int[] ATTRS_122;

	public static final int ATTRS_122_INDEX_0 = 0;

	public static final int ATTRS_122_INDEX_1 = 1;

	public static final int ATTRS_122_INDEX_2 = 2;

	public static final int ATTRS_122_INDEX_3 = 3;

	public static final int ATTRS_122_INDEX_4 = 4;

	public static final int ATTRS_122_INDEX_5 = 5;

	public static final int ATTRS_122_INDEX_6 = 6;

	public static final int ATTRS_122_INDEX_7 = 7;

	public static final int ATTRS_122_INDEX_8 = 8;

	public static final int ATTRS_122_INDEX_9 = 9;

	public static final int ATTRS_122_INDEX_10 = 10;

	public static final int ATTRS_122_INDEX_11 = 11;

	public static final int ATTRS_122_INDEX_12 = 12;

	public static final int ATTRS_122_INDEX_13 = 13;

	public static final int ATTRS_122_INDEX_14 = 14;

	public static final int ATTRS_122_INDEX_15 = 15;

	public static final int ATTRS_122_INDEX_16 = 16;

	public static final int ATTRS_122_INDEX_17 = 17;

	public static final int ATTRS_122_INDEX_18 = 18;

	public static final int ATTRS_122_INDEX_19 = 19;

	public static final int ATTRS_122_INDEX_20 = 20;

	public static final int ATTRS_122_INDEX_21 = 21;

	public static final int ATTRS_122_INDEX_22 = 22;

	public static final int ATTRS_122_INDEX_23 = 23;

	public static final int ATTRS_122_INDEX_24 = 24;

	public static final int ATTRS_122_INDEX_25 = 25;

	/**
	 * Sixteen entries, with constants for positions 0 to 10, 12 and 14. Positions 11, 13 and 15
	 * hold 16844165, 2130969094 and 2130969742 and have none.
	 */
	public static final int[] ATTRS_123;

	public static final int ATTRS_123_INDEX_0 = 0;

	public static final int ATTRS_123_INDEX_1 = 1;

	public static final int ATTRS_123_INDEX_2 = 2;

	public static final int ATTRS_123_INDEX_3 = 3;

	public static final int ATTRS_123_INDEX_4 = 4;

	public static final int ATTRS_123_INDEX_5 = 5;

	public static final int ATTRS_123_INDEX_6 = 6;

	public static final int ATTRS_123_INDEX_7 = 7;

	public static final int ATTRS_123_INDEX_8 = 8;

	public static final int ATTRS_123_INDEX_9 = 9;

	public static final int ATTRS_123_INDEX_10 = 10;

	/**
	 * Reads 2130969085, the first entry after the unnamed position 11.
	 */
	public static final int ATTRS_123_INDEX_12 = 12;

	/**
	 * Reads 2130969685. The final entry after it, at position 15, is unnamed.
	 */
	public static final int ATTRS_123_INDEX_14 = 14;

	public static final int[] ATTRS_124;

	public static final int ATTRS_124_INDEX_0 = 0;

	/**
	 * Sixty-seven entries, with constants for positions 0 to 56 and 59 to 66. Positions 57 and 58
	 * hold 2130969561 and 2130969564. The first seven entries run from 16842766 to 16843098, so
	 * 2130968699 sits at position 7.
	 */
	public static final int[] ATTRS_125;

	public static final int ATTRS_125_INDEX_0 = 0;

	public static final int ATTRS_125_INDEX_1 = 1;

	public static final int ATTRS_125_INDEX_2 = 2;

	public static final int ATTRS_125_INDEX_3 = 3;

	public static final int ATTRS_125_INDEX_4 = 4;

	public static final int ATTRS_125_INDEX_5 = 5;

	public static final int ATTRS_125_INDEX_6 = 6;

	public static final int ATTRS_125_INDEX_7 = 7;

	public static final int ATTRS_125_INDEX_8 = 8;

	public static final int ATTRS_125_INDEX_9 = 9;

	public static final int ATTRS_125_INDEX_10 = 10;

	public static final int ATTRS_125_INDEX_11 = 11;

	public static final int ATTRS_125_INDEX_12 = 12;

	public static final int ATTRS_125_INDEX_13 = 13;

	public static final int ATTRS_125_INDEX_14 = 14;

	public static final int ATTRS_125_INDEX_15 = 15;

	public static final int ATTRS_125_INDEX_16 = 16;

	public static final int ATTRS_125_INDEX_17 = 17;

	public static final int ATTRS_125_INDEX_18 = 18;

	public static final int ATTRS_125_INDEX_19 = 19;

	public static final int ATTRS_125_INDEX_20 = 20;

	public static final int ATTRS_125_INDEX_21 = 21;

	public static final int ATTRS_125_INDEX_22 = 22;

	public static final int ATTRS_125_INDEX_23 = 23;

	public static final int ATTRS_125_INDEX_24 = 24;

	public static final int ATTRS_125_INDEX_25 = 25;

	public static final int ATTRS_125_INDEX_26 = 26;

	public static final int ATTRS_125_INDEX_27 = 27;

	public static final int ATTRS_125_INDEX_28 = 28;

	public static final int ATTRS_125_INDEX_29 = 29;

	public static final int ATTRS_125_INDEX_30 = 30;

	public static final int ATTRS_125_INDEX_31 = 31;

	public static final int ATTRS_125_INDEX_32 = 32;

	public static final int ATTRS_125_INDEX_33 = 33;

	public static final int ATTRS_125_INDEX_34 = 34;

	public static final int ATTRS_125_INDEX_35 = 35;

	public static final int ATTRS_125_INDEX_36 = 36;

	public static final int ATTRS_125_INDEX_37 = 37;

	public static final int ATTRS_125_INDEX_38 = 38;

	public static final int ATTRS_125_INDEX_39 = 39;

	public static final int ATTRS_125_INDEX_40 = 40;

	public static final int ATTRS_125_INDEX_41 = 41;

	public static final int ATTRS_125_INDEX_42 = 42;

	public static final int ATTRS_125_INDEX_43 = 43;

	public static final int ATTRS_125_INDEX_44 = 44;

	public static final int ATTRS_125_INDEX_45 = 45;

	public static final int ATTRS_125_INDEX_46 = 46;

	public static final int ATTRS_125_INDEX_47 = 47;

	public static final int ATTRS_125_INDEX_48 = 48;

	public static final int ATTRS_125_INDEX_49 = 49;

	public static final int ATTRS_125_INDEX_50 = 50;

	public static final int ATTRS_125_INDEX_51 = 51;

	public static final int ATTRS_125_INDEX_52 = 52;

	public static final int ATTRS_125_INDEX_53 = 53;

	public static final int ATTRS_125_INDEX_54 = 54;

	public static final int ATTRS_125_INDEX_55 = 55;

	public static final int ATTRS_125_INDEX_56 = 56;

	/**
	 * Jumps past positions 57 and 58 and reads 2130969606. INDEX_56 before it reads 2130969502,
	 * and INDEX_66 reads the final entry, 2130969638.
	 */
	public static final int ATTRS_125_INDEX_59 = 59;

	public static final int ATTRS_125_INDEX_60 = 60;

	public static final int ATTRS_125_INDEX_61 = 61;

	public static final int ATTRS_125_INDEX_62 = 62;

	public static final int ATTRS_125_INDEX_63 = 63;

	public static final int ATTRS_125_INDEX_64 = 64;

	public static final int ATTRS_125_INDEX_65 = 65;

	public static final int ATTRS_125_INDEX_66 = 66;

	/**
	 * Three entries, 16842804, 2130969009 and 2130969010, at positions 0 to 2.
	 */
	public static final int[] ATTRS_126;

	public static final int ATTRS_126_INDEX_0 = 0;

	public static final int ATTRS_126_INDEX_1 = 1;

	public static final int ATTRS_126_INDEX_2 = 2;

	public static final int[] ATTRS_127;

	public static final int[] ATTRS_128;

	public static final int[] ATTRS_129;

	public static final int[] ATTRS_130;

	public static final int[] ATTRS_131;

	public static final int[] ATTRS_132;

	public static final int[] ATTRS_133;

	public static final int[] ATTRS_134;

	/**
	 * Last array field. The final statement of the static block assigns it.
	 */
	public static final int[] ATTRS_135;

	static {
		// Runs once, when the class is initialized, and assigns the array fields in declaration
		// order. Each element list fixes the positions that the constants above rely on. For
		// example, inserting a value at the front of ATTRS_11 would make ATTRS_11_INDEX_3 read
		// 16844096 instead of 2130968995, with no compile error.
		ATTRS_1 = new int[] { 2130968657, 2130968664, 2130968665, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968934, 2130968961, 2130968962, 2130968995, 2130969108, 2130969115, 2130969122, 2130969123, 2130969128, 2130969149, 2130969176, 2130969303, 2130969430, 2130969487, 2130969506, 2130969507, 2130969631, 2130969635, 2130969772, 2130969785 };
		ATTRS_2 = new int[] { 16842931 };
		ATTRS_3 = new int[] { 16843071 };
		// new int[0] yields a zero-length array rather than null, so ATTRS_4.length returns 0
		// instead of throwing.
		ATTRS_4 = new int[0];
		ATTRS_5 = new int[] { 2130968657, 2130968664, 2130968806, 2130969108, 2130969635, 2130969785 };
		ATTRS_6 = new int[] { 2130969021, 2130969155 };
		ATTRS_7 = new int[] { 16842994, 2130968718, 2130968719, 2130969292, 2130969293, 2130969425, 2130969576, 2130969580 };
		// Same literal list as ATTRS_116 further down; editing one list leaves the other
		// unchanged.
		ATTRS_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		ATTRS_9 = new int[] { 16842960, 16843161 };
		ATTRS_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
		// The constants ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7 name these eight entries by their
		// position, counting from 0.
		ATTRS_11 = new int[] { 16842964, 16843919, 16844096, 2130968995, 2130969022, 2130969282, 2130969283, 2130969618 };
		ATTRS_12 = new int[] { 2130969612, 2130969613, 2130969615, 2130969616 };
		ATTRS_13 = new int[] { 2130969278, 2130969279, 2130969280 };
		ATTRS_14 = new int[] { 16843033, 2130969603, 2130969770, 2130969771 };
		ATTRS_15 = new int[] { 16843074, 2130969766, 2130969767, 2130969768 };
		ATTRS_16 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		ATTRS_17 = new int[] { 16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130968982, 2130968999, 2130969054, 2130969085, 2130969094, 2130969206, 2130969285, 2130969685, 2130969742 };
		// One of the longest lists, and no constant names a position in it. Any code that indexes
		// it with literal numbers depends directly on this exact order.
		ATTRS_18 = new int[] { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968621, 2130968622, 2130968623, 2130968624, 2130968648, 2130968693, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968721, 2130968722, 2130968751, 2130968761, 2130968819, 2130968820, 2130968821, 2130968823, 2130968824, 2130968825, 2130968826, 2130968843, 2130968845, 2130968856, 2130968888, 2130968952, 2130968957, 2130968958, 2130968964, 2130968969, 2130968986, 2130968987, 2130968991, 2130968992, 2130968994, 2130969122, 2130969143, 2130969288, 2130969289, 2130969290, 2130969291, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969461, 2130969462, 2130969463, 2130969486, 2130969488, 2130969514, 2130969516, 2130969517, 2130969518, 2130969549, 2130969554, 2130969556, 2130969557, 2130969591, 2130969592, 2130969649, 2130969708, 2130969710, 2130969711, 2130969712, 2130969714, 2130969715, 2130969716, 2130969717, 2130969728, 2130969729, 2130969787, 2130969788, 2130969790, 2130969791, 2130969826, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852 };
		ATTRS_19 = new int[] { 2130968658, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969124, 2130969125, 2130969369, 2130969440, 2130969824, 2130969825 };
		// 16843065 fills position 0, which no ATTRS_20 constant names; the named entries begin
		// with 2130969113.
		ATTRS_20 = new int[] { 16843065, 2130969113, 2130969150, 2130969384, 2130969568, 2130969570, 2130969800, 2130969803, 2130969805 };
		ATTRS_21 = new int[] { 2130968666, 2130968995, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969116, 2130969429, 2130969454, 2130969456, 2130969457 };
		ATTRS_22 = new int[] { 16843072, 2130969170 };
		// The last two entries, 2130969561 and 2130969564, are at positions 20 and 21, and only
		// position 20 has a constant.
		ATTRS_23 = new int[] { 16843039, 16843040, 16843840, 2130968666, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968686, 2130968687, 2130968688, 2130969102, 2130969326, 2130969327, 2130969328, 2130969454, 2130969456, 2130969457, 2130969460, 2130969561, 2130969564 };
		ATTRS_24 = new int[] { 2130968628 };
		// Position 3 here, 2130968726, is the only entry that a constant for this set reads.
		ATTRS_25 = new int[] { 16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968879, 2130968880, 2130968882, 2130968883, 2130968885 };
		// Position 38 holds 2130969564. It lies between the entries read by ATTRS_26_INDEX_37 and
		// ATTRS_26_INDEX_39.
		ATTRS_26 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968754, 2130968755, 2130968759, 2130968760, 2130968762, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968777, 2130968778, 2130968779, 2130968781, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130969011, 2130969114, 2130969129, 2130969134, 2130969535, 2130969561, 2130969564, 2130969572, 2130969730, 2130969747 };
		ATTRS_27 = new int[] { 2130968753, 2130968773, 2130968774, 2130968775, 2130969558, 2130969581, 2130969583 };
		ATTRS_28 = new int[] { 2130969151, 2130969153, 2130969154 };
		ATTRS_29 = new int[] { 2130968795, 2130968798 };
		ATTRS_30 = new int[] { 2130968796, 2130969357, 2130969559 };
		ATTRS_31 = new int[] { 2130968810, 2130968811, 2130968812, 2130968886, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969038, 2130969096, 2130969372, 2130969544, 2130969546, 2130969619, 2130969772, 2130969774, 2130969775, 2130969782, 2130969786 };
		ATTRS_32 = new int[] { 2130969215, 2130969216 };
		ATTRS_33 = new int[] { 16843173, 16843551, 16844359, 2130968630, 2130969202 };
		ATTRS_34 = new int[] { 16843015, 2130968716, 2130968723, 2130968724 };
		ATTRS_35 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968675, 2130968676, 2130968677, 2130968744, 2130968864, 2130968865, 2130968973, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969104, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969276, 2130969281, 2130969419, 2130969420, 2130969469, 2130969477, 2130969483, 2130969508, 2130969509, 2130969510, 2130969808, 2130969810, 2130969812, 2130969831 };
		ATTRS_36 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968675, 2130968676, 2130968677, 2130968744, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968861, 2130968864, 2130968865, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969104, 2130969209, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969276, 2130969277, 2130969281 };
		ATTRS_37 = new int[] { 2130968871, 2130969482 };
		ATTRS_38 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968675, 2130968676, 2130968677, 2130968744, 2130968860, 2130968864, 2130968865, 2130968951, 2130968973, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969104, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969259, 2130969260, 2130969261, 2130969262, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969276, 2130969281, 2130969419, 2130969420, 2130969469, 2130969477, 2130969483, 2130969510, 2130969810, 2130969812 };
		ATTRS_39 = new int[] { 2130969201, 2130969617 };
		ATTRS_40 = new int[] { 16842931, 2130969212, 2130969213, 2130969214, 2130969263, 2130969274, 2130969275 };
		ATTRS_41 = new int[] { 2130968646, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968933, 2130968935, 2130968936, 2130968937, 2130969380 };
		ATTRS_42 = new int[] { 2130968644, 2130968645, 2130968674, 2130968818, 2130968978, 2130969101, 2130969590, 2130969754 };
		ATTRS_43 = new int[] { 2130968995 };
		ATTRS_44 = new int[] { 2130968809, 2130968995, 2130969032, 2130969114, 2130969572, 2130969577 };
		ATTRS_45 = new int[] { 2130968678, 2130968679 };
		// The pair 2130969561 and 2130969564 sits at positions 13 and 14, between the entries read
		// by INDEX_12 and INDEX_15.
		ATTRS_46 = new int[] { 16842766, 2130968666, 2130968667, 2130968692, 2130968995, 2130969011, 2130969044, 2130969045, 2130969114, 2130969127, 2130969371, 2130969504, 2130969535, 2130969561, 2130969564, 2130969572, 2130969820 };
		ATTRS_47 = new int[] { 2130968678 };
		ATTRS_48 = new int[] { 2130969187, 2130969286 };
		ATTRS_49 = new int[] { 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092 };
		ATTRS_50 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969084, 2130969093, 2130969094, 2130969095, 2130969817 };
		ATTRS_51 = new int[] { 16843017, 16843264, 2130969097 };
		ATTRS_52 = new int[] { 16842755, 16842960, 16842961 };
		ATTRS_53 = new int[] { 16842755, 16842961 };
		ATTRS_54 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		ATTRS_55 = new int[] { 16843173, 16844052 };
		ATTRS_56 = new int[] { 2130968632, 2130968689, 2130968710, 2130968887, 2130968922, 2130969144, 2130969145, 2130969146, 2130969147, 2130969452, 2130969537, 2130969538, 2130969541, 2130969833 };
		ATTRS_57 = new int[] { 2130969326, 2130969327, 2130969328, 2130969454, 2130969456, 2130969457, 2130969460 };
		ATTRS_58 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969099, 2130969419, 2130969421, 2130969808, 2130969810, 2130969812 };
		// Shares its first 16 entries with ATTRS_61 and then differs. This list ends with
		// 2130969835 to 2130969839, while ATTRS_61 ends with 2130969834 to 2130969838, so an index
		// from 16 to 20 reads a different value in each.
		ATTRS_59 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969099, 2130969419, 2130969421, 2130969810, 2130969812, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839 };
		ATTRS_60 = new int[] { 2130968925, 2130968973, 2130969099, 2130969196, 2130969421, 2130969469, 2130969471, 2130969472, 2130969473, 2130969474, 2130969584, 2130969810 };
		ATTRS_61 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969099, 2130969419, 2130969421, 2130969810, 2130969812, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838 };
		ATTRS_62 = new int[] { 2130969099, 2130969421, 2130969422, 2130969423, 2130969442, 2130969444, 2130969445, 2130969814, 2130969815, 2130969816, 2130969828, 2130969829, 2130969830 };
		ATTRS_63 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968675, 2130968676, 2130968677, 2130968744, 2130968864, 2130968865, 2130969104, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969276, 2130969281, 2130969370, 2130969375, 2130969382, 2130969388 };
		ATTRS_64 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968962, 2130968967, 2130969377, 2130969571 };
		ATTRS_65 = new int[] { 16842931, 16842996, 16842997, 16843137 };
		ATTRS_66 = new int[] { 2130969148, 2130969152 };
		ATTRS_67 = new int[] { 16843436, 16843437 };
		ATTRS_68 = new int[] { 2130968659, 2130968660, 2130968661, 2130968662 };
		ATTRS_69 = new int[] { 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334 };
		ATTRS_70 = new int[] { 16843296, 2130969578, 2130969579 };
		// Positions 17 and 18 hold the unnamed pair 2130969561 and 2130969564. The constants
		// resume at 19, which reads 2130969623.
		ATTRS_71 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968895, 2130968995, 2130969128, 2130969130, 2130969131, 2130969132, 2130969136, 2130969137, 2130969535, 2130969561, 2130969564, 2130969623, 2130969624 };
		ATTRS_72 = new int[] { 2130968752, 2130969558, 2130969583 };
		// 16843277 at position 0 and 2130969436 at position 5 are the only entries that no
		// ATTRS_73 constant names.
		ATTRS_73 = new int[] { 16843277, 2130968938, 2130968939, 2130968940, 2130968941, 2130969436, 2130969515, 2130969853, 2130969854, 2130969855 };
		ATTRS_74 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969168, 2130969180, 2130969181, 2130969188, 2130969189, 2130969193 };
		// The entries at positions 8, 9 and 10, which are 2130969561, 2130969564 and 2130969614,
		// lie between the positions named by INDEX_7 and INDEX_11.
		ATTRS_75 = new int[] { 16843237, 2130968728, 2130968754, 2130968756, 2130968757, 2130968758, 2130968759, 2130969535, 2130969561, 2130969564, 2130969614, 2130969623, 2130969624 };
		ATTRS_76 = new int[] { 2130968723, 2130968743, 2130969821 };
		ATTRS_77 = new int[] { 2130968963, 2130968965, 2130968966, 2130968968, 2130969207 };
		ATTRS_78 = new int[] { 2130968723, 2130969821 };
		ATTRS_79 = new int[] { 2130969561, 2130969564 };
		ATTRS_80 = new int[] { 16843958, 16844159, 2130969285 };
		ATTRS_81 = new int[] { 16842804, 16844159, 2130969285 };
		ATTRS_82 = new int[] { 2130968797, 2130969198 };
		ATTRS_83 = new int[] { 2130969304, 2130969306, 2130969429, 2130969632, 2130969773 };
		ATTRS_84 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		ATTRS_85 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968631, 2130968872, 2130969136, 2130969137, 2130969441, 2130969569, 2130969793 };
		ATTRS_86 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969503, 2130969625 };
		ATTRS_87 = new int[] { 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395 };
		ATTRS_88 = new int[] { 2130968634, 2130968635, 2130968973, 2130969418, 2130969420, 2130969469, 2130969508, 2130969509, 2130969510, 2130969810 };
		ATTRS_89 = new int[] { 2130969443, 2130969446 };
		ATTRS_90 = new int[] { 2130968642, 2130968923, 2130969209, 2130969396, 2130969419, 2130969573 };
		ATTRS_91 = new int[] { 2130968942, 2130969210 };
		ATTRS_92 = new int[] { 2130969682, 2130969683, 2130969684 };
		ATTRS_93 = new int[] { 16843093, 16843097, 16843173, 2130969325, 2130969561 };
		ATTRS_94 = new int[] { 2130968666, 2130968995, 2130969166, 2130969167, 2130969172, 2130969173, 2130969177, 2130969178, 2130969179, 2130969191, 2130969192, 2130969193, 2130969205, 2130969378 };
		ATTRS_95 = new int[] { 2130969107, 2130969175, 2130969379, 2130969454, 2130969460 };
		ATTRS_96 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968695, 2130968965, 2130968966, 2130968984, 2130968995, 2130969107, 2130969167, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969190, 2130969193, 2130969194, 2130969378, 2130969561, 2130969564, 2130969626, 2130969627, 2130969628, 2130969629, 2130969794 };
		ATTRS_97 = new int[] { 2130968794, 2130969681 };
		ATTRS_98 = new int[] { 2130968647, 2130968970, 2130968971, 2130968972, 2130969284, 2130969366, 2130969374, 2130969424, 2130969434, 2130969448, 2130969536, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969796, 2130969797, 2130969798 };
		ATTRS_99 = new int[] { 16843126, 16843465, 2130969451 };
		ATTRS_100 = new int[] { 2130969611 };
		ATTRS_101 = new int[] { 16842972, 16843551, 2130969251, 2130969419, 2130969831 };
		ATTRS_102 = new int[] { 2130969357 };
		ATTRS_103 = new int[] { 2130969385, 2130969823 };
		ATTRS_104 = new int[] { 2130969453, 2130969459 };
		ATTRS_105 = new int[] { 16842948, 16842987, 16842993, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969211, 2130969534, 2130969589, 2130969604 };
		ATTRS_106 = new int[] { 2130969157 };
		ATTRS_107 = new int[] { 2130968685 };
		ATTRS_108 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968799, 2130968859, 2130968944, 2130969103, 2130969138, 2130969208, 2130969511, 2130969512, 2130969547, 2130969548, 2130969630, 2130969639, 2130969832 };
		// 2130968895 is missing from this otherwise consecutive run, which is why
		// ATTRS_109_INDEX_5 reads 2130968896.
		ATTRS_109 = new int[] { 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900 };
		ATTRS_110 = new int[] { 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130969561, 2130969564, 2130969623, 2130969624 };
		ATTRS_111 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969105, 2130969106, 2130969203, 2130969204, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969763, 2130969764, 2130969765, 2130969769, 2130969800, 2130969801, 2130969802, 2130969804 };
		ATTRS_112 = new int[] { 2130969586, 2130969587, 2130969588 };
		ATTRS_113 = new int[] { 16843039, 2130968612, 2130968636, 2130968663, 2130968666, 2130968667, 2130968995, 2130969367 };
		ATTRS_114 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969487 };
		ATTRS_115 = new int[] { 16842960, 2130968866 };
		ATTRS_116 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		ATTRS_117 = new int[] { 16843161 };
		ATTRS_118 = new int[] { 2130968946 };
		ATTRS_119 = new int[] { 16843044, 16843045, 16843074, 2130969575, 2130969597, 2130969645, 2130969646, 2130969650, 2130969760, 2130969761, 2130969762, 2130969799, 2130969806, 2130969807 };
		ATTRS_120 = new int[] { 2130969821 };
		ATTRS_121 = new int[] { 16842754, 16842994, 16843087 };
		// Positions 0 to 21 are the unbroken run 2130969653 to 2130969674. The four entries after
		// it skip 2130969675 and 2130969677.
		ATTRS_122 = new int[] { 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969676, 2130969678, 2130969679, 2130969680 };
		// Position 11, 16844165, is the one unnamed entry among the first twelve; 2130969094 and
		// 2130969742 at positions 13 and 15 are the other two.
		ATTRS_123 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969085, 2130969094, 2130969685, 2130969742 };
		ATTRS_124 = new int[] { 2130969735 };
		// Longest list that has named positions. Counting to position 57 lands on 2130969561, the
		// first of the two unnamed entries.
		ATTRS_125 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969023, 2130969109, 2130969110, 2130969111, 2130969112, 2130969117, 2130969118, 2130969119, 2130969120, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969479, 2130969480, 2130969481, 2130969500, 2130969501, 2130969502, 2130969561, 2130969564, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969636, 2130969637, 2130969638 };
		ATTRS_126 = new int[] { 16842804, 2130969009, 2130969010 };
		ATTRS_127 = new int[] { 16842927, 16843072, 2130968717, 2130968807, 2130968808, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130969303, 2130969305, 2130969368, 2130969378, 2130969427, 2130969428, 2130969487, 2130969631, 2130969633, 2130969634, 2130969772, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969783, 2130969784 };
		ATTRS_128 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968666 };
		ATTRS_129 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969808 };
		ATTRS_130 = new int[] { 16842960, 2130968654, 2130968862, 2130968863, 2130968989, 2130969210, 2130969416, 2130969469, 2130969605, 2130969809, 2130969811 };
		ATTRS_131 = new int[] { 2130968866, 2130969524, 2130969525, 2130969526, 2130969527 };
		ATTRS_132 = new int[] { 16842752, 16842970, 2130969455, 2130969458, 2130969752 };
		ATTRS_133 = new int[] { 16842964, 2130968666, 2130968667 };
		ATTRS_134 = new int[] { 16842948 };
		// Final assignment of the block. After it, each array field declared above holds a
		// non-null array, and ATTRS_4 is the only empty one.
		ATTRS_135 = new int[] { 16842960, 16842994, 16842995 };
	}
}

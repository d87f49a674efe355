/*
 * Holds named int constants, one per field, and the rest of the program reads them statically.
 * Every field is static final with a constant initializer, so the compiler copies each value into
 * the classes that read it. A changed value takes effect there only after those classes are
 * recompiled.
 */
package com.ralvavan.utils;

public abstract class R$drawable {
	public static final int afau_spinner_0 = 2131231006;
	public static final int afau_spinner_1 = 2131231007;
	/**
	 * afau_spinner_10 and _11 sit between _1 and _2, and their values rise in that order. So the
	 * values follow the text order of the names, not the number at the end.
	 */
	public static final int afau_spinner_10 = 2131231008;
	public static final int afau_spinner_11 = 2131231009;
	public static final int afau_spinner_2 = 2131231010;
	public static final int afau_spinner_3 = 2131231011;
	public static final int afau_spinner_4 = 2131231012;
	public static final int afau_spinner_5 = 2131231013;
	public static final int afau_spinner_6 = 2131231014;
	public static final int afau_spinner_7 = 2131231015;
	public static final int afau_spinner_8 = 2131231016;
	public static final int afau_spinner_9 = 2131231017;
	public static final int afau_spinner_background_frame = 2131231018;
	public static final int arrow_readmore = 2131231067;
	public static final int button_appirator = 2131231235;
	public static final int icon = 2131231530;
	public static final int media_control_bar_back = 2131231663;
	public static final int media_control_bar_strech = 2131231664;
	public static final int paged_indicator_dot_normal = 2131231765;
	public static final int paged_indicator_dot_selected = 2131231766;
	public static final int popup_arrow_bottom = 2131231779;
	public static final int popup_arrow_left = 2131231780;
	public static final int popup_arrow_right = 2131231781;
	public static final int popup_arrow_top = 2131231782;
	public static final int popup_edges = 2131231786;
	public static final int scrollbar_handle_horizontal = 2131231858;
	public static final int scrollbar_handle_vertical = 2131231859;
	/**
	 * From here on the values no longer rise line by line. Nothing in the class depends on the
	 * order.
	 */
	public static final int ic_pause = 2131231504;
	public static final int background_waiting = 2131231153;
	public static final int ic_play = 2131231506;
	public static final int paged_indicator_dot = 2131231764;
	public static final int scrollbar_handle_holo_dark = 2131231857;
	public static final int ic_fullscreen = 2131231475;
}

/*
 * Maps each identifier name to a fixed int, one public static final field per name. The class is
 * abstract and is used only through its static fields. The values are constant variables, so they
 * are copied into the classes that read them at compile time. Changing one here means those
 * classes must be recompiled too.
 */
package com.ralvavan.utils;

public abstract class R$id {
	public static final int cancel = 2131362092;
	/**
	 * contener and contener2 are separate constants with values one apart, so code must name the
	 * exact field it means.
	 */
	public static final int contener = 2131362214;
	public static final int contener2 = 2131362215;
	public static final int hdpi = 2131362574;
	public static final int horizontal = 2131362598;
	public static final int ldpi = 2131362702;
	public static final int linearLayout = 2131362737;
	public static final int linearLayout1 = 2131362738;
	public static final int linearLayout2 = 2131362739;
	public static final int mdpi = 2131362846;
	public static final int mediacontroller_progress2 = 2131362850;
	public static final int message = 2131362852;
	public static final int multiple = 2131362901;
	public static final int notifDownloadImage = 2131362953;
	public static final int notifDownloadLayout = 2131362954;
	public static final int notifDownloadProgressBar = 2131362955;
	public static final int notifDownloadSubTitle = 2131362956;
	public static final int notifDownloadTitle = 2131362957;
	public static final int notifGlobalProgressBar = 2131362958;
	public static final int notifGlobalText = 2131362959;
	public static final int notifImage = 2131362960;
	public static final int notifLayout = 2131362961;
	public static final int notifProgressBar = 2131362962;
	public static final int notifText = 2131362963;
	public static final int notifTitle = 2131362964;
	public static final int rate = 2131363141;
	public static final int rateLater = 2131363142;
	public static final int single = 2131363411;
	/**
	 * time_current2, time_current and time are three distinct fields. A reference to a similar
	 * name gets a different value.
	 */
	public static final int time_current2 = 2131363602;
	public static final int vertical = 2131363665;
	public static final int xhdpi = 2131363715;
	/**
	 * Below here the values are no longer in ascending order. Fields are read by name, so the
	 * order carries no meaning.
	 */
	public static final int cancelButton = 2131362093;
	public static final int textView2 = 2131363563;
	public static final int slash = 2131363415;
	public static final int time_control = 2131363600;
	public static final int pause = 2131363044;
	public static final int progressBar1 = 2131363094;
	public static final int time_current = 2131363601;
	public static final int caption = 2131362097;
	public static final int fullscreen = 2131362545;
	public static final int time = 2131363599;
	public static final int mediacontroller_progress = 2131362849;
	public static final int layout_progress = 2131362701;
}

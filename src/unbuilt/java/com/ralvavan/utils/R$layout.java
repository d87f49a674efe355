/*
 * Holds nine named int constants as static final fields. Callers read them directly, and the
 * compiler inlines them into the reading classes.
 */
package com.ralvavan.utils;

public abstract class R$layout {
	public static final int appirater = 2131558441;
	public static final int media_controller = 2131558678;
	public static final int media_controller_recorder = 2131558679;
	public static final int notification_template_download = 2131558736;
	public static final int status_bar_progress_download_last = 2131558872;
	public static final int status_double_progress_download = 2131558873;
	public static final int status_error = 2131558874;
	public static final int status_simple = 2131558875;
	/**
	 * progress_layout's value is lower than the one above it, which is harmless because field
	 * order does not matter.
	 */
	public static final int progress_layout = 2131558776;
}

/*
 * Gives each string name a fixed int as a public static final field. The class is abstract, so it
 * is reached only statically. The values are compile-time constants, so the classes that read them
 * keep their own copy until they are recompiled.
 */
package com.ralvavan.utils;

public abstract class R$string {
	public static final int appirator_app_title = 2131951720;
	public static final int appirator_market_url = 2131951721;
	public static final int download_error_cannot_resume = 2131952457;
	public static final int download_error_device_not_found = 2131952458;
	public static final int download_error_file_already_exists = 2131952459;
	public static final int download_error_http_data_error = 2131952460;
	public static final int download_error_insufficient_space = 2131952461;
	public static final int download_error_too_many_redirects = 2131952462;
	public static final int download_error_unhandled_http_code = 2131952463;
	public static final int download_task_error_connection_lost = 2131952477;
	/**
	 * download_task_error_no_enough_space_sdard and download_task_error_no_space_sdard are two
	 * distinct fields, and error_not_enough_space_sdard further down is a third.
	 */
	public static final int download_task_error_no_enough_space_sdard = 2131952478;
	public static final int download_task_error_no_space_sdard = 2131952479;
	/**
	 * This rate is a separate field from the rate constant in R$id and has its own value. The
	 * class name in a reference decides which one it gets.
	 */
	public static final int rate = 2131953625;
	public static final int rate_cancel = 2131953632;
	public static final int rate_later = 2131953633;
	public static final int rate_message = 2131953634;
	public static final int rate_title = 2131953645;
	public static final int unzip_task_error_cancelled = 2131954236;
	public static final int unzip_task_error_filenotfound = 2131954237;
	public static final int unzip_task_error_nospace = 2131954238;
	public static final int unzip_task_error_ziperror = 2131954239;
	public static final int utils_cancel = 2131954259;
	/**
	 * From confirm_cancel on, the values are no longer in ascending order. Lookups go by field
	 * name, so nothing relies on the order.
	 */
	public static final int confirm_cancel = 2131952051;
	public static final int unzip_ioerror = 2131954235;
	public static final int afutils_unzip_task_progress_unziping = 2131951685;
	public static final int download_task_label_download_finished = 2131952480;
	public static final int error_connection_lost = 2131952526;
	public static final int no = 2131953283;
	public static final int error_not_enough_space_sdard = 2131952539;
	public static final int download_error = 2131952456;
	public static final int task_notif_pending_downloads = 2131954153;
	public static final int download_task_label_downloading = 2131952481;
	public static final int yes = 2131954308;
	public static final int error_no_connection = 2131952538;
	public static final int afutils_unzip_task_progress_rm_old = 2131951684;
	public static final int error_no_active_connection = 2131952537;
	public static final int afutils_unzip_task_progress_done = 2131951683;
	public static final int utils_extracting = 2131954260;
	public static final int task_notif_pending_download = 2131954152;
}

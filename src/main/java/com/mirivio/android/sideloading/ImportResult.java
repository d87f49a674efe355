/*
 * Enumerates import outcomes, each pairing a string resource ID for a dialog title with one for
 * its message.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.R;

public enum ImportResult {
	/**
	 * SUCCESS uses 0 for both IDs, which is not a valid Android resource ID, so it has no dialog
	 * text.
	 */
	SUCCESS(0, 0),
	GENERAL_ERROR(R.string.error_dialog_title, R.string.side_loading_error_dialog_text),
	SD_FULL_ERROR(R.string.side_loading_sdcard_full_error_title, R.string.side_loading_sdcard_full_error_text);	
	
	private int titleID;
	private int messageID;
	
	ImportResult(int titleID, int messageID){
		this.titleID = titleID;
		this.messageID = messageID;
	}
	
	public int getMessageID(){
		return messageID;
	}
	
	public int getTitleID(){
		return titleID;
	}
}

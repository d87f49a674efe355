/*
 * Holds the outcome of app start-up as an enum constant that says whether the app counts as loaded
 * and, for failures, carries an error message and a title resource. Dialog title and message are
 * kept apart from the enum's text and stay null until setDialogInfo is called.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public class AppLoadingResult {

    /**
     * Error messages are resolved when the enum class is first initialized, so the application
     * context and string helper must be ready by then, and the texts stay fixed in whatever
     * language was active at that moment.
     */
    public static enum AppLoadingResultEnum {
        Success(true),
        NoConnection(false, StringUtil.INSTANCE.getStringWithAppName(R.string.app_loading_offline_msg)),
        InternalMemoryLow(false, Application.getContext().getString(R.string.out_of_internal_memory_error), R.string.error_dialog_title),
        InvalidRootDir(false, StringUtil.INSTANCE.getStringWithAppName(R.string.app_loading_invalid_root_dir), R.string.error_dialog_title),
        GeneralError(false, StringUtil.INSTANCE.getStringWithAppName(R.string.app_loading_generic_error_msg)),
        /**
         * The permission states count as loaded just like Success, so isAppLoaded alone cannot
         * tell them apart.
         */
        StoragePermissionRequired(true),
        NotificationPermissionRequired(true),
        Waiting_Init_And_Config(false);

        private boolean appLoaded;
        private int errorTitleId;
        private String errorMessageString;
        
        /**
         * Constants built this way have a null message and a title ID of 0.
         */
        private AppLoadingResultEnum(boolean appLoaded){
            this.appLoaded = appLoaded;
        }

        /**
         * Messages with no explicit title get the generic loading-error dialog title.
         */
        private AppLoadingResultEnum(boolean appLoaded, String errorMessageString) {
            this(appLoaded, errorMessageString, R.string.app_loading_error_dlg_title);
        }

        private AppLoadingResultEnum(boolean appLoaded, String errorMessageString, int errorTitleId) {
            this.appLoaded = appLoaded;
            this.errorMessageString = errorMessageString;
            this.errorTitleId = errorTitleId;
        }

        public String getErrorMessage() {
            return errorMessageString;
        }

        public int getErrorTitleId() {
            return errorTitleId;
        }

        public boolean isAppLoaded() {
            return appLoaded;
        }
        
    }

    private AppLoadingResultEnum result;

    private String dialogMessage;

    private String dialogTitle;

    private String updateURL = "";

    public AppLoadingResult(AppLoadingResultEnum result) {
        this.result = result;
    }

    public AppLoadingResultEnum getResultEnum() {
        return this.result;
    }

    public void setDialogInfo(String title, String msg) {
        this.dialogTitle = title;
        this.dialogMessage = msg;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }    
}

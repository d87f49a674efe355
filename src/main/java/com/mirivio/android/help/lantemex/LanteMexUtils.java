package com.mirivio.android.help.lantemex;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * Texts for the actions a support message offers: fixes (fix the problem) and diagnostics
 * requests (send the debug information). Other messages offer none.
 */
public final class LanteMexUtils {

    private LanteMexUtils() {
    }

    private static boolean isFix(LanteMexAPI.MessageType type) {
        return type == LanteMexAPI.MessageType.FIX || type == LanteMexAPI.MessageType.REC_FIX
                || type == LanteMexAPI.MessageType.CUS_REC_FIX || type == LanteMexAPI.MessageType.SYS_REC_FIX;
    }

    private static boolean isDiagnostics(LanteMexAPI.MessageType type) {
        return type == LanteMexAPI.MessageType.LOG || type == LanteMexAPI.MessageType.REPROFILE;
    }

    /** The action button's label, or null when the message has no action. */
    public static String getTextForMessageType(LanteMexAPI.MessageType type) {
        if (isFix(type)) {
            return Application.getContext().getString(R.string.fix_problem);
        } else if (isDiagnostics(type)) {
            return Application.getContext().getString(R.string.send_kobo_debug_info);
        }
        return null;
    }

    /** What is shown while the action runs, or null when the message has no action. */
    public static String getTransitionTextForMessageType(LanteMexAPI.MessageType type) {
        if (isFix(type)) {
            return Application.getContext().getString(R.string.help_fix_in_progress);
        } else if (isDiagnostics(type)) {
            return Application.getContext().getString(R.string.help_sending_debug_info);
        }
        return null;
    }

    /** What is shown after the action finished, or failed. */
    public static String getConfirmationTextForType(LanteMexAPI.MessageType type, boolean failed) {
        if (isFix(type)) {
            return Application.getContext().getString(failed ? R.string.help_fix_failed : R.string.help_fix_done);
        }
        return Application.getContext().getString(failed ? R.string.message_not_sent_error : R.string.message_sent);
    }
}

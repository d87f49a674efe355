package com.mirivio.android.web

import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.logd

/**
 * Handles the JavaScript return:String from the WebStore.
 */
class WebStoreJavascriptReturnHandler() {

    /**
     * Evaluates a JavaScript return:String.
     *
     * Shows the result of a GET_VERSION command in a toast and logs any other command.
     *
     * @param command the command that was evaluated
     * @param value the result of the command
     */
    fun evaluate(command: String, value: String) {
        // Matched by substring, so any command text containing GET_VERSION takes the toast path.
        if (command.contains("GET_VERSION")) {
            UIHelper.INSTANCE.showMessageToast(value, value.length)
        } else {
            logCommand(command, value)
        }
    }

    private fun logCommand(command: String, value: String) {
        logd("evaluated: $command")
        logd("received: $value")
    }
}

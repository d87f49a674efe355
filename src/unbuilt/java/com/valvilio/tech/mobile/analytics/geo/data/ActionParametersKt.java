package com.valvilio.tech.mobile.analytics.geo.data;

public final class ActionParametersKt {

    /**
     * Converts any empty string parameter to null.
     *
     * @param params the action parameters.
     * @return the params with empty string as null.
     */
    public static ActionParameters emptyToNull(ActionParameters params) {
        // All five fields are handled the same way. An empty string becomes null, and any other
        // value is set back unchanged. The object is changed in place and also returned. A null
        // input returns null.
        if (params != null) {
            String actionDuration = params.getActionDuration();
            params.setActionDuration(actionDuration == null || actionDuration.length() == 0 ? null : actionDuration);
        }
        if (params != null) {
            String actionId = params.getActionId();
            params.setActionId(actionId == null || actionId.length() == 0 ? null : actionId);
        }
        if (params != null) {
            String additionalLog = params.getAdditionalLog();
            params.setAdditionalLog(additionalLog == null || additionalLog.length() == 0 ? null : additionalLog);
        }
        if (params != null) {
            String actionType = params.getActionType();
            params.setActionType(actionType == null || actionType.length() == 0 ? null : actionType);
        }
        if (params != null) {
            String actionLog = params.getActionLog();
            params.setActionLog(actionLog == null || actionLog.length() == 0 ? null : actionLog);
        }
        return params;
    }

    /**
     * Checks if all the action params are null.
     *
     * @param params the action parameters.
     * @return true if all are null.
     */
    public static boolean isAllParamsNull(ActionParameters params) {
        // A null params counts as all null and returns true. Empty strings are not null here, so
        // call emptyToNull first if they should count as absent.
        return (params == null ? null : params.getActionDuration()) == null
                && (params == null ? null : params.getActionId()) == null
                && (params == null ? null : params.getAdditionalLog()) == null
                && (params == null ? null : params.getActionType()) == null
                && (params == null ? null : params.getActionLog()) == null;
    }
}

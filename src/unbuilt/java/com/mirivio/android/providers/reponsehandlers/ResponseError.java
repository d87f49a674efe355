/*
 * Holds one server error parsed from a response: its code, its message and optional error data
 * with a type ID.
 */
package com.mirivio.android.providers.reponsehandlers;

public class ResponseError {
    private String errorMessage;
    private int errorCode;
    private String errorData;
    private int errorDataTypeID;
    private boolean hasErrorData = false;
    public void setErrorMessage(String msg) {
        try {
            // A message that parses as an integer is stored as the error code instead, leaving the
            // message unset.
            this.errorCode = Integer.parseInt(msg);
        } catch (NumberFormatException e) {
            this.errorMessage = msg;
        }
    }

    public void setErrorCode(String code) {
        // Non-numeric text throws NumberFormatException.
        this.errorCode = Integer.parseInt(code);
    }
    
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorData(String errorData) {
        hasErrorData = true;
        this.errorData  = errorData;
    }

    public void setErrorDataTypeID(String errorDataTypeID) {
        hasErrorData = true;
        this.errorDataTypeID = Integer.parseInt(errorDataTypeID);
    }
}

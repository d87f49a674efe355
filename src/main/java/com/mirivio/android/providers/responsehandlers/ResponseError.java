/*
 * Holds one server error, filled from element text by string setters.
 */
package com.mirivio.android.providers.responsehandlers;

public class ResponseError {
	private int errorCode;
	private String errorMessage;
	private boolean hasErrorData = false;
	private String errorData;
	private int errorDataTypeID;
	
	public ResponseError() {

	}

	/**
	 * Numeric text is taken as the error code and the message is left unchanged; "42" sets the
	 * code to 42, while "Bad input" sets the message.
	 */
	public void setErrorMessage(String errorMessage){
		try {
			errorCode = Integer.parseInt(errorMessage);
		} catch (NumberFormatException nfe) {
			this.errorMessage = errorMessage;
		}
	}
	
	public void setErrorCode(String errorCode){
		// Non-numeric text throws NumberFormatException.
		this.errorCode = Integer.parseInt(errorCode);
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorData(String errorData) {
		hasErrorData = true;
		this.errorData = errorData;
	}
	public void setErrorDataTypeID(String typeID) {
		hasErrorData = true;
		// Non-numeric text throws NumberFormatException, and only after hasErrorData has already
		// been set.
		errorDataTypeID = Integer.parseInt(typeID);
	}
}

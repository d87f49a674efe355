/*
 * Accumulates errors parsed from a response and tracks which error child element the parser is
 * inside. setInError must run before any value setter, because the setters write to the current
 * error, which stays null until the first Error element. At most one in-flag is true at a time,
 * since each setInX clears the others first.
 */
package com.mirivio.android.providers.responsehandlers;

import java.util.ArrayList;
import java.util.List;

public class ResponseErrorList{
	private boolean inErrorMessage;
	private boolean inErrorCode;
	private boolean inErrorData;
	
	private ArrayList errors = new ArrayList();
	private ResponseError currentResponseError;
	
	public ResponseErrorList(){
	
	}
	
	public void setInError(){
		clearIns();
		// Later text and attributes go to this new entry; earlier entries stay in the list
		// unchanged.
		currentResponseError = new ResponseError();  			
		errors.add(currentResponseError);
	}
	
	public void clearIns() {
		inErrorMessage = false;
		inErrorCode = false;
		inErrorData = false;
	}
	
	public void setInErrorMessage(){		
		clearIns();
		
		inErrorMessage = true;
	}
	
	public void setInErrorCode() {

		clearIns();
		inErrorCode = true;
	}
	
	public void setInErrorData() {
		clearIns();
		inErrorData = true;
	}
	public boolean isInErrorMessage(){
		return inErrorMessage;
	}
	public void setErrorMessage(String temp){
		currentResponseError.setErrorMessage(temp);
	}
	public boolean isInErrorCode(){
		return inErrorCode;
	}
	public void setErrorCode(String temp){
		currentResponseError.setErrorCode(temp);
	}
	public boolean isInErrorData(){
		return inErrorData;
	}
	public void setErrorData(String temp){
		currentResponseError.setErrorData(temp);
	}

	public void setErrorDataTypeID(String temp) {	
		currentResponseError.setErrorDataTypeID(temp);
	}
	
	public List getResponseErrors() {
		return errors;
	}
	
	public boolean hasErrors() {
		// True as soon as one Error element has started, even if it never received a code or
		// message.
		return !errors.isEmpty();
	}
 }

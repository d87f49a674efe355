/*
 * Accumulates the errors in a response and tracks which inner error element is being read.
 * setInError appends a new ResponseError that becomes the target of every later set call. The
 * three mode flags are mutually exclusive because each mode setter clears all of them first.
 */
package com.mirivio.android.providers.reponsehandlers;

import java.util.ArrayList;
import java.util.List;

public class ResponseErrorList 
{
    private ArrayList<ResponseError> errors;
    /**
     * Null until the first setInError, so setErrorMessage, setErrorCode, setErrorData and
     * setErrorDataTypeID work only after an Error tag has been seen.
     */
    private ResponseError currentResponseError;
    private boolean inErrorMessage;
    private boolean inErrorCode;
    private boolean inErrorData;
    
    public ResponseErrorList()
    {
        errors = new ArrayList<ResponseError>();
    }
    
    public void setInError()
    {
        clearIns();
        currentResponseError = new ResponseError();
        errors.add(currentResponseError);
    }
    
    public void clearIns() 
    {
        inErrorMessage = false;
        inErrorCode = false;
        inErrorData = false;
    }

    public void setInErrorMessage()
    {
        clearIns();
        inErrorMessage = true;
    }

    public void setInErrorCode()
    {
        clearIns();
        inErrorCode = true;
    }

    public void setInErrorData()
    {
        clearIns();
        inErrorData = true;
    }
    
    public boolean isInErrorMessage()
    {
        return inErrorMessage;
    }

    public void setErrorMessage(String chars)
    {
        currentResponseError.setErrorMessage(chars);
    }
    
    public boolean isInErrorCode()
    {
        return inErrorCode;
    }

    public void setErrorCode(String chars)
    {
        currentResponseError.setErrorCode(chars);
    }
    
    public boolean isInErrorData()
    {
        return inErrorData;
    }

    public void setErrorData(String chars)
    {
        currentResponseError.setErrorData(chars);
    }
    
    public void setErrorDataTypeID(String typeID)
    {
        currentResponseError.setErrorDataTypeID(typeID);
    }

    public int getSize() 
    {
        return errors.size();
    }

    public List<ResponseError> getResponseErrors()
    {
        // Returns the internal list itself, so changes made through it affect this object.
        return errors;
    }
    
    public boolean hasErrors() 
    {
        return !errors.isEmpty();
    }
}

/*
 * Reports success as true exactly when the base handler has collected no errors during parsing.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

public class GenericResponseHandler extends BaseResponseHandler implements IResponseHandler<Boolean>{

    public Boolean getResult() {
        return !getErrors().hasErrors();
    }
    
}

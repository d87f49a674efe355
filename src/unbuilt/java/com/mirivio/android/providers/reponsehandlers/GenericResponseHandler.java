package com.mirivio.android.providers.reponsehandlers;

public class GenericResponseHandler extends BaseResponseHandler implements IResponseHandler<Boolean>{

    public Boolean getResult() {
        return !getErrors().hasErrors();
    }
    
}

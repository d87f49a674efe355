package com.mirivio.android.providers.reponsehandlers;

/**
 * A handler for when the contents of a response is empty but we still need to know if a success occurred
 * 
 */
public class EmptyResponseHandler extends BaseResponseHandler implements IResponseHandler<Void> {

    @Override
    public Void getResult() {
        // There is no payload. Success is judged from the base handler's errors.
        return null;
    }

}

/*
 * Pulls one string out of a JSON response: the field named by key, "Detail" by default, becomes
 * the result, while a "Result" field equal to "Success" marks the handler successful.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.DefaultJsonResponseHandler;

import android.text.TextUtils;

public class SimpleJsonResponseHandler
extends DefaultJsonResponseHandler
{
    private String result;
    private String key;

    public SimpleJsonResponseHandler ()
    {
        this ("Detail");
    }

    public SimpleJsonResponseHandler (String key)
    {
        this.key = key;
    }

    @Override
    public void beginObject(String key) {
    }

    public String getResult() {
        return result;
    }

    public void handleString (String key, String value)
    {
        // This test runs before the custom key, so a handler built with key "Result" never stores
        // a result; Result values other than "Success" leave success untouched.
        if (TextUtils.equals (key, "Result"))
        {
            if (TextUtils.equals (value, "Success"))
            {
                setSuccess(true);
            }
        }
        else if (TextUtils.equals (key, this.key)) {
            result = value;
        }
    }
}

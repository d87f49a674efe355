/*
 * Names the two kinds of error data a response can carry, updated currency (0) and updated price
 * (1); get looks a constant up by its code and returns null for any other code.
 */
package com.mirivio.android.providers.reponsehandlers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ResponseErrorDataType 
{
    UpdatedCurrency(0),
    UpdatedPrice(1);
    
    
    private static final Map<Integer,ResponseErrorDataType> lookup 
    = new HashMap<Integer,ResponseErrorDataType>();

    static {
       for(ResponseErrorDataType s : EnumSet.allOf(ResponseErrorDataType.class))
            lookup.put(s.getCode(), s);
    }
    
    private int code;
    private ResponseErrorDataType(int code)
    {
       this.code = code;
    }
    
    public int getCode() 
    { 
        return code; 
    }
    
    public static ResponseErrorDataType get(int code) 
    { 
         return lookup.get(code); 
    }
}

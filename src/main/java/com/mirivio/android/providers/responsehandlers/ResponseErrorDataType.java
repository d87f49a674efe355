/*
 * Kinds of extra data an error may carry, with lookup by code through a static map.
 */
package com.mirivio.android.providers.responsehandlers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ResponseErrorDataType {
	UpdatedCurrency(0),
	UpdatedPrice(1);
	
	private static final Map<Integer, ResponseErrorDataType> lookup 
	  = new HashMap<Integer, ResponseErrorDataType>();
	
	
	static {
	     for (ResponseErrorDataType s : EnumSet.allOf(ResponseErrorDataType.class))
	          lookup.put(s.getCode(), s);
	}

	private int code;

	ResponseErrorDataType(int code){
		this.code = code;
	}

    public int getCode() { return code; }

    public static ResponseErrorDataType get(int code) { 
         // Returns null for any code other than 0 or 1.
         return lookup.get(code); 

    }
}

/*
 * A plain Serializable value holding one named tax amount, which Price collects in its tax list.
 * Name and amount are set and read without any checks, so both may be null or zero.
 */
package com.garridex.readerlibrary.content;

import java.io.Serializable;

public class Tax implements Serializable {
	private static final long serialVersionUID = 2815233184867414514L;
    public static final String TAX = "Tax";
    public static final String TAX_NAME = "Name";
    public static final String TAX_AMOUNT = "Amount";
    /**
     * May stay null if setName is never called.
     */
    private String mName;
    private double mAmount;
    
    public void setName(String name) {
        mName = name;
    }
    
    public String getName() {
        return mName;
    }
    
    public void setAmount(double amount) {
        mAmount = amount;
    }
    
    public double getAmount() {
        return mAmount;
    }
}

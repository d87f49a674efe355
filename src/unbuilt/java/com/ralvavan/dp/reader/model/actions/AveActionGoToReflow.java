/*
 * Action of type 807, built from "807" or "goToReflow"; carries no data.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionGoToReflow extends AveActionDescription
{
    public AveActionGoToReflow() 
    {
	super(807);
    }
}

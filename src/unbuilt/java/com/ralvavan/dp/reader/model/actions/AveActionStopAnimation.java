/*
 * Animation-stop action of type 819, built from "819"; no name maps to it and it carries no data.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionStopAnimation extends AveActionDescription
{
	
	public AveActionStopAnimation()
	{
		super(819);
	
	}

}

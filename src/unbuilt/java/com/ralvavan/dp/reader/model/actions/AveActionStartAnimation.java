/*
 * Animation-start action of type 818, built from "818"; no name maps to it and it carries no data.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionStartAnimation extends AveActionDescription
{
	
	public AveActionStartAnimation()
	{
		super(818);
	
	}

}

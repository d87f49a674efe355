/*
 * Anchor action of type 820, built by createActionDescription from "820", since no name maps to
 * it. The anchor name stays null until set.
 */
package com.ralvavan.dp.reader.model.actions;

/**
 * class describing the action : goToAnchor
 *
 */
public class AveActionGoToAnchor extends AveActionDescription
{
	private String _anchorName;
	
	public AveActionGoToAnchor()
	{
		super(820);
		_anchorName = null;
   
	}

	public void setAnchorName(String anchorName)
	{
		_anchorName = anchorName;
	}
	public String getAnchorName()
	{
		return _anchorName;
	}

}

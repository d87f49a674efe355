/*
 * Popup action of type 805, built from "805" or "showPopup", carrying the layout element to show
 * and an int popup type.
 */
package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

public class AveActionShowPopup extends AveActionDescription
{
    private LayoutElementDescription _content;

    private int popupType;
    
    public AveActionShowPopup()
    {
        super(805);
        
        // Popup type starts at 0; the content stays null until setContent is called.
        popupType = 0;
    }
    
    public LayoutElementDescription getContent()
    {
        return _content;
    }
    public void setContent(LayoutElementDescription layoutElement)
    {
        _content = layoutElement;
    }

    public void setPopupType(int type)
    {
        popupType = type;
    }
    
    public int getPopupType()
    {
        return popupType;
    }
}

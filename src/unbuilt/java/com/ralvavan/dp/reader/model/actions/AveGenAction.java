/*
 * Generic action keeping the raw action name and, once set, its XML. createActionDescription
 * returns it for 812, for "-1", and for any name that neither parses as an integer nor matches a
 * known name.
 */
package com.ralvavan.dp.reader.model.actions;

import java.io.Serializable;

public class AveGenAction
    extends AveActionDescription
    implements Serializable
{
    private String      _actionXml;
    private String      _actionName;

    public AveGenAction(String actionName)
    {
        // The type is -1 even when built for 812, so getType never reports 812 here.
        super(-1);
        
        _actionName = actionName;
    }
    /**
     * @return the _actionXml
     */
    public String getActionXml()
    {
        return _actionXml;
    }

    /**
     * @param actionXml the _actionXml to set
     */
    public void setActionXml(String actionXml)
    {
        this._actionXml = actionXml;
    }
    /**
     * @return the _actionName
     */
    public String getActionName()
    {
        return _actionName;
    }
    
    
}

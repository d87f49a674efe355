/*
 * Describes a link-opening action of type 800, which createActionDescription builds from "800" or
 * the name "goToWeb". It only stores data: the target url, whether the link opens externally, a
 * local flag, and the four texts of a confirmation prompt, which start with English defaults and
 * can each be replaced through setters.
 */
package com.ralvavan.dp.reader.model.actions;

/**
 * class describing the action : goToWeb
 *
 */
public class AveActionGoToWeb extends AveActionDescription
{
    private String url;
    private boolean externMode;
    private boolean isLocal;

    
    /** Warning title */
    private String warningTitle;
    /** Warning message */
    private String warningMessage;
    /** Cancel button label */
    private String cancelLabel;
    /** Valid button label */
    private String validLabel;     
    
    
    public AveActionGoToWeb()
    {
        super(800);
        url = null;
        // Extern mode stays on unless a caller passes false to setExternMode.
        externMode = true;
        isLocal = false;
        
        
        // Default prompt texts; a setter given null stores null rather than restoring these
        // defaults.
        warningTitle = "External link";
        warningMessage = "Do you want to open the web browser to see this link?";
        cancelLabel = "Cancel";
        validLabel = "OK";
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public boolean isExternMode()
    {
        return externMode;
    }
    
    public void setExternMode(boolean externMode)
    {
        this.externMode = externMode;
    }

  
    
    
    public void setLocal( boolean isLocal ){  this.isLocal = isLocal; }
    
    
    public String getWarningTitle() { return warningTitle; }
    public void setWarningTitle(String warningTitle) { this.warningTitle = warningTitle; }
    
    public String getWarningMessage() { return warningMessage; }
    public void setWarningMessage(String warningMessage) { this.warningMessage = warningMessage; }
    
    public String getCancelLabel() { return cancelLabel; }
    public void setCancelLabel(String cancelLabel) { this.cancelLabel = cancelLabel; }
    
    public String getValidLabel() { return validLabel; }
    public void setValidLabel(String validLabel) { this.validLabel = validLabel; }
}

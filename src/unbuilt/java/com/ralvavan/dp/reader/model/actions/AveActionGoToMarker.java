package com.ralvavan.dp.reader.model.actions;

/**
 * class describing the action : goToMarker
 *
 */
public class AveActionGoToMarker extends AveActionDescription {
    
    /** Marker identifier to go to */
    private String markerId;
  
    public AveActionGoToMarker() {
       // No case in createActionDescription handles -21, and nameToType never returns it, so this
       // class is only built directly.
       super(-21);
       markerId = null;
    }
    
    /**
     * Getter Function
     * @return markerId 
     */
    public String getMarkerId(){
       return markerId;
    }
    
    /**
     * Setter Function
     * @param id
     */
    public void setMarkerId(String id){
       markerId = id;
    }
}

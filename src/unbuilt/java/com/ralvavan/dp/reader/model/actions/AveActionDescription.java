package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.actions.draw.AveActionSimpleDraw;

import java.io.Serializable;

public class AveActionDescription implements Serializable {
    public static enum  TriggerType {
	Default, 
	FinishedMedia, 
	Click, 
	Scroll, 
	FinishedGoToArticlePage
    }
    
    //AveActionDescription Attribut
    /** Action type */
    private int _type;
    /** Trigger type */
    private TriggerType _triggerType;
    /** Content ID */
    private String _contentID;
    /** Group ID */
    private String _groupID;
   
    private String _statInfo;
    
    /**
     * The trigger defaults to Default, and both ids stay null until set.
     */
    public AveActionDescription(int type) {
	_type = type;
	_triggerType = TriggerType.Default;
	_contentID = null;
	_groupID = null;
    }
    /** 
     * @return Action type 
     */
    public int getType() {
	return _type;
    }

    /** 
     * Set the source of the action
     * @param contentId
     */
    public void setContentId(String contentId) {
	_contentID = contentId;
    }
    
    /** @return the id of the source of the action */
    public String getContentID() {
	return _contentID;
    }
    
    /** Set the group id */
    public void setGroupID(String groupID) {
	_groupID = groupID;
    }
    
    /** @return the group id */
    public String getGroupID() {
	return _groupID;
    }
    
    public TriggerType getTriggerType() {
	return _triggerType;
    }
    
    public void setTriggerType(TriggerType triggerType) {
	_triggerType = triggerType;
    }
    
    /**
     * Create an action description from a name or from a type.
     * @param name
     * @return the action matching the type
     */
    public static AveActionDescription createActionDescription(String name) {
        // name must not be null: a null fails parseInt and then reaches equals in nameToType. A
        // numeric string is used as the type directly, and any other string is looked up by name.
        int neededType = -1;
        //try to parse it
        try {
            neededType = Integer.parseInt(name);
        } catch (NumberFormatException e) {
        
        }
        
        //if we couldn't parse it, then it can be a name so we do the conversion
        if ( neededType == -1) {
            // Reached for non-numeric names and also for the string "-1". Unknown names stay at
            // -1.
            neededType = AveActionDescription.nameToType(name);
        }
        
        //let's create the REAL action according to the type
        switch (neededType)
        {
        case 801:
            return new AveActionGoToArticle();
        case 800:
            return new AveActionGoToWeb();
        case 802:
	    return new AveActionChangeContentIndex();
        case 804:
        	return new AveActionHideElement();
        case 805:
        	return new AveActionShowPopup();
        case 806:
        	return new AveActionShowOverlayFullScreen();
        case 807:
        	return new AveActionGoToReflow();
        case 809:
        	return new AveActionSimpleDraw();
        case -23:
        	return new  AveActionGoToScene();
        case 810:
        	return  new AveActionReadModalAVE();
        case 817:
        	return new  AveActionSendMail();
        case 818:
        	return new AveActionStartAnimation();
        case 819:
        	return new AveActionStopAnimation();
        case 820:
        	return new AveActionGoToAnchor();
        case 821:
            return new AveActionBroadcastNotification();
        case 825:
        	return new AveActionStartGallery();
        case -1:
        	return new AveGenAction(name);
        // 812 also yields a generic action carrying the given name, not AveActionStartGame.
        case 812:
        	return new AveGenAction(name);
        default:
	    // Codes without a subclass, such as 803 and 816 from nameToType, get a plain description
	    // that holds only the type.
	    return new AveActionDescription(neededType);
        }
    }
    
    /**
     * Maps an action name to its type, -1 if the name is unknown.
     * @param name
     * @return the action type
     */
    private static int nameToType(String name) {
      // Matching is exact and case sensitive. Several names share one code, so the type alone does
      // not tell which name was used.
      int result = -1;

      if (name.equals("goToArticle")) {
	  result = 801;
      }
      else if (name.equals("goToPage")) {
	  result = 801;
      }
      else if (name.equals("801Bis")) {
	  result = 801;
      }
      else if (name.equals("goToScene")) {
	  result = -23;
      }
      else if (name.equals("goToWeb")) {
	  result = 800;
      }
      else if (name.equals("changeContentIndex")) {
	  result = 802;
      }
      else if (name.equals("collectionShowFullScreen")) {
	  result = 803;
      }
      else if (name.equals("hideElement")) {
	  result = 804;
      }
      else if (name.equals("showPopup")) {
	  result = 805;
      }
      else if (name.equals("showOverlayFullScreen")) {
	  result = 806;
      }
      else if (name.equals("goToReflow")) {
	  result = 807;
      }
      else if (name.equals("809")) {
	  result = 810;
      }
      else if (name.equals("readModalAVE")) {
	  result = 810;
      }
      else if (name.equals("quit")) {
	  result = 816;
      }
      else if (name.equals("showGallery")) {
    result = 825;
      }
      
      return result;
    }
    
    /**
     * Return the string representation of the action
     */
    public String toString(){
        return "(AveActionDescription contentID:"+ getContentID() +" type:"+_type+")";
    }
    
    public void setStatTag(String statInfo) {
	_statInfo = statInfo;
    }
}

package com.ralvavan.dp.reader.model.actions;

/**
 * class describing the action : showGallery
 *
 */
public class AveActionStartGallery extends AveActionDescription
{
    private String  _typeId;
    private String  _imageStarter;
    private int _mode;

    public AveActionStartGallery(){
        // Built for 825 or "showGallery". The mode defaults to 0 and the starting image to null.
        // _typeId is fixed and has no setter.
        super(825);
        _typeId = "action.showGallery";
        _imageStarter = null;
        _mode = 0;
    }
    
    /**
     * Getter Function
     * @return idImgStarter;
     */
    public String getImageStarter(){
        return _imageStarter;
    }
    
    /**
     * Setter Function
     * @param imageStarter id of the starting image
     */
    public void setImageStarter(String imageStarter){
        _imageStarter = imageStarter;
    }
    
	/**
	 * @return the mode
	 */
	public int getMode() {
		return _mode;
	}

	/**
	 * specify the mode to show the gallery (default value 0)
	 */
	public void setMode(int mode) {
		this._mode = mode;
	}
}

/*
 * Holds one file found by a sideload search as a list item: the Content read from it, its path,
 * and whether it is already imported. The constructor copies author, title, ID and image ID from
 * the content once, so setContent or later changes to the content do not update those fields.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;

public class ImportSearchResult implements ListItem{
    private String path;
    private String volumeId;
    private String title;
    private String author;
    private String imageId;
    private boolean isLoaded;
	private Content content;
	
	public ImportSearchResult(Content sideLoadedContent, String path) {
		this.content = sideLoadedContent;
		this.path = path;
		this.author = sideLoadedContent.getAuthor();
		this.title = sideLoadedContent.getTitle();
		this.volumeId = sideLoadedContent.getId();
		imageId = sideLoadedContent.getImageId();
	}

	public String getTitle() {
		return title;
	}
	
	public void setLoaded( boolean isLoaded ) {
		this.isLoaded = isLoaded;
	}
	
	public Content getContent(){
		return content;
	}
	
	public void setContent(Content volume){
		this.content = volume;
	}
	
	public String getPath() {
		return path;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}
	
	public String getContentId() {
		return volumeId;
	}
	
	public String getAuthor() {
		return author;
	}

	/**
	 * Returns the same content ID as getContentId, captured at construction.
	 */
	@Override
	public String getId() {
		return volumeId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	/**
	 * Always null, because search results have no parent.
	 */
	@Override
	public String getParentId() {
		return null;
	}

}

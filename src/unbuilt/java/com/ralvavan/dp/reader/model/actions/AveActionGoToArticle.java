package com.ralvavan.dp.reader.model.actions;

import android.util.Log;

public class AveActionGoToArticle extends AveActionDescription {

	/** Article unique identifier */
	private String articleId;

	/** Page index targeted (if no article identifier) */
	private int pageIndex;
	
	private int sceneId;
	
	private String singlePageId;

	public AveActionGoToArticle() {
		super(801);
		articleId = null;
		// -1 marks page index and scene as unset. singlePageId starts null.
		pageIndex = -1;
		sceneId = -1;
	}

	/**
	 * @return the article id, or null if a single page id or a scene id is defined
	 */
	public String getArticleID() {
		// A single page id takes precedence, then a scene id. In either case this logs an error
		// and returns null instead of the stored article id.
		if (singlePageId != null) {
			Log.e("AveActionGoToArticle", "illegal state error : singlePageId is define, you should use it instead of article id.");
			return null;
		}
		if (sceneId != -1) {
			Log.e("AveActionGoToArticle", "illegal state error : sceneId is define, you should use it instead of page index.");
			return null;
		}

		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	/**
	 * @return the page index, or -1 if a single page id or a scene id is defined
	 */
	public int getPageIndex() {
		// Same precedence as getArticleID. A result of -1 can mean either unset or overridden.
		if (singlePageId != null) {
			Log.e("AveActionGoToArticle", "illegal state error : singlePageId is define, you should use it instead of page index.");
			return -1;
		}
		if (sceneId != -1) {
			Log.e("AveActionGoToArticle", "illegal state error : sceneId is define, you should use it instead of page index.");
			return -1;
		}

		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}
	
	public String getSinglePageId() {
		return singlePageId;
	}

	public void setSinglePageId(String singlePageId) {
		this.singlePageId = singlePageId;
	}
	
	

}

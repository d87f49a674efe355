/*
 * Tracks the pages the reader jumped away from, at most ten of them, and shows a back button while
 * any remain. Pressing back pops the newest entry and sends the viewer there. After five ordinary
 * page turns with no jump or back press in between, the history is dropped.
 */
package com.mirivio.android.reading.common;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import java.util.ArrayList;
import java.util.List;

public abstract class PageHistoryViewController {

	/**
	 * Raw list holding PageReference objects, oldest first; the last element is the page that back
	 * returns to.
	 */
	private List pageReferenceHistory = new ArrayList();
	private int pageTurnCount;
    protected View backButton;

    protected AbstractContentViewer viewer;
	

	public PageHistoryViewController(AbstractContentViewer contentViewer, View backButton){
        this.viewer = contentViewer;
        this.backButton = backButton;
	}    
    
    public void show(){
    	update();
    }

    public void hide(){
        backButton.setVisibility(View.GONE);
    }

    public void update(){        
		// Shows the button only with history present, when the device is at least 600dp wide or
		// the settings panel is closed, and never while an EPub3Viewer has its search bar open.
		if (pageReferenceHistory.size() > 0 && 
        		( Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer) 
        		  || !viewer.isSettingsShowingPanel() )
        		&& !(viewer instanceof EPub3Viewer && ((EPub3Viewer)viewer).isSearchBarShowing()) )
		{	
	        backButton.setVisibility(View.VISIBLE);
		}else {
	        backButton.setVisibility(View.GONE);
		}
    }

    public synchronized void addToHistory(PageReference pageReference){
    	// A reference equal to the newest entry is not added again, though update still runs.
    	if(pageReferenceHistory.size() == 0 || 
    			!((PageReference)pageReferenceHistory.get(pageReferenceHistory.size()-1)).equals(pageReference) )
    	{
	    	pageReferenceHistory.add(pageReference);
	    	// Adding an eleventh entry drops the oldest, keeping the list at ten.
	    	if(pageReferenceHistory.size() > 10){
	    		pageReferenceHistory.remove(0);    		
	    	}
	    	pageTurnCount = 0;
    	}
    	update();
    }
        
    public synchronized void onBackButtonClicked(){
        if(viewer != null){
        	if(pageReferenceHistory.size() > 0){
        	    viewer.goToPage((PageReference)pageReferenceHistory.remove(pageReferenceHistory.size()-1));
        	    pageTurnCount = 0;
        	}    	
        	update();
        }
    }

	public void incrementPageTurnCount() {
		pageTurnCount++;
		// The check is for exactly 5, so the list clears once and further turns keep counting
		// without clearing again until a history change resets the count.
		if(pageTurnCount == 5){
			pageReferenceHistory.clear(); 
			update();
		}
	}
}

/*
 * Holds a mutable location made of chapter, page and page count, with equality over all three
 * fields.
 */
package com.mirivio.android.reading.common;

public class PageReference {
	public int chapter;
	public int page;
	public int pageCount;
	
	/**
	 * The parameters come in the order page, page count, chapter, which differs from the order the
	 * fields are declared in.
	 */
	public PageReference(int page, int pageCount, int chapter) {
		set(page, pageCount, chapter);
	}

	public void set(int page, int pageCount, int chapter) {
        this.page = page;
        this.pageCount = pageCount;
        this.chapter = chapter;
	}
    
    @Override
    public boolean equals(Object pageReference){            
    	// Page count takes part in the comparison, so page 3 of 10 and page 3 of 12 in the same
    	// chapter are unequal.
    	return pageReference instanceof PageReference &&  
    							((PageReference)pageReference).chapter == chapter &&
    							((PageReference)pageReference).page == page && 
    							((PageReference)pageReference).pageCount == pageCount;
    }
    
    @Override
    public String toString(){
    	return "chapter:" + chapter + ", page: " + page + ", pageCount: " + pageCount;
    }

}

/*
 * Walks a highlight list one item per batch by index, and allows items to be appended during the
 * walk.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Highlight;

import java.util.List;

class SingleAnnotationData implements BatchData<SingleAnnotationData> {
    private List highlights;
    private int currentIndex;

    public SingleAnnotationData(List highlights) {
        this.highlights = highlights;
        // Starting at -1 means the first getNextBatch moves to index 0.
        currentIndex = -1;
    }
    
    @Override
    public SingleAnnotationData getNextBatch() {
        currentIndex++;
        return this;
    }

    public void addHighlight(Highlight highlight) {
        highlights.add(highlight);
    }

    @Override
    public boolean hasNextBatch() {
        // With 3 highlights, batches come while the index is -1, 0 or 1, so three in all.
        return highlights != null && currentIndex < highlights.size() -1;
    }
    
    public Highlight getCurrentHighlight() {
    	return (Highlight) highlights.get(currentIndex);
    }
}

/*
 * Holds the key terms behind KeyTermsFlow and turns each into a KeyTermTile in the base adapter's
 * tile list, in the same order, so a tile position is also an index into keyTerms. Opening a tile
 * launches a slide-out stack for that term.
 */
package com.mirivio.android.btb.keyterms;

import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.flow.ui.AbstractFlowAdapter;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.mirivio.android.content.KeyTerm;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.util.UserTracking;

import java.util.ArrayList;
import java.util.List;

public class KeyTermsFlowAdapter extends AbstractFlowAdapter {
    private KeyTermsFlow keyTermsFlow;
    private List<KeyTerm> keyTerms;
    
    public KeyTermsFlowAdapter(Activity activity, CachingImageLoader loader, KeyTermsFlow keyTermsFlow) {
        super(activity, loader);
        this.keyTermsFlow = keyTermsFlow;
        this.keyTerms = new ArrayList<KeyTerm>();
    }
    
    /**
     * Replaces rather than appends: both lists are cleared, tiles are numbered from 1, and
     * observers are notified once at the end.
     */
    public void addKeyTerms(List<KeyTerm> newKeyTerms) {
        keyTerms.clear();
        keyTerms.addAll(newKeyTerms);
        mTiles.clear();
        int index = 0;
        for (KeyTerm keyTerm : newKeyTerms) {
            KeyTermTile keyTermTile = new KeyTermTile(keyTerm, ++index, this);
            mTiles.add(keyTermTile);
        }
        notifyDataSetObservers();
    }
    
    @Override
    public void onViewRecycled(int position, View view) {}

    @Override
    protected void loadData() {}

    @Override
    protected void openTile(int position) {
        // An empty adapter or a position outside the list is ignored rather than raising an error.
        if (getCount() == 0 || keyTerms == null || position < 0 || position >= keyTerms.size()) {
            return;
        }
        KeyTerm k = keyTerms.get(position);
        // The term's title and stack id open the stack, tagged with a fixed "/BTB/Keywords" path,
        // and the open is then recorded with UserTracking.
        NavigationHelper.INSTANCE.launchStackSlideOutActivityByID(getActivity(),
                k.getTitle(), k.getStackId(), "/BTB/Keywords");
        UserTracking.INSTANCE.trackKeyTermTileOpened();
    }
    
    public List<KeyTerm> getKeyTerms() {
        return keyTerms;
    }
}

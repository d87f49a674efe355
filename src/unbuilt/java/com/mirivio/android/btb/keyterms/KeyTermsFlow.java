/*
 * Shows a volume's key terms as a tab of tiles. tabInit must run first: it stores the volume, then
 * either refills the adapter from a KeyTermsState that saveState returned earlier or asks
 * BTBContentProvider for the volume's keywords, and finally sets up the empty-state text. Both
 * paths turn the list spinner on, pass the terms to KeyTermsFlowAdapter.addKeyTerms, update list
 * visibility and turn the spinner off, all on the calling thread.
 */
package com.mirivio.android.btb.keyterms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.btb.BeyondBookTab;
import com.mirivio.android.btb.common.BtbFlow;
import com.mirivio.android.content.KeyTerm;
import com.mirivio.android.content.Volume;

import java.util.List;

/**
 * The keyterm flow
 * 
 */
public class KeyTermsFlow extends BtbFlow<KeyTermsFlowAdapter> implements BeyondBookTab {
    private Volume volume;
    
    public KeyTermsFlow(Context context) {
        super(context);
    }

    public KeyTermsFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyTermsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // On phone layouts the flow gets a minimum column width from a dimension resource; other
        // layouts keep the base class setting.
        if (BeyondBookActivity.isPhoneLayout(context)) {
            flowView.setMinColumnWidth(context.getResources().getDimensionPixelSize(2131492986));
        }
    }

    /**
     * Depends on volume having been set by tabInit; calling it earlier dereferences a null volume.
     */
    public void loadKeyTerms() {
        updateListSpinner(true);
        flowAdapter.addKeyTerms(BTBContentProvider.getInstance().getBookKeywords(this.volume.getId()));
        updateListVisibility();
        updateListSpinner(false);                    
    }

    @Override
    protected KeyTermsFlowAdapter createFlowAdapter() {
        // The adapter shares the provider's image loader and keeps a reference back to this flow.
        return new KeyTermsFlowAdapter(activity, BTBContentProvider.getInstance().getImageLoader(), this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void tabInit(Volume volume, Object object) {
        this.volume = volume;
        if (object != null) {
            updateListSpinner(true);
            // Only objects produced by saveState are expected here; addKeyTerms copies the saved
            // list into the adapter's own list.
            KeyTermsState ktState = (KeyTermsState) object;
            flowAdapter.addKeyTerms(ktState.adapterKeyTerms);
            updateListVisibility();
            updateListSpinner(false);                    
        }
        else {
            loadKeyTerms();
        }
        // Runs after both branches, so the empty-state view is configured whether terms were
        // restored or loaded.
        initEmptyState();
    }
    
    /**
     * In landscape the icon sits left of left-aligned text with different left and right padding;
     * otherwise it sits above centred text with equal side padding.
     */
    private void initEmptyState() {
        TextView emptyStateTextView = (TextView) findViewById(2131427692);
        Resources r = getResources();
        emptyStateTextView.setCompoundDrawablePadding(
                r.getDimensionPixelSize(2131492982));
        if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emptyStateTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            emptyStateTextView.setPadding(
                    r.getDimensionPixelSize(2131492983),
                    0,
                    r.getDimensionPixelSize(2131492984),
                    0);
            emptyStateTextView.setCompoundDrawablesWithIntrinsicBounds(2130838110, 0, 0, 0);
        }
        else {
            emptyStateTextView.setGravity(Gravity.CENTER);
            emptyStateTextView.setPadding(
                    r.getDimensionPixelSize(2131492984),
                    0,
                    r.getDimensionPixelSize(2131492984),
                    0);
            emptyStateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 2130838110, 0, 0);
        }
        emptyStateTextView.setText(2131689704);
        // The cast assumes the message's parent is a LinearLayout; its margins are cleared so only
        // the padding spaces it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyStateTextView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
    }
    
    @Override
    public Object saveState() {
        // Wraps the adapter's live list rather than a copy, so a later addKeyTerms on that adapter
        // also changes the saved state.
        return new KeyTermsState(flowAdapter.getKeyTerms());
    }
    
    private static class KeyTermsState {
        private List<KeyTerm> adapterKeyTerms;
        
        public KeyTermsState(List<KeyTerm> adapterKeyTerms) {
            this.adapterKeyTerms = adapterKeyTerms;
        }
    }
    
    @Override
    protected boolean isEmpty() {
        return (flowAdapter.getCount() == 0);
    }

    @Override
    public Dialog createDialog(int dialogId) {
        // This tab creates no dialogs.
        return null;
    }

    @Override
    public boolean hasContentToDisplay(Volume volume) {
        // The tab is offered for any volume that supports BTB, whether or not it has key terms.
        return volume.isBTBSupported();
    }

    @Override
    public String getTabTitle() {
        return getResources().getString(2131689701);
    }
    
    @Override
    public void onTabSelected() {
        // Do nothing here
    }

    @Override
    public void onBroadcastRecieved(Context context, Intent intent) {
        // Do nothing here
    }

    @Override
    public void registerBroadcastReciever(IntentFilter intentFilter) {
        // Not interested in broadcast notifications here
    }
}

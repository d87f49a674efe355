/*
 * Lists the authors of a volume as a flow of tiles inside a Beyond-the-Book tab. tabInit stores
 * the volume, then either restores the author list from saved state or fetches it from
 * BTBContentProvider. Either way the list goes into AuthorsFlowAdapter while the list spinner is
 * shown. saveState hands back the adapter's current list so it can be restored without another
 * fetch.
 */
package com.mirivio.android.btb.authors;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.btb.BeyondBookTab;
import com.mirivio.android.btb.common.BtbFlow;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;

import java.util.List;

public class AuthorsFlow extends BtbFlow<AuthorsFlowAdapter> implements BeyondBookTab {
    /**
     * Set in tabInit; loadAuthors relies on it to pick which volume's authors to fetch.
     */
    private Volume volume;

    public AuthorsFlow(Context context) {
        super(context);
    }

    public AuthorsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorsFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        Point size = new Point();
        DeviceFactory.INSTANCE.getDisplaySize(size);
        // Uses the shorter display side so the column width does not change with orientation.
        int displayMinDimension = Math.min(size.x, size.y);
        if (BeyondBookActivity.isPhoneLayout(context)) {
            // On phones a column is at least the full short side, for example 1080 on a 1080x1920
            // display, so tiles run in a single column.
            flowView.setMinColumnWidth(displayMinDimension);
        }
        else {
            // On larger layouts the minimum is 80% of the short side, for example 1200x1920 gives
            // (int)(1200 * 0.8) = 960.
            flowView.setMinColumnWidth((int)(displayMinDimension * 0.8));
        }
    }

    @Override
    protected AuthorsFlowAdapter createFlowAdapter() {
        return new AuthorsFlowAdapter(activity, BTBContentProvider.getInstance().getImageLoader());
    }

    @Override
    protected boolean isEmpty() {
        return flowAdapter.getCount() == 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void tabInit(Volume volume, Object initObj) {
        this.volume = volume;
        // A non-null initObj is the AuthorsState returned by saveState, so the list is restored
        // without a provider call.
        if (initObj != null) {
            updateListSpinner(true);
            AuthorsState streamState = (AuthorsState) initObj;
            flowAdapter.addAuthors(streamState.adapterAuthors);
            updateListVisibility();
            updateListSpinner(false);
        }
        else {
            loadAuthors();
        }
    }

    public void loadAuthors() {
        updateListSpinner(true);

        // The fetch runs on the calling thread before the adapter is filled.
        List<Stack> authors = BTBContentProvider.getInstance().getAuthorStack(volume.getId());
        // When the debug preference is on, the fetched list is handed to DebugPrefs before it
        // reaches the adapter.
        if (DebugPrefs.getInstance().shouldSpoofBtbAuthors()) {
            DebugPrefs.getInstance().spoofAuthorsList(authors);
        }
        flowAdapter.addAuthors(authors);
        updateListVisibility();
        updateListSpinner(false);
    }

    @Override
    public Object saveState() {
        // Wraps the adapter's own list object, as returned by getAuthors, not a separate copy.
        return new AuthorsState(flowAdapter.getAuthors());
    }

    @Override
    public String getTabTitle() {
        return getResources().getString(R.string.btb_tab_authors);
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public Dialog createDialog(int resId) {
        return null;    // no dialog
    }

    @Override
    public boolean hasContentToDisplay(Volume v) {
        // Unlike AuthorsPage, this tab does not also require the volume to have an author string.
        return v.isBTBSupported();
    }

    @Override
    public void registerBroadcastReciever(IntentFilter intentFilter) {
    }

    @Override
    public void onBroadcastRecieved(Context context, Intent intent) {
    }

    private static class AuthorsState {
        private List<Stack> adapterAuthors;

        public AuthorsState(List<Stack> authors) {
            this.adapterAuthors = authors;
        }
    }
}

/*
 * Store adapter that shows content as either a grid or a list of cover views and opens an item's
 * store information page on click. The current TabViewType picks a layout resource id as the
 * RecyclerView view type; onCreateItemViewHolder inflates that id directly and onBindItem fills
 * the view with the matching grid or list populate method. setViewType switches mode and forces a
 * full rebind. One click listener, built in the constructor, is shared by every item; it takes the
 * title from the current store tab fragment inside NativeStoreTabActivity, or from getScreen
 * elsewhere. getScreen, getOrigin and getCoverItemType are hooks subclasses can override to change
 * tracking values and cover style.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.LibraryBookCoverItemView;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;

public class StoreGridViewAdapter extends BaseContentListAdapter {

    /**
     * Starts in grid mode until setViewType is called.
     */
    protected TabViewType mViewType = TabViewType.GridView;

    public StoreGridViewAdapter(Activity activity) {
        super(activity);
        // The listener reads the content and volume id from the clicked cover view itself, so one
        // instance serves every item.
        clickListener = view -> {
            LibraryBookCoverItemView v = (LibraryBookCoverItemView)view;
            String title;
            // Inside the native store tabs, the current fragment's title is used. Elsewhere
            // getScreen() is used.
            if (activity instanceof NativeStoreTabActivity){
                NativeStoreTabActivity storeActivity = (NativeStoreTabActivity)activity;
                title = storeActivity.mCurrentFragment.getTitle();
            } else {
                title = getScreen();
            }
            Content content = v.getContent();
            // The title and getOrigin value chosen here are passed along with the content's type
            // and cross revision id.
            Application.getAppComponent().navigationHelper().goToStoreInformationPage(activity, content, v.getVolumeID(),
                    content.getType(), content.getCrossRevisionId(), -1, title, getOrigin());
        };
    }

    @Override
    public int getItemViewTypeImp(int position){
        // The returned value is a layout resource id, which onCreateItemViewHolder inflates
        // directly, so grid and list rows never share a holder.
        if (mViewType == TabViewType.GridView){
            return getGridLayoutId();
        } else{
            return getListLayoutId();
        }
    }

    public void setViewType(TabViewType type){
        mViewType = type;
        // A full refresh makes every row report its new view type and be recreated with the other
        // layout.
        this.notifyDataSetChanged();
    }

    @Override
    public GenericViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(viewType, parent, false);
        // Long presses go to the activity only when it implements the listener; otherwise rows
        // have no long click handler.
        if (mActivity instanceof View.OnLongClickListener) {
            view.setOnLongClickListener((View.OnLongClickListener) mActivity);
        }
        return new GenericViewHolder(view) {};
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        // Bridges the base adapter's untyped callback to the typed overload below.
        onBindItem((GenericViewHolder) holder, (ContentHolderInterface) item);
    }

    public void onBindItem(GenericViewHolder holder, ContentHolderInterface item ){
        final LibraryBookCoverItemView view = (LibraryBookCoverItemView)holder.itemView;
        Content content = item.getContent();
        view.setCoverItemType(getCoverItemType(content));
        // Rows are recycled, so the previous item's registration is dropped before the view is
        // bound to a new item.
        view.unregisterListener();
        view.setOnClickListener(getOnClickListener(item));
        if (mViewType == TabViewType.GridView) {
            view.populateGridView(item);
        } else {
            view.populateListView(item);
        }
    }

    /**
     * Used as the click title outside the native store tabs; subclasses can return another page.
     */
    protected String getScreen(){
        return AnalyticsPageView.STORE_NATIVE.getUrl();
    }

    protected Origin getOrigin(){
        return Origin.NOT_APPLICABLE;
    }

    private int getGridLayoutId(){
        return R.layout.native_store_card_view_item_layout;
    }

    // Opens the store page of the clicked item
    private final View.OnClickListener clickListener;

    /**
     * The argument is ignored; every item gets the shared listener.
     */
    public View.OnClickListener getOnClickListener(ContentHolderInterface contentHolder){
        return clickListener;
    }

    protected CoverItemType getCoverItemType(ContentHolderInterface item){
        return CoverItemType.STORE;
    }
}

/*
 * Backs the side-loading grid with ImportSearchResult rows. Items not yet imported are kept at the
 * front of the list and already imported ones after them, and the adapter tracks which unimported
 * items the user has ticked. The count of importable items is also the insertion index that
 * separates the two sections, so add and onItemImported must both keep it in step with the list.
 * Each row's checkbox carries its item as tag, so row taps, checkbox changes and select-all all
 * update one selection set before the owning SideLoadingPage refreshes its import button.
 */
package com.mirivio.android.sideloading.screens;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.sideloading.ImportSearchResult;
import com.mirivio.android.views.ViewTagObject;

import java.util.HashSet;

/**
 * @see SideLoadingPage
 * <p/>
 */
public class SideLoadingListAdapter extends BaseListAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SideLoadingPage activity;
    /**
     * Items currently ticked for import. It only ever holds ImportSearchResult entries, and
     * getItemsSelectedForImport prunes any that have since become loaded.
     */
    private HashSet itemsToImport = new HashSet();
    /**
     * Number of not-yet-loaded items in the list, which is also the index of the first loaded
     * item, because unloaded ones are kept at the front.
     */
    private int numImportableItems = 0;
    /**
     * Shown in a row's cover when that row's image fails to load.
     */
    private Bitmap placeHolderImage;

    /**
     * Constructor
     * <p/>
     * @param activity
     *            A Context
     */
    public SideLoadingListAdapter(final SideLoadingPage activity) {
        super(activity);
        this.activity = activity;

        // Fetched once here and reused for every row whose image request fails.
        placeHolderImage = Cache.getDefaultTabImage(Application.getContext());
    }

    /**
     * Inserts unloaded results at the end of the unloaded section and preselects them, and appends
     * loaded results to the end of the list. Anything that is not an ImportSearchResult is
     * dropped. Example: adding unloaded A, loaded B, then unloaded C puts A at 0, appends B at 1,
     * and inserts C at index 1, giving A, C, B with a count of 2.
     */
    @Override
    public void add(final ListItem item) {
        if (item instanceof ImportSearchResult) {
            ImportSearchResult result = (ImportSearchResult) item;
            if (result.isLoaded()==false) {
                super.add(numImportableItems, result);
                itemsToImport.add(result);
                numImportableItems = numImportableItems + 1;
            } else {
                super.add(result);
            }
        }
    }

    /**
     * Moves each item that is now loaded from the unloaded section to the start of the loaded one,
     * and leaves items that are still unloaded alone. Example with unloaded A, C, D and loaded B:
     * importing C drops the count to 2, removing C leaves A, D, B, and reinserting at index 2
     * gives A, D, C, B.
     */
    public void onItemImported(ImportSearchResult... items) {
        for (ImportSearchResult item : items) {
            if (item.isLoaded()) {
                itemsToImport.remove(item);
                numImportableItems = numImportableItems - 1;
                this.removeItem(item);
                this.add(numImportableItems, item);
            }
        }
    }


    /**
     * {@inheritDoc}
     *         <p/>
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ListItem item = getItem(position);
        View returnedView = convertView;
        // Only ImportSearchResult rows are inflated and bound; for any other item the convertView
        // is returned unchanged.
        if (item instanceof ImportSearchResult) {
            returnedView = reuseIfPossible(convertView, R.id.side_loading_content_view, R.layout.side_loading_list_item, parent);
            final Object tag = returnedView.getTag();
            // Rebinds only when the recycled view has no tag or its stored content id differs from
            // this item's id. A view already showing the item is therefore not repopulated, and
            // its image request is not restarted.
            if (tag == null || item == null || !item.getId().equals(((ViewTagObject)tag).contentId)) {
                populateListView(returnedView, (ImportSearchResult)item);
            }
        }
        return returnedView;
    }

    /**
     * Helper method for getView()
     * <p/>
     * @param view
     *            A View
     * @param item
     *            An ImportSearchResult
     */
    private void populateListView(final View view, final ImportSearchResult item) {

        // The tag object and holder are created once per inflated view and reused on every rebind,
        // so the findViewById lookups run only the first time.
        ViewTagObject viewTagObject = (ViewTagObject) view.getTag();
        if (viewTagObject == null) {
            viewTagObject = new ViewTagObject();
            view.setTag(viewTagObject);
        }

        ViewTagObject.SideLoadViewHolder viewHolder = viewTagObject.sideLoadViewHolder;
        if (null == viewHolder) {
            viewHolder = new ViewTagObject.SideLoadViewHolder();
            viewTagObject.sideLoadViewHolder = viewHolder;

            viewHolder.title = (TextView) view.findViewById(R.id.side_loading_content_title);
            viewHolder.author = (TextView) view.findViewById(R.id.side_loading_content_author);
            viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.side_loading_content_layout);
            viewHolder.contentCover = (ImageView) view.findViewById(R.id.side_loading_content_icon);
            viewHolder.contentImportCheckbox = (CheckBox) view.findViewById(R.id.side_loading_import_checkbox);
            viewHolder.divider = (ImageView) view.findViewById(R.id.side_loading_divider);
        }

        // Recorded so getView can skip rebinding when the same view is handed back for this item.
        viewTagObject.contentId = item.getContentId();

        viewHolder.title.setText(item.getTitle());
        viewHolder.author.setText(item.getAuthor());
        // Loaded items cannot be toggled: they are shown checked but disabled.
        viewHolder.contentImportCheckbox.setEnabled(!item.isLoaded());

        /* dim items that are already imported */
        float fromValue = 1.0f;
        // For unloaded items the animation runs from 1.0 to 1.0. This resets any dimming that
        // fillAfter left on a recycled view previously bound to a loaded item.
        float toValue = item.isLoaded()? 0.5f : fromValue;
        AlphaAnimation aplphaAnim = new AlphaAnimation(fromValue, toValue);
        aplphaAnim.setFillAfter(true/* stay at that point */);
        view.startAnimation(aplphaAnim);

        viewHolder.contentImportCheckbox.setOnCheckedChangeListener(this);
        viewHolder.contentImportCheckbox.setOnCheckedChangeListener(this);
        // The tag must be set before setChecked, because setChecked can fire onCheckedChanged,
        // which reads its item from this tag. Set in that order, the callback only re-adds or
        // re-removes this item, which leaves the selection unchanged.
        viewHolder.contentImportCheckbox.setTag(item);
        viewHolder.contentImportCheckbox.setChecked(itemsToImport.contains(item) || item.isLoaded());

        setImage(viewHolder.contentCover, item);

        // A tap anywhere on the row goes to onClick, which toggles the checkbox.
        view.setOnClickListener(this);

        tweakForDevice(view, viewHolder);
    }

    /**
     * Helper method for setting the image view size
     * <p/>
     * @param view
     *            A View
     * @param holder
     *            The view holder containing image view
     */
    private void tweakForDevice(final View view, final ViewTagObject.SideLoadViewHolder holder) {
        // Sizes the cover and the row from dimension resources, then pads the content so the cover
        // sits centred in the space above the shadow strip.
        holder.contentCover.getLayoutParams().width = UIFactory.getDimensionValue(R.dimen.side_loading_list_image_width);
        holder.contentCover.getLayoutParams().height = UIFactory.getDimensionValue(R.dimen.side_loading_list_image_height);

        view.getLayoutParams().height = UIFactory.getDimensionValue(R.dimen.side_loading_list_content_view_height);

        // Top padding is half the row height left after the shadow, minus the cover's own top
        // margin. Example: a row height of 120 with a shadow of 20 gives 50, and a cover margin of
        // 10 leaves 40.
        int itemMarginTop = (UIFactory.getDimensionValue(R.dimen.side_loading_list_content_view_height) -
                UIFactory.getDimensionValue(R.dimen.side_loading_list_shadow_height)) / 2;
        itemMarginTop = itemMarginTop - ((ViewGroup.MarginLayoutParams)holder.contentCover.getLayoutParams()).topMargin;
        int itemRightMargin = UIFactory.getDimensionValue(R.dimen.side_loading_item_right_margin);

        holder.contentLayout.setPadding(0, itemMarginTop, itemRightMargin ,0);
    }

    /**
     * Set the cover image view bitmap
     * <p/>
     * @param contentCover
     *            A reference to a ImageView
     * @param importSearchResult
     *            an item containing the image id
     */
    private void setImage(final ImageView contentCover, final ImportSearchResult importSearchResult) {
        final String imageId = importSearchResult.getImageId();
        // The id is stored as the view's tag before the request, so the callbacks can tell whether
        // this view has since been rebound to another item.
        contentCover.setTag(imageId);

        Application.getAppComponent().contentProvider()
            .getTempImage(imageId)
            .subscribe(
            bitmap -> {
                // Compares by reference against the id captured for this request. A different tag
                // means the view now shows another row, so the bitmap is discarded.
                if (contentCover.getTag() != imageId) {
                    return;
                }
                contentCover.setImageBitmap(bitmap);
                contentCover.setTag(imageId);
            },
            ex -> {
                if (contentCover.getTag() != imageId) {
                    return;
                }
                contentCover.setImageBitmap(placeHolderImage);
                // The fixed placeholder tag no longer equals imageId, so any further result
                // delivered for this id is ignored.
                contentCover.setTag("placeholderImageID");
            }
        );
    }

    @Override
    public void onClick(final View inView) {
        // Relies on populateListView having installed the tag object and holder before it set this
        // listener.
        final ViewTagObject.SideLoadViewHolder holder = ((ViewTagObject)inView.getTag()).sideLoadViewHolder;

        Object tag = holder.contentImportCheckbox.getTag();
        if (tag instanceof ImportSearchResult) {
            ImportSearchResult importSearchResult = (ImportSearchResult)tag;
            // Tapping an already imported row shows a dialog explaining this instead of toggling
            // the row.
            if (importSearchResult.isLoaded()) {
                activity.showItemAlreadyExistsDialog();
                return;
            }
        }

        // performClick toggles the checkbox, which fires onCheckedChanged to update the selection.
        holder.contentImportCheckbox.performClick();
    }


    /* (non-Javadoc)
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Object itemTag = buttonView.getTag();
        if (itemTag instanceof ImportSearchResult) {
            ImportSearchResult item = (ImportSearchResult) itemTag;
            // Changes on loaded items are ignored, so this callback only ever adds unloaded
            // results to the set.
            if (!item.isLoaded()) {
                if (isChecked) {
                    itemsToImport.add(item);
                } else {
                    itemsToImport.remove(item);
                }
            }
        }

        activity.getSelectAll();

        if (buttonView.isEnabled()) {
            if (isChecked) {
                int countForSearchedBooks = getNumImportableItems();
                int countForImportedBooks = this.getItemsSelectedForImport().length;
            }
        }

        // Recomputes the import button and the all-selected flag from the updated selection.
        activity.refreshImportButton();
    }

    /**
     * Marks all the items in the list for selection or deselection.
     * <p/>
     * @param select
     *            boolean flag: Select all (selecting multiple) when set to true
     *            or select none (deselecting all) when set to false
     */
    public void selectAllItems(boolean select) {
        // Only the selection set changes here. SideLoadingPage.selectAllItems updates the visible
        // checkboxes, and other rows pick up their state from the set when populateListView
        // rebinds them.
        for (final ListItem item : (Iterable<ListItem>) listModel) {
            if (item instanceof ImportSearchResult) {
                ImportSearchResult result = (ImportSearchResult) item;
                if (!result.isLoaded()) {
                    if (select) {
                        itemsToImport.add(result);
                    } else {
                        itemsToImport.remove(result);
                    }
                }
            }
        }
    }

    public ImportSearchResult[] getItemsSelectedForImport() {
        // Removes items that became loaded after they were ticked, which changes the adapter's
        // selection, then returns what remains. The returned order follows the HashSet, not the
        // list.
        HashSet deleteSelectedItems = new HashSet();
        for (ImportSearchResult item : (HashSet<ImportSearchResult>)itemsToImport) {
            if (item.isLoaded()) {
                deleteSelectedItems.add(item);
            }
        }
        itemsToImport.removeAll(deleteSelectedItems);
        return (ImportSearchResult[]) itemsToImport.toArray(new ImportSearchResult[itemsToImport.size()]);
    }

    public int getNumImportableItems() {
        return numImportableItems;
    }
}

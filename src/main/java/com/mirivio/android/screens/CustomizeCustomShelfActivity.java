/*
 * Lets the user create, rename, refill or delete one custom shelf. The activity hosts a single
 * fragment in a container built in code, and routes the action bar's confirm button, the Up arrow
 * and back presses to that fragment. The fragment loads the shelf named by the "SHELF_ID_EXTRA"
 * argument, where null means a new shelf, and seeds a selected-id set from its contents. It then
 * shows every library item in a grid whose cards read that set. Taps move ids between the selected
 * and unselected sets. Confirm validates the title and the selection, locks the UI and calls
 * TagsProvider, and the shared Callback chains a rename into a content update and finishes the
 * activity on other successes. Error and back dialogs unlock the UI when dismissed.
 */
package com.mirivio.android.screens;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagCallback;
import com.mirivio.android.providers.tags.TagOperation;
import com.mirivio.android.providers.tags.TagResult;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.CustomShelvesActionBarController;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.ui.fastscroller.ObservableScrollListener;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Activity for customizing custom shelf's name and content
 */
public class CustomizeCustomShelfActivity extends KoboActivity
    implements DefaultHardwareBackBtnHandler {

    /**
     * Created in onCreate and kept so back presses and the action bar listener reach the same
     * instance that is shown on screen.
     */
    private CustomizeCustomShelfFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Built and given the launching intent's extras before super.onCreate, so fragment is
        // already non-null if base setup calls initActionBarController, which reads
        // fragment.getListener().
        this.fragment = new CustomizeCustomShelfFragment();
        fragment.setArguments(this.getIntent().getExtras());
        super.onCreate(savedInstanceState);

        // No layout resource is used: the container is made here and given the fragment_container
        // id so the transaction below can target it.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.fragment_container);

        setContentView(frameLayout);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces with the instance held in the field, so later calls such as showErrorMessage go
        // to the fragment that is actually displayed.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

    }

    /**
     * The confirm button gets the fragment's listener, whose R.id.confirm case runs the save path;
     * lockUi later swaps this listener for null while a save is in progress.
     */
    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        AbstractActionBarController actionBarController =
                new CustomShelvesActionBarController(this, actionBar);
        ((CustomShelvesActionBarController)actionBarController).setConfirmButtonOnClickListener(
                fragment.getListener()
        );
        return actionBarController;
    }

    /**
     * The narrowing cast relies on the controller having been made by initActionBarController
     * above, which always builds a CustomShelvesActionBarController.
     */
    @Override
    protected CustomShelvesActionBarController getActionBarController() {
        return (CustomShelvesActionBarController) actionBarController;
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new CustomShelvesOptionsMenuDelegate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is handled exactly like back, so it also passes through the
        // discard-confirmation dialog instead of closing the screen directly.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is never called, so back never closes the screen by itself; leaving happens only
     * through the onBack dialog's OK action, which calls finish.
     */
    @Override
    public void onBackPressed() {
        this.fragment.showErrorMessage(ErrorState.onBack);
    }

    /**
     * React Native's default back handling is routed to the same dialog as a hardware back press.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    /**
     * Each constant picks one dialog in showErrorMessage; internal has no case of its own and is
     * served by the default branch.
     */
    private enum ErrorState {
        noName,
        noBooks,
        duplicatedName,
        defaultNameUsed,
        onBack,
        internal
    }

    /**
     * Fragment where all action takes place
     */
    public static class CustomizeCustomShelfFragment extends MainNavFragment
            implements Sortable {

        /**
         * Screen tracking is off, matching getScreenName returning NO_TRACKING.
         */
        @Override
        public boolean isScreenTrackingEnabled() {
            return false;
        }

        /**
         * Both sets hold String ids from ListItem.getId. selectedBookIds drives card rendering
         * through the populator predicate and the action bar count. unselectedIds records ids
         * deselected in this session so setShelfContent can remove them. After any toggle an id
         * sits in at most one of the two sets.
         */
        private final Set selectedBookIds = new HashSet();
        private final Set unselectedIds = new HashSet();
        Shelf shelf;
        private EditText shelfTitle;
        private View deleteButton;
        private View progressLarge;
        CustomShelvesGridViewAdapter adapter;
        private AutoSpanGridView gridView;
        private View layout;
        private ObservableScrollListener mScrollListener;
        private ImageView clearShelfTitle;
        private FastScroller mFastScroller;
        @NonNull
        private SortType sortType;
        @NonNull
        private final CustomShelvesActionButtonsOnClickListener listener;
        /**
         * One callback instance serves every TagsProvider call from this screen, including the
         * setShelfContent call chained after a successful rename.
         */
        final Callback callback;

        @Inject
        ImageHelper mImageHelper;
        @Inject
        AudiobooksFeature mAudiobooksFeature;
        @Inject
        Analytics mAnalytics;
        @Inject
        DeviceFactory mDeviceFactory;
        @Inject
        CustomShelvesPopulatorFactory mCustomShelvesPopulatorFactory;
        @Inject
        TagsProvider mTagsProvider;
        @Inject
        SettingsHelper mSettingsHelper;
        private PaddingItemDecoration paddingItemDecoration;
        /**
         * Each SerialDisposable holds one subscription; set disposes any previous one, and all
         * four are disposed in onDestroy.
         */
        private final SerialDisposable mFastScrollerOnScrollDoneDisposable = new SerialDisposable();
        private final SerialDisposable mFastScrollerOnScrollStateChangedDisposable = new SerialDisposable();
        private final SerialDisposable mScrollEventsDisposable = new SerialDisposable();
        private final SerialDisposable mRefreshDisposable = new SerialDisposable();

        /**
         * Injection happens in the constructor so injected fields are ready before onCreateView.
         * The default bundle, with ALLOW_OPTIONS_MENU_BUNDLE_PARAM set to false, is only added
         * when no arguments exist yet. The activity's later setArguments call with the intent
         * extras replaces it.
         */
        public CustomizeCustomShelfFragment() {
            super();
            Application.getAppComponent().inject(this);
            this.listener = new CustomShelvesActionButtonsOnClickListener();
            this.callback = new Callback();
            if (getArguments() == null) {
                Bundle arguments = new Bundle();
                arguments.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);
                setArguments(arguments);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            //view is inflated only the first time this method is called
            if (this.layout == null) {
                // attachToRoot is false because the fragment manager attaches the returned view to
                // the container.
                this.layout = inflater.inflate(R.layout.configure_custom_shelf, container, false);
                // The sort button, the delete button and the clear-title button all share one
                // listener, which dispatches on the view id.
                View bottomBarButton = this.layout.findViewById(R.id.bottom_bar_button_sort);
                bottomBarButton.setOnClickListener(this.listener);

                this.shelfTitle = (EditText) this.layout.findViewById(R.id.shelf_title);
                this.deleteButton = this.layout.findViewById(R.id.shelf_delete_button);
                this.deleteButton.setOnClickListener(this.listener);

                this.clearShelfTitle = (ImageView) this.layout.findViewById(R.id.shelf_clear_title_button);
                // The selector pairs the normal and pressed vector drawables for the clear-title
                // button.
                clearShelfTitle.setImageDrawable(mImageHelper.getVectorSelector(getContext(),
                        R.drawable.custom_shelf_clear_name,
                        R.drawable.custom_shelf_clear_name_hit));
                this.clearShelfTitle.setOnClickListener(this.listener);

                this.gridView = (AutoSpanGridView) this.layout.findViewById(R.id.grid_view);
                this.progressLarge = this.layout.findViewById(R.id.progress_large);

                // The decoration is added only inside the first-inflation branch; adding it on
                // every call would stack the padding each time the view is recreated.
                int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.recommendations_side_padding);
                this.paddingItemDecoration = new PaddingItemDecoration(paddingHorizontal);
                this.gridView.addItemDecoration(paddingItemDecoration);
            }
            return this.layout;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            // shelfId is null when there are no arguments or no extra; a null shelf from
            // getCustomShelf means a new shelf is being created. Shelf nullity also decides the
            // delete button, the soft-input mode and the confirm branch.
            Bundle arguments = this.getArguments();
            String shelfId = arguments != null ? arguments.getString("SHELF_ID_EXTRA") : null;
            this.shelf = this.mTagsProvider.getCustomShelf(shelfId);

            // sortType is set before super.onActivityCreated, so getSortType already returns a
            // non-null value if the base class reads it.
            this.sortType = mSettingsHelper.getDefaultSortTypePreference();

            super.onActivityCreated(savedInstanceState);

            if (this.shelf != null) {
                // Clearing and then appending leaves the cursor after the last character of the
                // existing name, not at position zero.
                this.shelfTitle.setText("");
                this.shelfTitle.append(this.shelf.getName());
                this.shelfTitle.clearFocus();
                this.deleteButton.setVisibility(View.VISIBLE);
            } else {
                this.deleteButton.setVisibility(View.GONE);
            }

            // Editing an existing shelf: keep the keyboard hidden and pan instead of resizing.
            if (shelf != null) {
                this.getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            // The set is seeded before the populator is built, so cards first render with the
            // shelf's current contents already checked; unselectedIds starts empty.
            this.selectedBookIds.addAll(this.getShelfContentIds());

            // The predicate reads the live set, so a card reflects later toggles as soon as
            // notifyItemChanged rebinds it.
            CardPopulator populator = this.mCustomShelvesPopulatorFactory.create(getActivity(), selectedBookIds::contains);

            this.adapter = new CustomShelvesGridViewAdapter(getActivity(),
                    item -> onItemClicked((ListItem) item), populator);

            this.gridView.setAdapter(this.adapter);
            this.mScrollListener = new ObservableScrollListener();
            // Any grid scroll hides the keyboard opened for the title field.
            this.mScrollEventsDisposable.set(this.mScrollListener.onScrolledEvents().subscribe(
                    onScrolled -> UIHelper.INSTANCE.hideKeyboard(shelfTitle),
                    RxHelper.errorAction(getClass().getSimpleName(),
                            "Error hiding the keyboard on scrolled")));
            this.gridView.addOnScrollListener(this.mScrollListener);

            // This must run after the adapter exists, because setupFastScroller ends by calling
            // adapter.setFastScroller.
            setupFastScroller();

            // Loads library items asynchronously; the grid stays empty and the spinner shows until
            // the result arrives.
            this.refreshContents();

            // The receiver keeps shelf pointing at the current id if the provider reassigns it
            // while this screen is open.
            Broadcasts.registerBroadcastReceiver(getActivity(), receiver, false, TagActionIds.SHELF_ID_CHANGE_FILTER);
            // Shows the initial selected count, which is the shelf's content size or zero for a
            // new shelf.
            setSizeOfSelectedBooksOnActionBar();
        }

        @Override
        public AnalyticsPageView getScreenName() {
            return AnalyticsPageView.NO_TRACKING;
        }

        @Override
        protected CustomizeCustomShelfActivity getKoboActivity() {
            return (CustomizeCustomShelfActivity) super.getKoboActivity();
        }

        @NonNull
        @Override
        public SortType getSortType() {
            return sortType;
        }

        @NonNull
        @Override
        public Set<SortType> getSupportedSortTypes() {
            return shelf.getSupportedSortTypes();
        }

        @Override
        public void changeSortType(SortType sortType) {
            // Re-sorting runs only on a real change, so choosing the already active sort type does
            // nothing.
            if (this.sortType != sortType) {
                this.sortType = sortType;
                adapter.changeSorting(sortType);
            }
        }

        @Override
        public String getTitle() {
            return null;
        }

        /**
         * Toggles one item. For example, an id already in the shelf is moved to unselectedIds on
         * the first tap and moved back on the second tap, so unselectedIds ends up listing only
         * ids that are finally deselected. Only that card's position is rebound.
         */
        void onItemClicked(ListItem item) {
            String itemId = item.getId();

            if (selectedBookIds.contains(itemId)) {
                unselectedIds.add(itemId);
                this.selectedBookIds.remove(itemId);
            } else {
                selectedBookIds.add(itemId);
                unselectedIds.remove(itemId);
            }
            adapter.notifyItemChanged(adapter.getItemPositionById(itemId));
            setSizeOfSelectedBooksOnActionBar();
        }

        private void setSizeOfSelectedBooksOnActionBar() {
            // The action bar count is always the size of selectedBookIds, refreshed after every
            // toggle.
            this.getKoboActivity().getActionBarController().setNumberOfBooksValue(selectedBookIds.size());
        }

        @Override
        @CallSuper
        public void onPause() {
            super.onPause();
            // mFastScroller is null until setupFastScroller runs in onActivityCreated.
            if (mFastScroller != null) {
                mFastScroller.hideScrollbarOrDismissFte();
            }
        }

        private void setupFastScroller() {
            mFastScroller = (FastScroller) layout.findViewById(R.id.fast_scroller);
            // A finished quick-scroll drag is reported to both analytics trackers; the first one
            // also gets the current sort type.
            mFastScrollerOnScrollDoneDisposable.set(mFastScroller.onScrollDoneEvents().subscribe(
                    onScrollDone -> {
                        mAnalytics.trackQuickScrollDrag(AnalyticsPageView.EDIT_COLLECTION, sortType);
                        ga4Analytics.trackQuickScrollDrag(AnalyticsPageView.EDIT_COLLECTION);
                    },
                    RxHelper.errorAction(getClass().getSimpleName(),
                            "Error tracking quick scroll in edit collection")));
            // The filter passes only true values, so the keyboard is hidden when fast scrolling
            // starts and not when it stops.
            mFastScrollerOnScrollStateChangedDisposable.set(
                    mFastScroller.onScrollStateChangedEvents()
                            .filter(scrolling -> scrolling)
                            .subscribe(
                                    booleanConsumer -> UIHelper.INSTANCE.hideKeyboard(shelfTitle),
                                    RxHelper.errorAction(getClass().getSimpleName(),
                                            "Error hiding the keyboard when quick scrolling")));
            this.adapter.setFastScroller(mFastScroller);
        }

        /**
         * Tears down what onActivityCreated set up: the receiver, the scroll listener and every Rx
         * subscription.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            Broadcasts.unregisterBroadcastReceivers(getActivity(), this.receiver);
            this.gridView.removeOnScrollListener(this.mScrollListener);
            mFastScrollerOnScrollDoneDisposable.dispose();
            mFastScrollerOnScrollStateChangedDisposable.dispose();
            mScrollEventsDisposable.dispose();
            mRefreshDisposable.dispose();
        }

        private void refreshContents() {

            // Audiobooks are offered for selection only when the feature says they appear in the
            // library; otherwise only volumes are listed.
            Collection<ContentType> contentTypes = mAudiobooksFeature.shouldShowAudioBooksInLibrary() ?
                    Arrays.asList(ContentType.Volume, ContentType.Audiobook) :
                    Collections.singleton(ContentType.Volume);

            // The id query and the item lookup both run inside the Single, with threading set by
            // the RxHelper.asyncToUiSingle transformer. The spinner appears on subscribe and is
            // hidden only on success; on error the errorAction handler runs and the spinner is
            // left as is.
            mRefreshDisposable.set(Single.fromCallable(() -> mContentProvider.getLibraryContentIdsForContentType(contentTypes))
                    .map(mContentProvider::getLibraryItemsById)
                    .compose(RxHelper.asyncToUiSingle())
                    .doOnSubscribe(d -> setLargeProgressVisibility(View.VISIBLE))
                    .subscribe(items -> {
                        setLargeProgressVisibility(View.GONE);
                        // Items are added in the sort order chosen at load time; later changes go
                        // through changeSortType.
                        adapter.addBySortType(items, sortType);
                        },
                    RxHelper.errorAction(CustomizeCustomShelfActivity.class.getSimpleName(),
                            "Error fetching contents")));
        }

        /**
         * A new shelf has no contents, so this returns an empty list and nothing starts out
         * selected.
         */
        private Collection getShelfContentIds() {
            return shelf == null ? Collections.emptyList() : mTagsProvider.getCustomShelfContentIds(shelf.getId());
        }

        private void setLargeProgressVisibility(int visibility) {
            this.progressLarge.setVisibility(visibility);
        }

        void showErrorMessage(ErrorState errorState) {
            showErrorMessage(errorState, null);
        }

        /**
         * Shows a message helping out the user to input a valid shelf name.
         * @param errorState type of error.
         * @param userShelfName name entered by the user, shown for {@code defaultNameUsed}.
         */
        void showErrorMessage(ErrorState errorState, String userShelfName) {
            // Does nothing when the fragment is detached, since it needs getActivity to build and
            // show the dialog.
            if (!isAdded()) {
                return;
            }

            FragmentActivity activity = getActivity();
            // Every dialog's dismiss action calls lockUi(false), which undoes the lock taken by
            // the confirm and delete paths so the user can edit again.
            switch (errorState) {
                case noName:
                    DialogFactory.getMessageDialog(activity, activity.getString(R.string.empty_name_error_title),
                            activity.getString(R.string.empty_name_error_message), () -> lockUi(false), false).show(activity);
                    break;
                case noBooks:
                    DialogFactory.getMessageDialog(activity, activity.getString(R.string.empty_shelf_error_title),
                            activity.getString(R.string.empty_shelf_error_message), () -> lockUi(false), false).show(activity);
                    break;
                case duplicatedName:
                    DialogFactory.getMessageDialog(activity, activity.getString(R.string.duplicate_name_error_title),
                            activity.getString(R.string.duplicate_name_error_message), () -> lockUi(false), false).show(activity);
                    break;
                // Uses the duplicate-name title but formats the message with the name the user
                // typed.
                case defaultNameUsed:
                    DialogFactory.getMessageDialog(activity, activity.getString(R.string.duplicate_name_error_title),
                            activity.getString(R.string.default_name_used_error_message, userShelfName), () -> lockUi(false), false).show(activity);
                    break;
                // OK finishes the activity and discards unsaved edits; cancel only unlocks the UI
                // and keeps the user on the screen.
                case onBack:
                    DialogFactory.getTwoButtonDialog(activity.getString(R.string.on_back_pressed_error_title),
                            activity.getString(R.string.on_back_pressed_error_message),
                            activity.getString(R.string.on_back_pressed_ok_btn),
                            activity.getString(R.string.on_back_pressed_cancel_btn),
                            getActivity()::finish, () -> lockUi(false), false).show(activity);
                    break;
                default:
                    DialogFactory.getMessageDialog(activity, activity.getString(R.string.error_dialog_title),
                            activity.getString(R.string.internal_error_error_message),
                            () -> lockUi(false), false).show(activity);
            }
        }

        private final class CustomShelvesActionButtonsOnClickListener
            implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // The confirm id belongs to the action bar button wired up in
                // initActionBarController; the other three ids are views in this fragment's
                // layout.
                switch (v.getId()) {
                    case R.id.bottom_bar_button_sort:
                        // The fragment is passed as the Sortable, so the user's choice comes back
                        // through changeSortType.
                        ContextMenuHelper.showSortingDialog(getActivity(),
                                CustomizeCustomShelfFragment.this,
                                new ArrayList<>(Shelf.DEFAULT_AVAILABLE_SORT_TYPES));
                        break;
                    case R.id.confirm:
                        String shelfName = CustomizeCustomShelfFragment.this.shelfTitle.getText().toString();

                        if (TextUtils.isEmpty(shelfName.trim())) {
                            // the name is empty or whitespace only
                            CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.noName);
                            return;
                        } else if ("Wishlist".equalsIgnoreCase(shelfName.trim())) {
                            CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.duplicatedName);
                            return;
                        }

                        // A shelf must hold at least one item, whether it is new or being edited.
                        if (CustomizeCustomShelfFragment.this.selectedBookIds.isEmpty()) {
                            CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.noBooks);
                            return;
                        }
                        // The lock comes after validation, so the early returns above never leave
                        // the UI locked. From here the UI is unlocked by an error dialog, or the
                        // activity finishes on success.
                        lockUi(true);

                        // A TreeSet with this comparator makes contains ignore case and
                        // surrounding spaces, so " Fiction" matches "fiction". allTagsNames holds
                        // the default tag names plus the add_shelf label, and shelfTagsNames holds
                        // the custom shelf names.
                        Collection<String> allTagsNames = new TreeSet<>(new CustomComparator());
                        Collection<String> shelfTagsNames = new TreeSet<>(new CustomComparator());

                        allTagsNames.addAll(CustomizeCustomShelfFragment.this.mTagsProvider.getDefaultTagsNames());
                        shelfTagsNames.addAll(CustomizeCustomShelfFragment.this.mTagsProvider.getCustomShelvesNames());
                        allTagsNames.add(CustomizeCustomShelfFragment.this.getResources().getString(R.string.add_shelf));

                        // This check uses exact equals, which is stricter than the set lookups
                        // below: a name that differs only in case or spacing takes the else
                        // branch.
                        if (shelf != null && shelf.getName().equals(shelfName)) {
                            // the shelf already exists and the shelf keeps its name (or the user entered the same name again)
                            CustomizeCustomShelfFragment.this.mTagsProvider.setShelfContent(
                                    shelf.getId(),
                                    selectedBookIds,
                                    unselectedIds,
                                    callback);
                        } else {
                            // Custom shelf names are checked first, so a name found in both sets
                            // is reported as duplicatedName.
                            if (shelfTagsNames.contains(shelfName)) {
                                // custom shelves can't share same name
                                CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.duplicatedName);
                                return;
                            } else if (allTagsNames.contains(shelfName)) {
                                // the name is reserved for a default tag
                                CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.defaultNameUsed, shelfName);
                                return;
                            } else {
                                if (CustomizeCustomShelfFragment.this.shelf == null) {
                                    // New shelf
                                    CustomizeCustomShelfFragment.this.mTagsProvider.newShelf(
                                            shelfName, selectedBookIds, callback);
                                } else {
                                    // Name changed in a existent shelf
                                    CustomizeCustomShelfFragment.this.mTagsProvider.setShelfName(
                                            shelf.getId(), shelfName, callback);
                                    // The rename reports back through callback, which runs the
                                    // content update only after a successful rename.
                                }
                            }
                        }
                        break;
                    case R.id.shelf_clear_title_button:
                        // Only the text is cleared; the empty name is rejected later by the
                        // confirm check.
                        CustomizeCustomShelfFragment.this.shelfTitle.setText("");
                        break;
                    case R.id.shelf_delete_button:
                        // Deletion needs confirmation. On confirm the UI is locked and removeShelf
                        // reports through callback, whose success path finishes the activity.
                        DialogFactory.getConfirmationDialog(
                                CustomizeCustomShelfFragment.this.getString(R.string.delete_custom_shelf_title),
                                CustomizeCustomShelfFragment.this.getString(R.string.delete_custom_shelf_msg),
                                () -> {
                                    lockUi(true);
                                    CustomizeCustomShelfFragment.this.mTagsProvider.removeShelf(shelf.getId(), callback);
                                }
                        ).show(CustomizeCustomShelfFragment.this.getActivity());
                        break;
                }
            }

            /**
             * Trims both strings and then compares them ignoring case, so compare("  Travel",
             * "travel") returns 0.
             */
            class CustomComparator implements Comparator<String>{
                @Override
                public int compare(String s1, String s2) {
                    return s1.trim().compareToIgnoreCase(s2.trim());
                }
            }
        }


        /**
         * A null confirm listener stops a second tap from starting another save while one is in
         * progress. Unlocking sets the spinner to INVISIBLE, while a successful refresh sets it to
         * GONE. The delete button is only touched for an existing shelf, because it must stay GONE
         * for a new one.
         */
        private void lockUi(boolean isBusy) {
            if (!isAdded()) {
                return;
            }

            getKoboActivity().getActionBarController().setConfirmButtonOnClickListener(isBusy ? null : listener);
            this.setLargeProgressVisibility(isBusy ? View.VISIBLE : View.INVISIBLE);
            if (this.shelf != null) {
                Helper.setViewVisibility(this.deleteButton, isBusy ? View.INVISIBLE : View.VISIBLE);
            }
            Helper.setViewVisibility(this.shelfTitle, isBusy ? View.INVISIBLE : View.VISIBLE);
            Helper.setViewVisibility(this.clearShelfTitle, isBusy ? View.INVISIBLE : View.VISIBLE);
            Helper.setViewVisibility(this.gridView, isBusy ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * When an id-change broadcast names the current shelf's old id, the shelf is reloaded
         * under the new id, so later setShelfContent or removeShelf calls use the current id.
         */
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();
                if ("com.mirivio.android.ShelfIdChangedAction".equals(intentAction)) {
                    String oldShelfId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
                    String newShelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                    if (shelf != null && shelf.getId().equals(oldShelfId)) {
                        shelf = mTagsProvider.getCustomShelf(newShelfId);
                    }
                }
            }
        };

        /**
         * In success, first is the TagOperation and second is the TagResult; in failure, second
         * carries the error.
         */
        private final class Callback implements TagCallback<Pair> {
            @Override
            public void success(Pair result) {
                Object operation = result.first;

                // A successful rename chains into setShelfContent with this same callback. That
                // second success reaches the else branch below and finishes the activity.
                if (operation == TagOperation.SetShelfName) {
                    Object tagResult = result.second;
                    if (tagResult == TagResult.Success) {
                        CustomizeCustomShelfFragment.this.mTagsProvider.setShelfContent(
                                shelf.getId(),
                                selectedBookIds,
                                unselectedIds,
                                callback);
                    } else {
                        // A rename that reports a result other than Success shows a dialog that
                        // unlocks the UI instead of finishing.
                        if (tagResult == TagResult.DuplicateName) {
                            CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.duplicatedName);
                        } else {
                            CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.internal);
                        }
                    }
                } else {
                    // A new shelf has no id yet here, so it is looked up again by the title text,
                    // letting the notifier receive its id.
                    if (operation == TagOperation.NewShelf && result.second == TagResult.Success) {
                        CustomizeCustomShelfFragment.this.shelf = CustomizeCustomShelfFragment.this
                                .mTagsProvider.getCustomShelfByName(
                                        shelfTitle.getText().toString());
                    }
                    // Only an attached fragment notifies and finishes. The id passed is the
                    // shelf's id, or null when no shelf could be resolved.
                    if (CustomizeCustomShelfFragment.this.isAdded()) {
                        Application.getAppComponent().bookDataContentChangedNotifier()
                                .notifyShelfAndContentsSyncFinished(CustomizeCustomShelfFragment.this.shelf != null ? CustomizeCustomShelfFragment.this.shelf.getId() : null);
                        CustomizeCustomShelfFragment.this.getActivity().finish();
                    }
                }
            }

            @Override
            public void failure(Pair result) {
                Object error = result.second;
                if (error instanceof TagsProvider.ShelvesProviderException) {
                    TagsProvider.ShelvesProviderException tagsProviderException = (TagsProvider.ShelvesProviderException) error;
                    if (tagsProviderException.getResult() == TagResult.DuplicateName) {
                        CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.duplicatedName);
                    } else {
                        CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.internal);
                    }
                } else {
                    CustomizeCustomShelfFragment.this.showErrorMessage(ErrorState.internal);
                }
            }
        }
    }
}

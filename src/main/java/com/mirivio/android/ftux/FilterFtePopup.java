/*
 * Shows an anchored hint over the sort/filter header. One button closes it, and a tap area closes
 * it and opens the sort/filter selector. A static counter shared by all instances stops a second
 * hint from being shown while one is already up. Showing the hint marks both the filter and
 * purchased-filter hints as seen. The text is chosen at construction, before those flags are set.
 * Dismissal completes a subject that callers can wait on.
 */
package com.mirivio.android.ftux;

import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_FILTER_FTE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.databinding.FilterFteContentLayoutBinding;
import com.mirivio.android.library.SortFilterPopupHandler;
import com.mirivio.android.ui.AnchoredPopup;
import com.mirivio.android.views.SortHeaderViewHolder;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

public class FilterFtePopup extends AnchoredPopup {

    /**
     * Counts shown, undismissed popups across all instances: show() increments it and onDismiss()
     * decrements it.
     */
    static private int instanceCounter = 0;

    private final SortFilterPopupHandler mSortFilterPopupHandler;
    private final SortHeaderViewHolder mSortViewHolder;
    /**
     * A CompletableSubject completes only once; subscribers that arrive after dismissal receive
     * completion immediately.
     */
    private final CompletableSubject mOnDismissEvent = CompletableSubject.create();

    /**
     * Field initializers run after the superclass constructor, so the content container must
     * already exist when this binds.
     */
    private FilterFteContentLayoutBinding layoutBinding = FilterFteContentLayoutBinding.bind(mContentContainerView);

    public FilterFtePopup(SortHeaderViewHolder sortViewHolder, SortFilterPopupHandler sortFilterPopupHandler) {
        super(sortViewHolder.getAnchorView());
        mSortViewHolder = sortViewHolder;
        mSortFilterPopupHandler = sortFilterPopupHandler;
        setupButton();
        setupFteText();
        setupTapInterceptor();
    }

    public Completable onDismissEvent() {
        return mOnDismissEvent;
    }

    @Override
    public void show() {
        // Prevent stacking—we don't want to show this many times on top of itself.
        if (instanceCounter > 0) {
            return;
        }

        super.show();
        // Both flags are set together, so after any popup has been shown, later instances get the
        // purchased-filter text.
        SETTINGS_HAS_SHOWN_FILTER_FTE.put(true);
        SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE.put(true);
        instanceCounter++;
    }

    private void setupButton() {
        layoutBinding.fteContentId.fteButton.setFocusable(true);
        layoutBinding.fteContentId.fteButton.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void setupFteText() {
        Context context = mContentContainerView.getContext();

        // Read at construction, so the first popup ever built shows the general filter text.
        if(!SETTINGS_HAS_SHOWN_FILTER_FTE.get()) {
            layoutBinding.fteContentId.fteText.setText(context.getString(R.string.filter_fte));
        } else {

            layoutBinding.fteContentId.fteText.setText(context.getString(R.string.purchased_filter_fte));
        }
    }

    private void setupTapInterceptor() {
        layoutBinding.filterFteOpenSelectorTapInterceptor.setOnClickListener(view -> {
            this.dismiss();
            // Dismisses first, so this hint is gone before the sort/filter selector opens.
            mSortFilterPopupHandler.show(mSortViewHolder);
        });
    }

    @Override
    protected void onDismiss() {
        // Frees the slot that show() took, which lets a later popup appear.
        instanceCounter--;
        mOnDismissEvent.onComplete();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.filter_fte_content_layout;
    }
}

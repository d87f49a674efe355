/*
 * Builds and shows the table-of-contents dialog, full screen or windowed, and afterwards moves its
 * highlight and scroll position. show inflates the layout, wraps it in a dialog, sets up the
 * toolbar and the chapter list, then displays the dialog. The binding, adapter and layout manager
 * fields are replaced on each show. Scrolling waits on a subject that completes when a dialog is
 * shown.
 */
package com.mirivio.android.audio.ui.toc;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.databinding.AudiobookTocScreenLayoutBinding;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

class AudiobookTocShower {
    private static final String TAG = AudiobookTocShower.class.getSimpleName();
    /**
     * Completed by the dialog's show listener. Once completed, it never emits again and completes
     * any later subscriber at once.
     */
    private final PublishSubject mShowCoordinator = PublishSubject.create();
    private final Activity mActivity;
    private final AudiobookTocListAdapterFactory mAdapterFactory;
    private final DeviceFactory mDeviceFactory;
    private AudiobookTocScreenLayoutBinding layoutBinding;
    private AudiobookTocListAdapter mListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    AudiobookTocShower(AudiobookPlayerView activity, AudiobookTocListAdapterFactory adapterFactory, DeviceFactory deviceFactory) {
        // The injected view must be an Activity; any other implementation fails here with a
        // ClassCastException.
        mActivity = (Activity) activity;
        mAdapterFactory = adapterFactory;
        mDeviceFactory = deviceFactory;
    }

    void showFullscreen(List chapters) {
        show(chapters, true);
    }

    void showDialog(List chapters) {
        show(chapters, false);
    }

    void updateCurrent(int position) {
        // Needs a prior show, since the adapter exists only after setupList has run.
        mListAdapter.updateCurrentItem(position);
    }

    void scrollTo(int position) {
        // ignoreElements means only completion matters: before the dialog is shown the scroll is
        // deferred, and afterwards it runs immediately. The layout manager is read when the scroll
        // runs, so it is the one from the latest show.
        mShowCoordinator
                .ignoreElements()
                .subscribe(
                        () -> mLinearLayoutManager.scrollToPositionWithOffset(position, 0),
                        RxHelper.errorAction(TAG, "Error scrolling to TOC item")
                );
    }

    private void show(List chapters, boolean fullscreen) {
        // The binding is stored in a field before setupToolbar and setupList, which both read it.
        layoutBinding = getLayout();
        BaseDialog dialog = getDialog(fullscreen, layoutBinding.getRoot());
        setupToolbar(dialog);
        setupList(chapters, dialog);
        dialog.show(mActivity);
    }

    private AudiobookTocScreenLayoutBinding getLayout() {
        return AudiobookTocScreenLayoutBinding.inflate(mActivity.getLayoutInflater());
    }

    private BaseDialog getDialog(boolean fullscreen, View layout) {
        // Completes the coordinator when the dialog appears, which releases any pending scroll.
        DialogInterface.OnShowListener onShowListener = dialog -> mShowCoordinator.onComplete();
        return fullscreen ?
               DialogFactory.getCustomFullscreenDialog(layout, onShowListener) :
               DialogFactory.getCustomDialog(layout, onShowListener);
    }

    private void setupToolbar(BaseDialog dialog) {
        layoutBinding.audiobookTocToolbar.setTitle(R.string.information_page_contents_tab);
        layoutBinding.audiobookTocToolbar.setNavigationContentDescription(R.string.accessibility_back);
        layoutBinding.audiobookTocToolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        layoutBinding.audiobookTocToolbar.setNavigationOnClickListener(v -> dialog.dismiss());
    }

    private void setupList(List chapters, BaseDialog dialog) {
        // Each row gets the dialog's dismiss as its dismiss action, so a tap on a row closes the
        // screen.
        mListAdapter = mAdapterFactory.create(chapters, dialog::dismiss);
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        layoutBinding.audiobookTocList.setLayoutManager(mLinearLayoutManager);
        layoutBinding.audiobookTocList.setAdapter(mListAdapter);
    }
}

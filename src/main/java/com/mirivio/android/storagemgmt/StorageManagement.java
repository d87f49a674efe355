/*
 * Activity that lists downloaded items with their sizes and lets the user select and remove them.
 * It builds the views and then hands control to an injected presenter, which pushes items, totals,
 * loading state and button state back through the StorageManagementView methods. The adapter
 * receives the presenter as its selection listener, so row taps go straight to the presenter, and
 * the remove button calls the presenter too. The presenter is told when the view is created and
 * when it is destroyed.
 */
package com.mirivio.android.storagemgmt;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class StorageManagement extends SlideOutActivity implements StorageManagementView {

    @Inject StorageManagementPresenter mPresenter;
    private StorageManagementAdapter mAdapter;
    private ListView mList;
    private View mEmpty;
    private View mProgress;
    private View mRemoveButton;
    private TextView mTotalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and setupView because setupView hands mPresenter to
        // the adapter and the remove button; a null presenter there would break selection and
        // removal.
        Application.getAppComponent().plus(new StorageManagementViewModule(this)).injectMembers(this);
        super.onCreate(savedInstanceState);
        setupTitle(getString(R.string.manage_library));
        setupView();
        // Called only after setupView, so the presenter can push items and totals into views that
        // already exist.
        mPresenter.onViewCreated();
    }

    @Override
    protected ActionBarController initActionBarController(ActionBar actionBar) {
        SlideOutActionBarController controller = new SlideOutActionBarController(this, actionBar);

        controller.setTitle(R.string.manage_library);
        return controller;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onViewDestroyed();
    }

    private void setupView() {
        mProgress = findViewById(R.id.progress_large);

        mList = findViewById(R.id.storage_mgmt_list);
        mEmpty = findViewById(R.id.storage_mgmt_empty);
        mAdapter = new StorageManagementAdapter(this, mPresenter);
        mAdapter.setNotifyOnChange(true);
        mList.setAdapter(mAdapter);

        mRemoveButton = findViewById(R.id.storage_mgmt_remove);
        mRemoveButton.setOnClickListener(view -> mPresenter.onRemoveClicked());
        mTotalView = findViewById(R.id.storage_mgmt_size_total);
    }

    @Override
    public void setItems(List items) {
        mAdapter.setItems(items);
    }

    @Override
    public Collection getItems() {
        return mAdapter.getItems();
    }

    @Override
    public void showLoading() {
        Helper.setViewVisibility(mProgress, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        Helper.setViewVisibility(mProgress, View.GONE);
    }

    @Override
    public void updateItem(StorageManagementItem item) {
        // Guards against an update that arrives before setupView has built the adapter.
        if (mAdapter != null) {
            mAdapter.updateItem(item);
        }
    }

    @Override
    public void checkEmpty() {
        // Swaps the list for the empty view when the adapter holds no rows, and swaps back once it
        // has any.
        if (mAdapter.getCount() == 0) {
            mList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTotal(double totalSizeInMb, boolean selected) {
        // The same number is shown under one of two labels, chosen by whether it counts only the
        // selected items or all of them.
        @StringRes int resId = selected ? R.string.selected_file_size : R.string.total_file_size;
        mTotalView.setText(getString(resId, totalSizeInMb));
    }

    @Override
    public void disableButton() {
        mRemoveButton.setEnabled(false);
    }

    @Override
    public void enableButton() {
        mRemoveButton.setEnabled(true);
    }

    @Override
    public void showRemovedToast() {
        UIHelper.INSTANCE.showMessageToast(R.string.download_removed);
    }

    @Override
    public void removeItems(List itemIDs) {
        // Fails fast with a NullPointerException if called before setupView has built the adapter.
        StorageManagementAdapter adapter = Objects.requireNonNull(mAdapter);
        Helper.forEach(itemIDs, itemId -> adapter.removeItemByID((String) itemId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.storage_management;
    }

    @Override
    public String getTrackingPageName() {
        return "/ManageLibrary";
    }
}

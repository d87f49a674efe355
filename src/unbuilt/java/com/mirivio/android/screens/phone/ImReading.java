package com.mirivio.android.screens.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

import com.mirivio.android.LibraryAdapter;
import com.mirivio.android.R;
import com.mirivio.android.screens.ImReadingAdapter;
import com.mirivio.android.screens.LibraryBase;
import com.mirivio.android.screens.Login;
import com.mirivio.android.state.SignInPromptState;
import com.mirivio.android.sync.SyncEvent;
import com.mirivio.android.ui.LibraryViewDialog;
import com.mirivio.android.ui.NavButtonStyler;
import com.mirivio.android.util.EmptyPageHelper;
import com.mirivio.android.util.ViewUtils;

/**
 * Phone library screen showing the books being read, plus its sign-in and empty states.
 */
public class ImReading extends LibraryBase {

    @Override
    protected final int getLayoutId() {
        return R.layout.library_phone_layout;
    }

    @Override
    protected final LibraryAdapter createAdapter() {
        return new ImReadingAdapter(this);
    }

    @Override
    public final void onSyncEvent(final SyncEvent state) {
        // The base class handles the event first. This adds only the failure dialog.
        super.onSyncEvent(state);

        if (state == SyncEvent.FINISHED) {
            // The dialog appears only when a sync finishes unsuccessfully. Retry and OK each have
            // their own listener.
            if (!syncState.isSuccessful()) {
                NavButtonStyler.INSTANCE.showDialog(this,
                        new AlertDialog.Builder(this).setMessage(getString(R.string.library_sync_failed))
                         .setPositiveButton(R.string.library_sync_retry, new RetryListener(this))
                         .setIcon(R.drawable.dialog_error_icon_grey)
                         .setTitle(R.string.error_dialog_title)
                         .setNegativeButton(R.string.ok, new CancelListener(this))
                         .setOnKeyListener(NavButtonStyler.INSTANCE.getDialogKeyListener()));
            }
        }
    }

    @Override
    protected final void setupSignInView() {
        final Button signInButton = (Button) findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(ViewUtils.launchOnClick(this, Login.class));

        final Button createButton = (Button) findViewById(R.id.create_account_button);
        createButton.setOnClickListener(new CreateAccountListener(this));

        // Records that the sign-in prompt was shown each time this view is set up.
        SignInPromptState.getInstance().onShown();
    }

    @Override
    protected final void setupEmptyView() {
        // The empty page links to the Discover, Browse and Search screens.
        EmptyPageHelper.INSTANCE.bind(this, getResources().getString(R.string.ebook));
        findViewById(R.id.imr_empty_page_discover_row).setOnClickListener(ViewUtils.launchOnClick(this, Discover.class));
        findViewById(R.id.imr_empty_page_browse_row).setOnClickListener(ViewUtils.launchOnClick(this, Browse.class));
        findViewById(R.id.imr_empty_page_search_row).setOnClickListener(ViewUtils.launchOnClick(this, SearchPage.class));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // The library view dialog is built here. Every other id is passed to the base class.
            case R.id.library_view_dialog:
                dialog = new LibraryViewDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case R.id.library_view_dialog:
                // Left empty on purpose: the library view dialog needs no preparation, and the
                // base class is not called for it.
                break;
            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }
}

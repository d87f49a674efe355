/*
 * Phone library screen built on LibraryBase. It supplies the layout, the tab state, a dialog for
 * failed syncs, handlers for the sign-in and empty-library views, and the library options dialog.
 * Dialogs go through the Activity managed-dialog callbacks: onCreateDialog builds a dialog for an
 * id and onPrepareDialog adjusts it before showing. Every navigation handler starts a new activity
 * with this screen as the context.
 */
package com.mirivio.android.screens.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.mirivio.android.R;
import com.mirivio.android.librarysync.SyncResult;
import com.mirivio.android.login.Login;
import com.mirivio.android.screens.CreateAccountClickListener;
import com.mirivio.android.screens.LibraryBase;
import com.mirivio.android.screens.LibraryTabState;
import com.mirivio.android.screens.SyncErrorDismissListener;
import com.mirivio.android.screens.SyncRetryListener;
import com.mirivio.android.screens.TabState;
import com.mirivio.android.ui.LibraryOptionsDialog;

public class ImReading extends LibraryBase {

    @Override
    protected final int getLayoutResource() {
        return R.layout.library_phone_layout;
    }

    protected final TabState createAdapter() {
        return new LibraryTabState(this, true);
    }

    /**
     * Only FAILED raises a dialog; every other result is ignored here. Retry is handled by
     * SyncRetryListener and the OK button by SyncErrorDismissListener.
     */
    public final void onSyncEvent(final SyncResult state) {
        if (state == SyncResult.FAILED) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.library_sync_failed))
                    .setPositiveButton(R.string.library_sync_retry, new SyncRetryListener(this))
                    .setIcon(R.drawable.dialog_error_icon_grey)
                    .setTitle(R.string.error_dialog_title)
                    .setNegativeButton(R.string.ok, new SyncErrorDismissListener(this))
                    .show();
        }
    }

    protected final void setupSignInView() {
        final Button signInButton = (Button) findViewById(R.id.sign_in_button);
        // The lambda captures this activity as the Intent's context; tapping opens Login.
        signInButton.setOnClickListener(v -> startActivity(new Intent(this, Login.class)));

        final Button createButton = (Button) findViewById(R.id.create_account_button);
        createButton.setOnClickListener(new CreateAccountClickListener(this));
    }

    protected final void setupEmptyView() {
        // Each of the three empty-page rows opens its own screen: Discover, Browse or SearchPage.
        findViewById(R.id.imr_empty_page_discover_row).setOnClickListener(v -> startActivity(new Intent(this, Discover.class)));
        findViewById(R.id.imr_empty_page_browse_row).setOnClickListener(v -> startActivity(new Intent(this, Browse.class)));
        findViewById(R.id.imr_empty_page_search_row).setOnClickListener(v -> startActivity(new Intent(this, SearchPage.class)));
    }

    /**
     * Only library_view_dialog is built here, as a LibraryOptionsDialog; every other id falls
     * through to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case R.id.library_view_dialog:
                dialog = new LibraryOptionsDialog(this, true);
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
                // No per-show setup is needed for this dialog, and the break keeps the superclass
                // preparation from running on it.
                break;
            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }
}

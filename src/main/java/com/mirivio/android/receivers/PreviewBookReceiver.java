/*
 * Handles a preview-book broadcast that carries a volume id in EXTRA_TEXT. On a background task it
 * loads that volume with its EPub data and decides what to do with it. Missing content, or a
 * volume without valid EPubs, yields an error message. Purchasable content is checked against the
 * library and is either reported as already there or added, downloading only on Wi-Fi. Other
 * content goes through the add flow with a 3G confirmation dialog. The chosen message resource id
 * passes from the background result to onPostExecute, which shows it as a long toast.
 */
package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;

/**
 * A BroadcastReceiver that listens for initiated calls to open certain books. This
 * looks for a broadcast of type package name + ".ACTION_PREVIEW_BOOK"
 * and runs a background task to manage it.
 *
 */
public class PreviewBookReceiver extends BroadcastReceiver {

    /**
     * Read once at class initialization from the application context, so the action string matches
     * the package the app is installed under.
     */
    private static final String PACKAGE_NAME = Application.getContext().getPackageName();
    public static final String ACTION_PREVIEW_BOOK = PACKAGE_NAME + ".ACTION_PREVIEW_BOOK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and an empty or missing volume id also stops here without
        // starting any task.
        if (intent.getAction().equals(ACTION_PREVIEW_BOOK)) {
            String volID = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(volID)) {
                this.runInBackground(context, volID);
            }

        }

    }

    /**
     * (1) Check if the EPubs are fine for the given content. (2) Check if the book is
     * already in the library, and (3) begin to download it if it's not and
     * display an appropriate message if it already is.
     */
    private void runInBackground(final Context context, final String volID) {
        new AsyncResultTask<Integer>() {

            @Override
            protected Integer createResult() {
                // Zero means no message. Despite the name, the value can also hold the success
                // message, which is shown as a toast the same way an error is.
                int errorStringID = 0;

                Content content = null;
                try {
                    content = Application.getAppComponent().contentProvider().getContentWithEPubData(volID, ContentType.Volume, true, false);
                    // Only volumes are checked for valid EPubs; non-volume content that was found
                    // goes on to the purchasable check.
                    if (content == null || (content.getType() == ContentType.Volume && !((Volume) content).hasValidEPubs())) {
                        errorStringID = R.string.generic_add_book_to_library_error_message;
                    } else if (Application.getAppComponent().purchaseHelper().isPurchasable(content)) {
                        AddContentToLibraryContext addContext = new AddContentContextBuilder(context, content, 3)
                                                                    .build();
                        if (BookAdder.INSTANCE.isBookInLibrary(addContext)) {
                            errorStringID = R.string.generic_add_book_already_in_library_message;
                        } else {
                            // The second context is rebuilt from the first with a download flag
                            // that is true only while connected to Wi-Fi; otherwise the book is
                            // added without downloading.
                            BookAdder.INSTANCE.addBookToLibrary(new AddContentContextBuilder(addContext)
                                                            .shouldDownload(Application.getAppComponent().connectionUtil().isWifiConnected())
                                                            .build());
                            errorStringID = R.string.send_previewed_book_to_library_message;
                        }
                    }
                } catch (ContentProviderException e) {
                    errorStringID = R.string.generic_add_book_to_library_error_message;
                }

                // Reached only when content was found and valid but not purchasable, since every
                // other branch sets a message id; content is therefore non-null here.
                if(errorStringID == 0){
                    AddContentToLibraryContext addContext = new AddContentContextBuilder(context, content, 2)
                                                                .shouldDownload(Application.getAppComponent().connectionUtil().isWifiConnected())
                                                                .build();
                    BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContext);
                }
                return errorStringID;
            }

            @Override
            protected void onPostExecute(Integer errorStringID) {
                // Zero means the 3G-confirmation path was taken, so no toast is shown.
                if (errorStringID != 0) {
                    UIHelper.INSTANCE.showMessageToast(errorStringID, Toast.LENGTH_LONG);
                }
            }
        }.submit();
    }
}

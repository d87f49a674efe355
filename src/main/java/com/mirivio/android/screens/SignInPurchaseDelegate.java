/*
 * Handles the sign-in request codes for purchase, download and preview. The base class checks the
 * result and fetches the content, and doSignInAction then either starts a purchase or adds the
 * content to the library. One listener object serves both the base class content callback and the
 * already-purchased callback. The nested adapter is a default listener that reports fetch failures
 * and shows an already-bought dialog.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.os.Handler;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.ui.UIHelper;

public class SignInPurchaseDelegate extends SignInAbstractDelegate {
    /**
     * Passed on to the purchase helper when a purchase starts.
     */
    private Handler handler;
    private final static String TAG= SignInPurchaseDelegate.class.getSimpleName();
    /**
     * This is the same object given to the base class, kept here with a type that reaches
     * onAlreadyPurchased.
     */
    private SignInPurchaseDelegateListener listener;

    public SignInPurchaseDelegate(Activity activity, Handler handler,
                                  SignInPurchaseDelegateListener listener, boolean needsRedirect) {
        super(listener, activity, needsRedirect);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    protected void doSignInAction(final int requestCode, final String contentId, Content content) {
        // The base class calls this only with non-null content, so the 214 branch can read the
        // content directly. Code 329 matches no case, so nothing happens for it here.
        switch(requestCode) {
            case 214:
                // Content that is not purchasable goes to the already-purchased callback.
                // Otherwise a purchase starts for the content's id.
                if (! Application.getAppComponent().purchaseHelper().isPurchasable(content)) {
                    listener.onAlreadyPurchased(contentId);
                } else {
                    Application.getAppComponent().purchaseHelper().startPurchase(this.activity, handler, content.getId());
                }
                break;
            case 224:
                if(content!=null){
                    // This branch and the 219 branch differ only in the third builder argument.
                    // Both ask for a download.
                    AddContentToLibraryContext downloadingContext = new AddContentContextBuilder(this.activity, content, 3).shouldDownload(true).build();
                    BookAdder.INSTANCE.addBookOrShowErrorDialog(downloadingContext);
                }
                break;
            case 219:
                if(content!=null){
                    AddContentToLibraryContext previewContext = new AddContentContextBuilder(this.activity, content, 2).shouldDownload(true).build();
                    BookAdder.INSTANCE.addBookOrShowErrorDialog(previewContext);
                }
                break;
        }
    }

    @Override
    public boolean handlesRequestCode(int requestCode) {
        // Code 329 is accepted as well, so its result is taken and its content is fetched and
        // reported, but no action follows.
        switch (requestCode) {
            case 219:
            case 214:
            case 224:
            case 329:
                return true;
        }
        return false;
    }

    public interface SignInPurchaseDelegateListener extends SignInActionListener {
        void onAlreadyPurchased(String productId);
    }

    /**
     * The adapter acts on a fetch only when the content is null. Non-null content is ignored here.
     */
    public static class SignInPurchaseDelegateAdapter implements SignInPurchaseDelegateListener {

        private Activity activity;

        public SignInPurchaseDelegateAdapter(Activity activity) {
            Application.getAppComponent().inject(this);
            this.activity = activity;
        }

        @Override
        public void onGotContent(int requestCode, String contentId, Content content) {
            if (null == content) {
                String msg;

                // Any code other than 214 and 224 gets the preview message, so both 219 and 329
                // use it.
                if(requestCode == 214) {
                    msg = "can't get purchase book. volume is null for id: " + contentId;
                } else if (requestCode == 224){
                    msg = "can't get download book. volume is null for id: " + contentId;
                } else {
                    msg = "can't get download book preview. volume is null for id: " + contentId;
                }

                Log.e(TAG, msg);
                UIHelper.INSTANCE.showGeneralErrorMessageToast();
            }
        }

        @Override
        public void onAlreadyPurchased(String productId) {
            // The product id is not used. The dialog always shows the same string on the adapter's
            // activity.
            DialogFactory.getErrorDialog(activity, activity.getString(R.string.you_have_already_bought_this_book)).show(activity);
        }

    }
}

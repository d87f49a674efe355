/*
 * Keeps the item-details button bar in step with its content. An ItemDetailsDownloadController
 * reports content and download changes back to this listener, and each change computes a fresh
 * ButtonBarContext, turns it into a ButtonState and passes both to ButtonBarViewController.
 * onContentLoaded must run before any updates arrive, onStopActivity stops them, and release
 * cancels pending state work. AddToLibraryResponseHandler reloads the content after an
 * add-to-library message and feeds it back through onContentLoaded.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.databinding.ItemDetailsInfoTabBinding;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public class ButtonBarController implements ItemDetailsDownloadController.ItemDetailsDownloadListener {

    //WARNING: DO NOT DELETE THIS - used by dagger
    Provider mButtonBarContext;
    //WARNING: DO NOT DELETE THIS - used by dagger
    ButtonClickListenerFactoryFactory mButtonClickListenerFactory;
    /**
     * Holds every state-computation subscription so release can cancel those still pending; RxJava
     * disposes anything added to it after release right away.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private final ItemDetailsDownloadController mDownloadController;
    private final ButtonBarViewController mViewController;

    public ButtonBarController(Activity activity, String contentId, ItemDetailsInfoTabBinding binding) {
        // Injection has to come first, because the view controller below reads
        // mButtonClickListenerFactory, which is null until inject fills it.
        Application.getAppComponent().inject(this);

        // Passing this as the listener routes the download controller's callbacks into
        // onContentUpdated and onDownloadStatusChanged.
        mDownloadController = new ItemDetailsDownloadController(contentId, this);
        mViewController = new ButtonBarViewController(mButtonClickListenerFactory.create(mDownloadController, this), activity, binding);
    }

    public void onStopActivity() {
        if (mDownloadController != null) {
            mDownloadController.unsubscribeFromDownloadStatusUpdates();
        }
    }

    public void release() {
        mDisposable.dispose();
    }

    public void onContentLoaded(ContentHolderInterface chi) {
        // Until this is called, no content or download updates reach this controller, so the
        // buttons stay as first laid out.
        mDownloadController.startListeningToDownloadUpdates(chi.getContent());
    }

    @Override
    public void onContentUpdated(LibraryItem item) {
        updateState(item);
    }

    @Override
    public void onDownloadStatusChanged(Content content, DownloadStatus status) {
        // Only an incomplete or null status triggers a refresh; for example a null status
        // recomputes the buttons, while a status whose isComplete is true is ignored here.
        if (status == null || !status.isComplete()) {
            updateState(content);
        }
    }

    /**
     * Each call takes a new ButtonBarContext from the provider and runs compute lazily inside the
     * Single. Failures go to RxHelper.errorAction tagged with this class's name instead of
     * reaching the view.
     */
    private void updateState(ContentHolderInterface chi) {
        //noinspection ResultOfMethodCallIgnored
        mDisposable.add(
                Single.fromCallable(() -> ((ButtonBarContext)mButtonBarContext.get()).compute(chi))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(context -> {
                    // The state is derived only from the freshly computed context, and the view
                    // gets the original holder, that context and the state together.
                    ButtonState buttonState = ButtonBarStateCalculator.getButtonState(context);
                    mViewController.updateLayout(chi, context, buttonState);
                }, RxHelper.errorAction(ButtonBarController.class.getSimpleName(), "Error updating buttons' state"))
        );
    }

    /**
     * Holds the controller weakly so queued messages don't keep it alive; once it has been
     * collected, messages are dropped.
     */
    static class AddToLibraryResponseHandler extends Handler {
        private final WeakReference buttonBarController;
        private final String mContentId;

        AddToLibraryResponseHandler(ButtonBarController controller, String contentId) {
            buttonBarController = new WeakReference<>(controller);
            mContentId = contentId;
        }

        @Override
        public void handleMessage(Message msg) {
            final ButtonBarController controller = (ButtonBarController) buttonBarController.get();
            if (controller != null) {
                // The message is copied because Android recycles the original after handleMessage
                // returns, while the lookup below runs later on another thread.
                final Message msgCopy = Message.obtain(msg);
                // The lookup runs on the io scheduler with no switch back, so onContentLoaded is
                // called from that background thread.
                Single.fromCallable(() -> getContentHolder(msgCopy))
                        .subscribeOn(Schedulers.io())
                        .subscribe(contentHolder -> controller.onContentLoaded((ContentHolderInterface) contentHolder),
                                RxHelper.errorAction(ButtonBarController.class.getSimpleName(), "Error updating buttons' state")
                        );
            }
        }

        private ContentHolderInterface getContentHolder(Message msg) {
            // A success message loads the library item; any other what value loads local content
            // for the same id, passing true as the second argument.
            if (msg.what == R.id.add_to_library_succeeded)
                return Application.getAppComponent().contentProvider().getLibraryItem(mContentId);
            return Application.getAppComponent().contentProvider().getLocalContent(mContentId, true);
        }
    }
}

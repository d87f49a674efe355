/*
 * Card for one related book inside the reading banner, wiring its cover, negative and positive
 * buttons to the base card's click hooks. The cover opens the book's information page, the
 * negative button adds the book to the library, and the positive button opens an instant preview,
 * and each also sends a tracking event. setContentViewer must supply the reading activity after
 * construction, because both the add and the open pass it on. A main-looper handler reports the
 * add result back to the button's text and enabled state.
 */
package com.mirivio.android.relatedreading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.views.BaseCardView;

import java.lang.ref.WeakReference;

/**
 * This is a custom view that shows basic book cover info.
 * And has buttons in it.
 */
public class NextReadCardView extends BaseCardView {
    /**
     * Set by setContentViewer rather than the constructor, so it is null until then, and read-now
     * taps do nothing while it is null.
     */
    protected AbstractContentViewer mActivity;

    public NextReadCardView(final Context context) {
        super(context);
    }

    void setContentViewer(final AbstractContentViewer abstractContentViewer) {
        this.mActivity = abstractContentViewer;
    }

    private final View.OnClickListener mDetailInfoClickListener = view -> {
        if (null != mContent) {
            String contentId = mContent.getId();
            ContentType type = mContent.getType();
            // Items without an id are neither opened nor tracked.
            if (TextUtils.isEmpty(contentId)) {
                return;
            }
            Application.getAppComponent().navigationHelper().goToInformationPage(getContext(),mContent,contentId,false,type, mContent.getCrossRevisionId(), AnalyticsPageView.FRICTIONLESS.getUrl(), Origin.NOT_APPLICABLE);
            // Track frictionless info taps in the epub
            Application.getAppComponent().analytics().trackFrictionlessInfo(contentId);
            Application.getAppComponent().ga4analytics().trackFrictionlessInfo(contentId);
        }
    };

    @Override
    protected OnClickListener getCoverClickListener() {
        return mDetailInfoClickListener;
    }

    private final View.OnClickListener mReadLaterClickListener = view -> {
        if (null == mContent) {
            return;
        }

        // Track frictionless add to library taps in the epub
        Application.getAppComponent().analytics().trackFrictionlessAddToLibrary(mContent.getId());
        Application.getAppComponent().ga4analytics().trackFrictionlessAddToLibrary(mContent.getId());
        AddContentToLibraryContext context = new AddContentContextBuilder(mActivity, mContent, 2)
                .shouldShowToast(true)
                .handler(new ReadLaterClickHandler((TextView) view))
                .build();
        // True means a confirmation dialog will ask first, so the button stays enabled. False
        // means the add starts now, so the button is disabled to block repeat taps until the
        // handler answers.
        boolean wantToDisplayConfirmationDialog = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context);
        // Only enable if actual download will begin
        view.setEnabled(!wantToDisplayConfirmationDialog);
    };

    @Override
    protected OnClickListener getNegativeButtonClickListener() {
        return mReadLaterClickListener;
    }

    private final View.OnClickListener mReadNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored while the viewer's page transition is busy, and also before the
            // content or the activity is set.
            if (null != mContent && null != mActivity && !mActivity.isPageTransitionControllerBusy()) {
                // Track frictionless read now taps in the epub
                Application.getAppComponent().analytics().trackFrictionlessRead(mContent.getId());
                Application.getAppComponent().ga4analytics().trackFrictionlessRead(mContent.getId());
                Application.getAppComponent().bookHelper().openInstantPreviewWithLoadingScreen(mActivity,
                        mContent.getId(), mContent.getContent().getType(), mContent.getContent().getImageId(), null);
            }
        }
    };

    @Override
    protected OnClickListener getPositiveButtonClickListener() {
        return mReadNowClickListener;
    }

    private static final class ReadLaterClickHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep the button reachable. If the button
         * has been collected, messages change nothing.
         */
        private final WeakReference<TextView> mReadLaterButtonRef;

        ReadLaterClickHandler(TextView readLaterButton) {
            // Bound to the main looper, so the text and enabled changes run on the UI thread
            // whichever thread sends the result.
            super(Looper.getMainLooper());
            this.mReadLaterButtonRef = new WeakReference<>(readLaterButton);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView readLaterButton = mReadLaterButtonRef.get();
            switch (msg.what) {
                case R.id.add_to_library_succeeded:
                    if (null != readLaterButton) {
                        readLaterButton.setText(R.string.next_read_saved);
                    }

                    break;

                // Any message other than success, including a declined confirmation, restores the
                // add label.
                default:
                    if (null != readLaterButton) {
                        readLaterButton.setText(R.string.add);
                        // Re-enable only failure cases (declining the 3g purchase should follow failure logic too)
                        readLaterButton.setEnabled(true);
                    }

                    break;
            }
        }
    }
}

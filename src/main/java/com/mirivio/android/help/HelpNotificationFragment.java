/*
 * Displays one help message and lets the user run the action attached to it. onCreateView must
 * come first: it inflates the layout, caches the views and wires up the action button.
 * setNotificationId then loads the message on a background task and fills those views, so the view
 * must exist before that call. Once loaded, the screen shows either a completion note or an action
 * button labelled by message type. An unread message is marked read through LanteMexService in a
 * further background task. A tap passes the message's type, id, action and reference to the fixer,
 * whose success and failure callbacks update the same views.
 */
package com.mirivio.android.help;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.help.lantemex.LanteMexAPI;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.help.lantemex.LanteMexUtils;
import com.mirivio.android.help.lantemex.KoboFixer;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.ui.UIHelper;

/**
 * Shows a single LanteMex message and runs the fix action attached to it.
 */
public class HelpNotificationFragment extends Fragment implements SlideOutFragmentInterface {

    private View mLayout;
    private TextView mTitle;
    private TextView mMessage;
    private Button mActionButton;
    private TextView mSourceURL;
    private View mActionRunning;
    private TextView mFixTextView;
    /**
     * Null until the load in setNotificationId finishes; the click handler dereferences it, so it
     * depends on that load having completed.
     */
    private HelpNotification mNotification;
    private TextView mConfirmText;
    /**
     * Kept in a field, so the background load reads the id from the latest setNotificationId call.
     */
    private String mNotificationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.help_notification_fragment, container, false);
        mTitle = (TextView) mLayout.findViewById(R.id.title);
        // This id comes from com.ralvavan.utils.R, not from this app's R. The layout must declare
        // that id.
        mMessage = (TextView) mLayout.findViewById(com.ralvavan.utils.R.id.message);
        mActionButton = (Button) mLayout.findViewById(R.id.action);
        // Progress view shown while an action runs; it contains the fix_text label, so
        // mFixTextView is looked up inside it.
        mActionRunning = mLayout.findViewById(R.id.fixing);
        mSourceURL = (TextView) mLayout.findViewById(R.id.source_url);
        mFixTextView = (TextView)mActionRunning.findViewById(R.id.fix_text);
        mConfirmText = (TextView) mLayout.findViewById(R.id.confirmation_text);

        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform the action to the message
                mActionButton.setVisibility(View.GONE);
                mActionRunning.setVisibility(View.VISIBLE);
                try {
                    // The id goes back to an int with parseInt. The first callback is success: it
                    // hides the progress view and shows the type's normal confirmation, leaving
                    // the button hidden. The second is failure: it shows the error confirmation
                    // and brings the button back as "send again". The click listener is unchanged,
                    // so a retry runs the action again. The hosting activity must be of the cast
                    // type, or the cast throws.
                    KoboFixer.handleMessage((KoboActivity)getActivity(), mNotification.getType(), Integer.parseInt(mNotification.getId()), mNotification.getAction(), mNotification.getReference(), new Runnable() {
                        @Override
                        public void run() {
                            mActionRunning.setVisibility(View.GONE);
                            mConfirmText.setText(LanteMexUtils.getConfirmationTextForType(mNotification.getType(), false));
                            mConfirmText.setVisibility(View.VISIBLE);
                         }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mActionRunning.setVisibility(View.GONE);
                            mConfirmText.setText(LanteMexUtils.getConfirmationTextForType(mNotification.getType(), true));
                            mConfirmText.setVisibility(View.VISIBLE);
                            mActionButton.setText(R.string.send_again);
                            mActionButton.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (final KoboFixer.UpgradeNeededException e1) {
                    mActionRunning.setVisibility(View.GONE);
                    mConfirmText.setVisibility(View.VISIBLE);
                    mConfirmText.setText(getActivity().getString(R.string.upgrade_message));
                    // Without a market app there is nothing to open, so the button stays hidden
                    // and only the text is shown.
                    if (UIHelper.INSTANCE.isMarketInstalled()) {
                        mActionButton.setVisibility(View.VISIBLE);
                        mActionButton.setText(R.string.get_latest_kobo);
                        mActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(UIHelper.INSTANCE.getMarketDetailIntent());
                            }
                        });
                    }
                }
            }
        });

        return mLayout;
    }



    /**
     * An empty or null id skips the lookup and yields null, which closes the activity just as a
     * missing message does.
     */
    public void setNotificationId(String notificationId) {
        mNotificationId = notificationId;
        new AsyncResultTask<LanteMexAPI.Message>() {

            @Override
            protected LanteMexAPI.Message createResult() {
                return TextUtils.isEmpty(mNotificationId) ? null : LanteMexService.getInstance().getLocalMessage(mNotificationId);
            }

            @Override
            protected void onPostExecute(LanteMexAPI.Message message) {
                // if deleted or not found go back to Help screen
                if (message == null || message.getUserDelete() == LanteMexAPI.Message.DeletedStatus.DELETED) {
                    // getActivity() is null if the fragment was detached during the load, and the
                    // finish is then skipped.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
                mNotification = new HelpNotification(message);
                // A completed action needs no button, so the success confirmation is shown
                // straight away.
                if (mNotification.getActionStatus() == LanteMexAPI.MessageActionStatus.COMPLETE) {
                    mActionButton.setVisibility(View.GONE);
                    mConfirmText.setText(LanteMexUtils.getConfirmationTextForType(mNotification.getType(), false));
                    mConfirmText.setVisibility(View.VISIBLE);
                } else {
                    String sText = LanteMexUtils.getTextForMessageType(mNotification.getType());
                    // A type with no button text has no action to offer, so the button is hidden.
                    // The progress text is set from the type in both cases.
                    if (sText == null) {
                        mActionButton.setVisibility(View.GONE);
                    } else {
                        mActionButton.setText(sText);
                    }
                    sText = LanteMexUtils.getTransitionTextForMessageType(mNotification.getType());
                    mFixTextView.setText(sText);
                }
                mTitle.setText(mNotification.getTitle());
                mMessage.setText(mNotification.getMessage());
                // An empty body hides its view so no blank space is left.
                if (TextUtils.isEmpty(mMessage.getText())) {
                    mMessage.setVisibility(View.GONE);
                }
                mSourceURL.setText(mNotification.getSourceURL());
                // LinkMovementMethod makes links in the URL text tappable; an empty URL hides the
                // view below.
                mSourceURL.setMovementMethod(LinkMovementMethod.getInstance());
                if (TextUtils.isEmpty(mSourceURL.getText())) {
                    mSourceURL.setVisibility(View.GONE);
                }

                // Only an unread message triggers a mark-read call, so reopening a read message
                // makes no extra service call. Parse and service failures are only logged, and the
                // screen stays as shown.
                if (!mNotification.isRead()) {

                    new StatelessAsyncTask() {

                        @Override
                        protected void doTask() {
                            try {
                                LanteMexService.getInstance().markMessagesRead(Integer.parseInt(mNotification.getId()));
                            } catch (NumberFormatException e) {
                                Log.e(HelpNotificationFragment.class.getSimpleName(), "Unable to mark messages as read", e);
                            } catch (LanteMexService.LanteMexServiceException e) {
                                Log.e(HelpNotificationFragment.class.getSimpleName(), "Unable to mark messages as read", e);
                            }

                        }
                    }.submit();
                }
            }

        }.submit();

    }

    public String getTrackingPageName() {
        return "/Help/Notification";
    }

    @Override
    public String getTitle() {
        return Application.getContext().getResources().getString(R.string.kobo_care);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Null because this is a framework Fragment, which getFragment returns instead.
     */
    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return null;
    }
}

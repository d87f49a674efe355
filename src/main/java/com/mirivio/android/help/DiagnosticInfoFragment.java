/*
 * Shows a help screen that, when the user taps send, uploads diagnostic data through
 * LanteMexService and reports the result in place. onActivityCreated must run after onCreateView,
 * because it looks up views in the inflated layout. It then fills in the support text with the
 * current user's email and wires up the send button. A tap swaps the button for a progress view
 * and creates a profiler. If Google Play services are available but no push registration id is
 * stored, it registers on a background task before sending; otherwise it sends at once.
 */
package com.mirivio.android.help;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.help.lantemex.KoboProfiler;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.GooglePlayServicesHelper;
import com.garridex.readerlibrary.util.Log;

public class DiagnosticInfoFragment extends Fragment implements SlideOutFragmentInterface {
    /**
     * Root view from onCreateView; the other view fields are looked up inside it and stay null
     * until onActivityCreated runs.
     */
    private View layout;
    private TextView diagnosticText;
    private Button mSendButton;
    private View mSendingButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.diagnostic_info_fragment, container, false);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView userEmail = (TextView) layout.findViewById(R.id.diagnostic_email_txt);
        diagnosticText = (TextView)layout.findViewById(R.id.diagnostic_text);
        mSendButton = (Button) layout.findViewById(R.id.send);
        mSendingButton = layout.findViewById(R.id.sending);

        // getUser() is dereferenced directly, so a user object must exist whenever this screen is
        // created.
        userEmail.setText(getResources().getString(R.string.kobo_support, Application.getAppComponent().userProvider().getUser().getEmailAddress()));
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button before the request starts stops a second tap from starting a
                // parallel send; only the error callback shows it again.
                mSendButton.setVisibility(View.GONE);
                mSendingButton.setVisibility(View.VISIBLE);
                Log.d(DiagnosticInfoFragment.class.getSimpleName(), "Page view: " + getTrackingPageName() + "/Send");
                // Created once per tap and captured as final, so whichever branch sends uses the
                // same profiler.
                final KoboProfiler profiler = LanteMexService.createProfiler();
                boolean isGoogleServicesAvailable = GooglePlayServicesHelper.INSTANCE.isGooglePlayServicesAvailable(getActivity(), true);
                // If there is no notification registration id, make a new one
                if (isGoogleServicesAvailable && TextUtils.isEmpty(SettingsProvider.getInstance().getGcmLanteMexRegistrationId())) {
                    // Registration runs off the UI thread, and the send follows in onPostExecute
                    // without checking whether an id was stored.
                    new StatelessAsyncTask() {
                        @Override
                        protected void doTask() {
                            GooglePlayServicesHelper.INSTANCE.register(getActivity());
                        }

                        @Override
                        protected void onPostExecute() {
                            requestPinAndSendAsync(profiler);
                        }
                    }.submit();
                }
                else {
                    requestPinAndSendAsync(profiler);
                }

            }

        });


    }

    /**
     * Passes two callbacks to the service. The first marks success and leaves both buttons hidden,
     * so nothing more can be sent from this view. The second shows the error text and restores the
     * send button for a retry. Both touch views, so they must run on the UI thread.
     */
    private void requestPinAndSendAsync(KoboProfiler profiler) {
        LanteMexService.getInstance().requestPinAndSendASync(profiler, new Runnable() {
            @Override
            public void run() {
                diagnosticText.setText(R.string.message_sent);
                mSendingButton.setVisibility(View.GONE);
                Log.d(DiagnosticInfoFragment.class.getSimpleName(), "Page view: " + getTrackingPageName() + "/Send/Success");
            }
        }, new Runnable() {
            @Override
            public void run() {
                diagnosticText.setText(R.string.message_not_sent_error);
                mSendingButton.setVisibility(View.GONE);
                mSendButton.setVisibility(View.VISIBLE);
                Log.d(DiagnosticInfoFragment.class.getSimpleName(), "Page view: " + getTrackingPageName() + "/Send/Error");
            }
        });
    }

    /**
     * Prefix for the page-view log lines, which append "/Send", "/Send/Success" or "/Send/Error".
     */
    public String getTrackingPageName() {
        return "/Help/Diagnostic";
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Null because this screen is a framework Fragment, which getFragment returns instead.
     */
    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return null;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.send_kobo_debug_info);
    }

}

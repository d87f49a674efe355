/*
 * Wires click listeners and sizing onto the Google and Facebook sign-in buttons through two fluent
 * configurators that share button and listener fields. Callers get a configurator from a static
 * factory, chain setters, then call apply, which reads those fields; setters called after apply
 * change nothing until apply runs again. The activity path checks device flags for each sign-in
 * service, hiding unavailable buttons and shortening labels on phones. The dialog path only
 * attaches listeners to whatever buttons it finds.
 */
package com.mirivio.android.social.buttons;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * Helper class for the SocialLoginButton widgets.
 * Since the buttons are basic styled clickable widgets, it should handle interaction
 * with other widgets or Viewgroups like the window dialog
 */
public abstract class SocialLoginButtonsHelper {
    /**
     * configure buttons in activity layout
     * @return activityconfigurator
     */
    public static ActivityButtonsConfigurator configureActivityButtons() {
        return new ActivityButtonsConfigurator();
    }

    /**
     * configure buttons in dialog
     *
     * @return dialogconfigurator
     */
    public static DialogButtonsConfigurator configureDialogButtons() {
        return new DialogButtonsConfigurator();
    }

    /**
     * Both flags are read once, when this class is first initialised, so later changes in the
     * device factory's answers are not seen.
     */
    private static final boolean HAS_GOOGLE_SIGN_IN = Application.getAppComponent().deviceFactory().hasGoogleSignIn();
    private static final boolean HAS_FACEBOOK_SIGN_IN = Application.getAppComponent().deviceFactory().hasFacebookSignIn();

    public static class DialogButtonsConfigurator extends SocialButtonsConfigurator {
        private View mDialogView;

        private DialogButtonsConfigurator() {
        }

        public DialogButtonsConfigurator dialogView(final View dialogView) {
            this.mDialogView = dialogView;
            return this;
        }

        public DialogButtonsConfigurator googleClickListener(final View.OnClickListener googleClickListener) {
            this.mGoogleListener = googleClickListener;
            return this;
        }

        public DialogButtonsConfigurator facebookClickListener(final View.OnClickListener facebookClickListener) {
            this.mFacebookListener = facebookClickListener;
            return this;
        }

        public void apply() {

            // A LinearLayout is searched for both buttons by id, and a lone button view is used
            // directly. Any other view leaves both buttons null, so apply sets nothing.
            if (mDialogView instanceof LinearLayout) {
                mGoogleButton = (SocialLoginButton) mDialogView.findViewById(R.id.google_plus_sign_in);
                mFacebookButton = (SocialLoginButton) mDialogView.findViewById(R.id.facebook_sign_in);
            } else if (mDialogView instanceof GoogleLoginButton) {
                mGoogleButton = (SocialLoginButton) mDialogView;
            } else if (mDialogView instanceof FacebookLoginButton) {
                mFacebookButton = (SocialLoginButton) mDialogView;
            }

            // Unlike the activity path, listeners are attached whatever the device sign-in flags
            // say.
            if (mGoogleButton != null) mGoogleButton.setOnClickListener(mGoogleListener);
            if (mFacebookButton != null) mFacebookButton.setOnClickListener(mFacebookListener);
        }
    }

    public static class ActivityButtonsConfigurator extends SocialButtonsConfigurator {
        private ActivityButtonsConfigurator() {
        }

        public void apply() {

            // configureButton runs first so that the wide size it sets can be overridden by the
            // square size in configureBothButtons.
            configureButton(mGoogleButton, HAS_GOOGLE_SIGN_IN, mGoogleListener);
            configureButton(mFacebookButton, HAS_FACEBOOK_SIGN_IN, mFacebookListener);
            configureBothButtons();
        }

        public ActivityButtonsConfigurator googleButton(final SocialLoginButton googleSignIn) {
            this.mGoogleButton = googleSignIn;
            return this;
        }

        public ActivityButtonsConfigurator facebookButton(final SocialLoginButton facebookSignIn) {
            this.mFacebookButton = facebookSignIn;
            return this;
        }

        public ActivityButtonsConfigurator googleClickListener(final View.OnClickListener googleClickListener) {
            this.mGoogleListener = googleClickListener;
            return this;
        }

        public ActivityButtonsConfigurator facebookClickListener(final View.OnClickListener facebookClickListener) {
            this.mFacebookListener = facebookClickListener;
            return this;
        }

        private void configureBothButtons() {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Example: on a phone with both services available and both buttons set, each button
            // gets setSize(0) and then setSize(1), ending with the short shared label.
            if (bothButtonsEnabled()) {
                if (Application.getAppComponent().deviceUtil().isPhoneDevice()) {

                    mGoogleButton.setSize(1);
                    mFacebookButton.setSize(1);
                }
            } else {
                // When only one service or one button is present, every non-null button gets
                // wrap-content LinearLayout params, including one that was just hidden.
                if (mGoogleButton != null) mGoogleButton.setLayoutParams(params);
                if (mFacebookButton != null) mFacebookButton.setLayoutParams(params);
            }
        }

        private boolean bothButtonsEnabled() {
            return HAS_FACEBOOK_SIGN_IN && HAS_GOOGLE_SIGN_IN && mGoogleButton != null && mFacebookButton != null;
        }

        /**
         * A null button is skipped. An available one gets its listener and the wide label, and an
         * unavailable one is set to GONE so it takes no layout space.
         */
        private void configureButton(SocialLoginButton socialLoginButton, boolean hasSignIn,
                                     final View.OnClickListener clickListener) {
            if (socialLoginButton != null) {

                if (hasSignIn) {
                    socialLoginButton.setOnClickListener(clickListener);
                    socialLoginButton.setSize(0);
                    return;
                }

                socialLoginButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the state that the builder setters fill and apply reads; the fields are
     * package-private so both configurators can set them.
     */
    public abstract static class SocialButtonsConfigurator {
        SocialLoginButton mGoogleButton;
        SocialLoginButton mFacebookButton;
        View.OnClickListener mGoogleListener;
        View.OnClickListener mFacebookListener;
    }

}

/*
 * Shows an in-app message across the whole screen as a plain Fragment inside the host activity.
 * onAttach may hide the activity's status bar, depending on PIOInAppMessageManager, and reads the
 * "content" and "url" arguments. onCreateView builds a web view with an interstitial close button,
 * and onStart loads the URL or the HTML. Closing is left entirely to the registered listener:
 * finish() only sends the class's simple name as a tag, and onDestroy clears the layout flag that
 * onAttach may have added.
 */
package com.evdenor.manager.iam.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evdenor.manager.PIOInAppMessageManager;
import com.evdenor.manager.PIOLogger;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.net.URL;

/**
 * Full-screen fragment that shows an in-app message in a EvdeNorWebView with a close button over
 * it. finish() only notifies the registered listener; it does not remove this fragment itself.
 */
public final class PIOMessageInterstitialFragment extends Fragment implements View.OnClickListener, EvdeNorWebView.EvdeNorWebViewEventListener
{
    /**
     * Package-visible registration only. While it is null, closing does nothing at all, because
     * finish() does not remove the fragment.
     */
    private OnFragmentInteractionListener mFragmentInteractionListener;
    private Context mContext;
    private EvdeNorWebView mWebView;
    /**
     * Inline HTML from the "content" argument, used only when mUrl is null.
     */
    private String mContent;
    private URL mUrl;

    public PIOMessageInterstitialFragment()
    {
        PIOLogger.v("PIOMIF init");
    }

    @Override
    public void onAttach(Context context)
    {
        PIOLogger.v("PIOMIF onAttach");
        super.onAttach(context);
        final Activity activity = getActivity();
        if (activity != null)
        {
            // The status bar is hidden on the host activity's own window, not on a separate
            // dialog, so the change affects the whole activity while the message shows.
            final boolean hideStatusBar = PIOInAppMessageManager.getInstance(context).isStatusBarHidden();
            if (hideStatusBar)
            {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                activity.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    // On API 28 and up, this lets the activity's content extend into a top display
                    // cutout.
                    activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }
        }
        mContext = context;
        final Bundle extras = getArguments();
        PIOLogger.v("PIOMIF extras: " + extras);
        if (extras != null)
        {
            // Either value may be null; onStart picks which one to load.
            mContent = extras.getString("content");
            mUrl = (URL) extras.getSerializable("url");
        }
        else
        {
            // Without arguments, only the listener is told to close. The view is still built and
            // onStart then finds no URL or content.
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        PIOLogger.v("PIOMIF onCreateView");
        // Same layering as the banner: a full-size web view with the close button added after it,
        // so the button is drawn on top.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mWebView = new EvdeNorWebView(mContext);
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(webViewLayoutParams);
        mWebView.registerEvdeNorWebViewEventListener(this);
        // The close button is always requested for the INTERSTITIAL view type.
        View closeButton = PIOInAppMessageManager.getInstance(getActivity()).getCloseButton(getActivity(), EvdeNorMessageViewType.INTERSTITIAL);
        closeButton.setOnClickListener(this);
        layout.addView(mWebView);
        layout.addView(closeButton);
        return layout;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        PIOLogger.v("PIOMIF oS content: " + mContent);
        // A URL takes priority over inline HTML; with neither, the listener is asked to close the
        // message.
        if (mUrl != null)
        {
            mWebView.loadUrl(mUrl.toString());
        }
        else if (!TextUtils.isEmpty(mContent))
        {
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        PIOLogger.v("PIOMIF oD");
        // Clears FLAG_LAYOUT_NO_LIMITS on the host activity's window.
        final Activity activity = getActivity();
        if (activity != null)
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        finish();
    }

    protected void registerOnFragmentInteractionListener(OnFragmentInteractionListener listener)
    {
        PIOLogger.v("PIOMIF rOFIL");
        mFragmentInteractionListener = listener;
    }

    // EvdeNorWebViewEventListener callbacks
    @Override
    public void onReceivedError(int errorCode, String message, String url)
    {
        PIOLogger.d("PIOMIF onReceivedError " + errorCode + ", " + message + ", " + url);
        // Any load error ends the message through the listener.
        finish();
    }

    @Override
    public void onPageLoadStarted(String url, Bitmap favicon)
    {
        PIOLogger.d("PIOMIF onPageLoadStarted " + url);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url)
    {
        PIOLogger.d("PIOMIF onPageLoadFinished " + url);
    }

    @Override
    public void onPageLoadProgressChanged(int progress)
    {
        PIOLogger.d("PIOMIF onPageLoadProgressChanged " + progress);
    }

    @Override
    public void onItemClick(String message)
    {
        PIOLogger.d("PIOMIF onItemClick " + message);
        // Any item click reported by the web view also ends the message.
        finish();
    }

    @Override
    public void onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
        PIOLogger.d("PIOMIF oAWI " + insets.toString());
    }

    private void finish()
    {
        // Only reports the close; removing the fragment from its activity is left to the listener.
        PIOLogger.v("PIOMIF finish");

        if (mFragmentInteractionListener != null)
        {
            mFragmentInteractionListener.onFragmentClosed(PIOMessageInterstitialFragment.class.getSimpleName());
        }
    }

    /**
     * Separate from the banner's listener interface of the same shape, and visible only within
     * this package.
     */
    interface OnFragmentInteractionListener
    {
        void onFragmentClosed(String tag);
    }
}

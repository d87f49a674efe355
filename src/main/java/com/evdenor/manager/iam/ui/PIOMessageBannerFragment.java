/*
 * Shows one in-app message as a full-width banner dialog pinned to the top or bottom of the
 * screen. onAttach reads the EvdeNorMessageAction from the fragment arguments, and onCreateDialog
 * builds a layout holding an EvdeNorWebView and a close button. onStart then sizes and places the
 * window for the action's view type and loads either the action's URL or its HTML content. The
 * close button, web view errors and item clicks all lead to finish(), which dismisses the dialog
 * and reports a close tag to the registered listener.
 */
package com.evdenor.manager.iam.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.evdenor.manager.PIOCommonUtils;
import com.evdenor.manager.PIOInAppMessageManager;
import com.evdenor.manager.PIOLogger;
import com.evdenor.manager.iam.EvdeNorMessageAction;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.net.URL;

/**
 * Dialog that shows an in-app message as a full-width banner at the top or bottom of the screen.
 * The banner holds a EvdeNorWebView with a close button over it. Touches outside the banner still
 * reach the activity behind it.
 */
public final class PIOMessageBannerFragment extends DialogFragment implements View.OnClickListener, EvdeNorWebView.EvdeNorWebViewEventListener
{
    /**
     * Built in getCustomView and loaded in onStart; this fragment registers itself as its event
     * listener.
     */
    private EvdeNorWebView mWebView;
    /**
     * Taken from the "messageAction" argument in onAttach. Its view type picks the close button,
     * the screen edge and the close tag, and its URL or content fills the web view.
     */
    private EvdeNorMessageAction mMessageAction;
    /**
     * Optional; while it is null, closing only dismisses the dialog.
     */
    private OnFragmentInteractionListener mFragmentInteractionListener;

    private Context mContext;

    public PIOMessageBannerFragment()
    {
        PIOLogger.v("PIOMBF init");
    }

    @Override
    public void onAttach(Context context)
    {
        // The arguments must be set before the fragment is attached; with no Bundle the dialog is
        // closed straight away.
        PIOLogger.v("PIOMBF onAttach");
        super.onAttach(context);
        mContext = context;
        final Bundle extras = getArguments();
        PIOLogger.v("PIOMBF extras: " + extras);
        if (extras != null)
        {
            mMessageAction = (EvdeNorMessageAction) extras.getParcelable("messageAction");
        }
        else
        {
            finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Runs after onAttach, so mContext and mMessageAction are already set when getCustomView
        // uses them.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1); // To remove the title bar at the top of the dialog
        dialog.setContentView(getCustomView());
        // A touch outside the banner does not close it; together with FLAG_NOT_TOUCH_MODAL from
        // setPosition, such touches go to the activity behind instead.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private View getCustomView()
    {
        // Stacks the web view and the close button in one full-size RelativeLayout that becomes
        // the dialog's content.
        PIOLogger.v("PIOMBF getCustomView");
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mWebView = new EvdeNorWebView(mContext);
        mWebView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    // Consume move events to prevent scrolling the web view
                    return true;
                }
                // Taps and all other non-move events still reach the web view, so the message can
                // react to clicks.
                return false;
            }
        });
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(webViewLayoutParams);
        mWebView.registerEvdeNorWebViewEventListener(this);
        // The close button comes from PIOInAppMessageManager and is chosen by the action's view
        // type, so header and footer banners can use different buttons.
        View closeButton = PIOInAppMessageManager.getInstance(getActivity()).getCloseButton(getActivity(), mMessageAction.getViewType());
        closeButton.setOnClickListener(this);
        layout.addView(mWebView);
        // It is added after the web view, so the RelativeLayout draws it on top.
        layout.addView(closeButton);
        return layout;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The dialog already exists at this point, so setPosition can reach its window before the
        // content loads.
        setPosition(mMessageAction.getViewType());
        final String content = mMessageAction.getContent();
        final URL url = mMessageAction.getUrl();
        PIOLogger.v("PIOMBF oS content: " + content);
        // A URL takes priority over inline HTML; if there is neither, the banner is closed at
        // once.
        if (url != null)
        {
            mWebView.loadUrl(url.toString());
        }
        else if (!TextUtils.isEmpty(content))
        {
            // With a null base URL, the HTML loads as about:blank, with no origin for relative
            // links.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        PIOLogger.v("PIOMBF oD");
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        finish();
    }

    public void registerOnFragmentInteractionListener(OnFragmentInteractionListener listener)
    {
        PIOLogger.v("PIOMBF rOFIL");
        mFragmentInteractionListener = listener;
    }

    // EvdeNorWebViewEventListener callbacks
    @Override
    public void onReceivedError(int errorCode, String message, String url)
    {
        // Any load error closes the banner so an empty strip is not left on screen.
        PIOLogger.d("PIOMBF onReceivedError " + errorCode + ", " + message + ", " + url);
        finish();
    }

    @Override
    public void onPageLoadStarted(String url, Bitmap favicon)
    {
        PIOLogger.d("PIOMBF onPageLoadStarted " + url);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url)
    {
        PIOLogger.d("PIOMBF onPageLoadFinished " + url);
    }

    @Override
    public void onPageLoadProgressChanged(int progress)
    {
        PIOLogger.d("PIOMBF onPageLoadProgressChanged " + progress);
    }

    @Override
    public void onItemClick(String message)
    {
        PIOLogger.d("PIOMBF onItemClick " + message);
        // Any item click reported by the web view also closes the banner.
        finish();
    }

    @Override
    public void onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
        PIOLogger.d("PIOMBF onApplyWindowInsets " + insets.toString());
    }


    private void finish()
    {
        // Dismisses first and then notifies. The tag is the class's simple name followed by the
        // view type's string form, so the listener can tell a header banner from a footer one.
        PIOLogger.v("PIOMBF finish");
        dismiss();
        if (mFragmentInteractionListener != null)
        {
            mFragmentInteractionListener.onFragmentClosed(PIOMessageBannerFragment.class.getSimpleName() + mMessageAction.getViewType());
        }
    }

    private void setPosition(EvdeNorMessageViewType viewType)
    {
        // Without a window the banner cannot be placed, so it is closed instead.
        final Window window = getDialog().getWindow();
        if (window == null)
        {
            PIOLogger.v("PIOMBF sP window is null, closing fragment");
            finish();
            return;
        }
        // Full width; the height is the manager's banner height passed through
        // PIOCommonUtils.dpToPx.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, PIOCommonUtils.dpToPx(mContext, PIOInAppMessageManager.getInstance(mContext).getBannerHeight()));
        // FLAG_NOT_TOUCH_MODAL sends touches outside this window to the windows behind it, so the
        // app stays usable while the banner shows.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Removes the default dialog dimming so the screen behind the banner keeps its normal
        // look.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (viewType == EvdeNorMessageViewType.BANNER_HEADER)
        {
            window.setGravity(Gravity.TOP);
            // With the status bar hidden, the banner window also goes full screen so it can sit at
            // the very top edge.
            if (PIOInAppMessageManager.getInstance(mContext).isStatusBarHidden())
            {
                window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    // On API 28 and up, the short-edges mode lets the window extend into a display
                    // cutout at the top.
                    window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // Lets the window lay out past the screen decorations so it can reach the top
                // edge.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            else
            {
                // Looks up the platform's status bar height; an id of 0 means it was not found,
                // and the banner then keeps no offset.
                final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0)
                {
                    final int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    final WindowManager.LayoutParams params = window.getAttributes();
                    params.x = 0;
                    // With Gravity.TOP, y is measured down from the top edge. For example, a 63 px
                    // status bar places the banner's top 63 px down, just below the bar.
                    params.y = statusBarHeight;
                    window.setAttributes(params);
                }
            }
        }
        else if (viewType == EvdeNorMessageViewType.BANNER_FOOTER)
        {
            window.setGravity(Gravity.BOTTOM);
            // The navigation bar offset is applied only on API 30 and up; on older versions the
            // footer sits flush with the bottom edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                final int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0)
                {
                    final int navigationBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                    final WindowManager.LayoutParams params = window.getAttributes();
                    params.x = 0;
                    // With Gravity.BOTTOM, y is measured up from the bottom edge, which lifts the
                    // footer above the navigation bar.
                    params.y = navigationBarHeight;
                    window.setAttributes(params);
                }
            }
        }
    }

    /**
     * Implemented by whoever shows the banner, to learn when and which banner closed.
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentClosed(String tag);
    }
}

/*
 * Hosts a debug screen that loads URLs into a ReflowableContentView placed inside the layout's
 * container. It has a text field for typing addresses and a label showing the installed WebView
 * package version. onCreate sets the layout, wires the URL field, attaches the content view and
 * loads a fixed local page. Pressing Go or Enter in the field loads its text and hides the
 * keyboard. The content view delegate leaves its callbacks empty.
 */
package com.mirivio.android.debug.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.reading.contentview.ContentViewDelegate;
import com.mirivio.android.reading.contentview.ReflowableContentView;
import com.mirivio.android.reading.fixedlayout.GestureObserver;
import com.mirivio.android.screens.KoboActivity;

/**
 * A debug browser for loading pages in a reflowable content view.
 */
public class SimpleBrowserActivity extends KoboActivity
{
   private EditText mUrlTextView;

   private ReflowableContentView contentView;
   private ViewGroup webviewContainer;
   private TextView mVersionInfo;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.simple_browser_activity_layout);
      // Must follow setContentView because it looks up the field; its listener reads contentView
      // only when an action fires, which is after contentView is set below.
      initializeUrlField();
         contentView = new ReflowableContentView(this, new ContentViewDelegateImpl(this), false, null);
      webviewContainer = (ViewGroup) findViewById(R.id.webviewContainer);
      webviewContainer.addView(contentView);
      mVersionInfo = (TextView) findViewById(R.id.version_info);
      // The WebView package can be null, in which case the label text is set to null.
      android.content.pm.PackageInfo webViewPackage = android.webkit.WebView.getCurrentWebViewPackage();
      mVersionInfo.setText(webViewPackage == null ? null : webViewPackage.versionName);

       // The same URL is written into the field so that the field matches the loaded page.
       String startupUrl = "file:///sdcard/content/item/xhtml/p-001.xhtml";
       contentView.loadUrl(startupUrl);
       mUrlTextView.setText(startupUrl);
   }

    @Override
   public String getTrackingPageName()
   {
      return null;
   }

    @Override
    protected boolean trackPageViewOnCreate() {
        return false;
    }


    private void setKeyboardVisibilityForUrl(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(mUrlTextView, InputMethodManager.SHOW_IMPLICIT);
        }
        else {
            imm.hideSoftInputFromWindow(mUrlTextView.getWindowToken(), 0);
        }
    }

    private void initializeUrlField() {
        mUrlTextView = (EditText) findViewById(R.id.edit_link);
        mUrlTextView.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            // IME actions often arrive with a null event, so the null check must come before
            // reading the key code; the Enter branch accepts only key-down, so one press loads
            // only once.
            if (actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
                    .getAction() == KeyEvent.ACTION_DOWN)) {
                contentView.loadUrl(mUrlTextView.getText().toString());
                // After loading, focus is cleared and the keyboard is hidden so the field stops
                // taking input until it is tapped again.
                mUrlTextView.clearFocus();
                setKeyboardVisibilityForUrl(false);
                handled = true;
            }
            // Returning false for other actions leaves them to the default handling.
            return handled;
        });
    }

   /**
    * Delegate given to the content view; every callback is empty or returns a constant.
    */
   private class ContentViewDelegateImpl implements ContentViewDelegate
   {
       private GestureObserver gestureObserver;

       public ContentViewDelegateImpl(Context context)
      {
          gestureObserver = new GestureObserver(context);
      }

      @Override
      public void onDraw(Canvas canvas)
      {

      }

      @Override
      public boolean onTouchEvent(MotionEvent event)
      {
          // Reports every touch event as handled.
          return true;
      }

      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt)
      {

      }

      @Override
      public void onConfigurationChanged(Configuration config)
      {

      }

      @Override
      public boolean onLongClick()
      {
         return false;
      }

      @Override
      public void onLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                        String historyUrl)
      {

      }

      @Override
      public void onSizeChanged(int w, int h, int ow, int oh)
      {

      }

      @Override
      public void onProgressComplete()
      {

      }
   }
}

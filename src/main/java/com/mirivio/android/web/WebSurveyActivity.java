/*
 * Base screen for a survey shown in a web view; subclasses supply the survey url and the
 * completion step. onCreate builds the final url on an async task by appending the user id, device
 * type and library size as query parameters, then loads that url when the task delivers its
 * result. Navigating to a url that starts with the thank-you address counts as completion: the
 * subclass hook runs, the result is set to OK and the screen finishes.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.screens.SlideOutWebActivity;

public abstract class WebSurveyActivity extends SlideOutWebActivity {

    protected abstract String getSurveyUrl();
    protected abstract void onSurveyCompleted();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new AsyncResultTask<String>() {

            @Override
            protected String createResult() {
                return appendUrlParams(Uri.parse(getSurveyUrl())).toString();
            }

            @Override
            protected void onPostExecute(String url) {
                Log.d("Survey Url: ", url );
                webview.loadUrl(url);
            }

        }.submit();

        setTitleText(getResources().getString(R.string.survey_activity_title));
        // Try-again reloads the failed url directly through the web view's loadUrl, replacing the
        // delegate's default go-back behavior.
        webviewErrorDelegate = new WebViewErrorDelegate(webview, this, WebView::loadUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view from loading the thank-you url itself; every other url
        // returns false and loads normally.
        if (url.startsWith("http://thankyou")) {
            onSurveyCompleted();
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    protected Uri appendUrlParams(Uri baseUrl) {
        Uri.Builder builder = baseUrl.buildUpon();
        builder.appendQueryParameter("KoboUserID", Application.getAppComponent().userProvider().getUserIdIfAvailable());
        // Sends tablet when the device factory reports the 600dp smallest-width check as true, and
        // phone otherwise.
        builder.appendQueryParameter("DeviceType", Application.getAppComponent().deviceFactory().isSmallestWidth600dp(this) ? "tablet" : "phone");
        builder.appendQueryParameter("NumItemsInLibrary", mContentProvider.getNumContentInLibrary());
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.survey_webview;
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }
}

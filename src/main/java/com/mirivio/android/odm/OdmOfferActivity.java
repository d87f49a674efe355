/*
 * Shows the saved offer's HTML body and title in this activity's web view. It loads the response
 * on an AsyncResultTask, records an impression, and closes itself if nothing is saved. The
 * mailingId field, set when loading finishes, is reused when links are tapped. A tapped link with
 * the custom scheme opens a store information page for its ContentId query parameter. Any other
 * link is passed to the system, and the web view itself never navigates.
 */
package com.mirivio.android.odm;

import com.mirivio.android.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garridex.readerlibrary.api.odm.OdmResponse;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.R;
import com.mirivio.android.screens.SlideOutWebActivity;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;

public class OdmOfferActivity extends SlideOutWebActivity {

    /**
     * Set in onPostExecute and read by shouldOverrideUrlLoading for click tracking. It stays null
     * before loading ends or when the offer has no metadata.
     */
    private String mailingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only left and right padding is applied, on the web view's parent, with zero vertical
        // padding.
        final int margins = this.getResources().getDimensionPixelSize(R.dimen.odm_message_left_right_margin);
        final ViewGroup parent = (ViewGroup) webview.getParent();
        parent.setPadding(margins, 0, margins, 0);

        //get the response off the main thread and load it into the UI
        new AsyncResultTask<OdmResponse>() {

            @Override
            protected OdmResponse createResult() {
                return OdmManager.INSTANCE.getSavedOdmResponse();
            }

            @Override
            protected void onPostExecute(OdmResponse result) {
                final OdmResponse odm = result;
                // No saved offer, or one that failed to parse: there is nothing to show.
                if (odm == null) {
                    finish();
                    return;
                }

                // The body is null when the offer has no screens, and null is then passed to the
                // web view as the data.
                final String rawHtml = (odm.getScreens() != null) ? odm.getScreens().getMessageBody() : null;

                mailingId = null; //reset before getting new one just in case its not there so we don't track the wrong ID
                if (odm.getMetaData() != null) {
                    mailingId = odm.getMetaData().getMailingId();
                }

                String titleStr = odm.getMessageTitle();
                // Blank titles also fall back, for example "   " trims to an empty string.
                if (titleStr == null || titleStr.trim().length() == 0) {
                    titleStr = getString(R.string.special_offers);
                }

                webview.loadDataWithBaseURL(null, rawHtml, "text/html", "UTF-8", null);

                // The impression is tracked even if mailingId is null.
                Application.getAppComponent().userTracking().trackOdmMessageImpression(mailingId);

                AutofitTextView.setText(findViewById(R.id.odm_offer_action_bar), titleStr);
            }

        }.submit();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        //kobo: links open the store information page for the given ContentId
        final Uri uri = Uri.parse(url);

        if (uri.getScheme().equals("kobo")) {

            // For example a URL ending "?ContentId=123" gives volumeId "123"; without that
            // parameter volumeId is null.
            final String volumeId = Uri.parse(url).getQueryParameter("ContentId");

            Application.getAppComponent().userTracking().trackOdmMessageClick(mailingId);
            // The tracking path is built by string concatenation, so a null mailingId yields
            // "/OdmMessage/null".
            startActivity(Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(this, volumeId, null,
                    ContentType.Volume, "", getString(R.string.homepage_dropdown_store), "/OdmMessage/" + mailingId, Origin.NOT_APPLICABLE, false));

        } else {
            // let the system handle the link
            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            // Any exception here, such as no activity being able to handle the URI, is swallowed
            // so the offer page stays open.
            try {
                startActivity(i);
            } catch (Exception e) {
            }
        }

        // Always true, so the web view never loads a tapped URL itself; every link goes through
        // the branches above.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.odm_offer_activity;
    }

    @Override
    public String getTrackingPageName() {
        return "/Odm";
    }
}

/*
 * Looks up eight ViewStub placeholders for banners in the source tree, stores them on a
 * BannersViewController and releases them in unbind. Four stubs are required and four are
 * optional, so a layout may omit the optional ones while the controller still gets every required
 * stub.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BannersViewController_ViewBinding implements Unbinder {
    private BannersViewController target;

    @UiThread
    public BannersViewController_ViewBinding(BannersViewController target, View source) {
        this.target = target;
        // A missing optional stub leaves its field null, so code that uses mTopBannerStub,
        // mFirstSkinnyBannerStub, mNewThirdBannerStub or mNewAudioCreditBannerStub must check for
        // null first.
        target.mTopBannerStub = Utils.findOptionalViewAsType(source, R.id.top_banner, "field 'mTopBannerStub'", ViewStub.class);
        target.mFirstSkinnyBannerStub = Utils.findOptionalViewAsType(source, R.id.first_skinny_banner, "field 'mFirstSkinnyBannerStub'", ViewStub.class);
        // From here through mFifthBannerStub each id must be present and be a ViewStub, or
        // construction fails with an exception naming the field.
        target.mSecondSkinnyBannerStub = Utils.findRequiredViewAsType(source, R.id.second_skinny_banner, "field 'mSecondSkinnyBannerStub'", ViewStub.class);
        target.mThirdBannerStub = Utils.findRequiredViewAsType(source, R.id.third_banner, "field 'mThirdBannerStub'", ViewStub.class);
        target.mFourthBannerStub = Utils.findRequiredViewAsType(source, R.id.fourth_banner, "field 'mFourthBannerStub'", ViewStub.class);
        target.mFifthBannerStub = Utils.findRequiredViewAsType(source, R.id.fifth_banner, "field 'mFifthBannerStub'", ViewStub.class);
        target.mNewThirdBannerStub = Utils.findOptionalViewAsType(source, R.id.third_banner_subscription_bundle, "field 'mNewThirdBannerStub'", ViewStub.class);
        target.mNewAudioCreditBannerStub = Utils.findOptionalViewAsType(source, R.id.audio_credit_banner, "field 'mNewAudioCreditBannerStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        BannersViewController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second call fails at the check above
        // without nulling anything again.
        this.target = null;

        target.mTopBannerStub = null;
        target.mFirstSkinnyBannerStub = null;
        target.mSecondSkinnyBannerStub = null;
        target.mThirdBannerStub = null;
        target.mFourthBannerStub = null;
        target.mFifthBannerStub = null;
        target.mNewThirdBannerStub = null;
        target.mNewAudioCreditBannerStub = null;
    }
}

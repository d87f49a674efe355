package com.mirivio.android.rakuten;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.rakuten.delegates.IRakutenBubbleDetectionDelegate;
import com.mirivio.android.web.WebStoreFragment;

/**
 * The Rakuten (Japanese store) delegates and screens of this flavour. This flavour has no Rakuten
 * store: the delegates do nothing and the screens are the app's standard ones.
 */
public final class RakutenDelegateProvider {

    private RakutenDelegateProvider() {
    }

    public static IRakutenNavigationDelegate getNavigationDelegate() {
        return new IRakutenNavigationDelegate.EmptyNavigationDelegate();
    }

    public static IRakutenRewardDelegate getRakutenRewardDelegate() {
        return new IRakutenRewardDelegate.EmptyRakutenRewardDelegate();
    }

    /** There is no speech-bubble detection in this flavour. */
    public static IRakutenBubbleDetectionDelegate getBubbleDetectionDelegate() {
        return null;
    }

    public static Class<? extends Activity> getFTEActivityClass() {
        return FTEActivity.class;
    }

    public static Class<? extends Activity> getInformationActivityClass() {
        return ItemDetailsBookActivity.class;
    }

    /** The store tab is the web store. */
    public static Class<? extends Fragment> getRakutenStoreClass() {
        return WebStoreFragment.class;
    }

    /** Store search results show in the web store too. */
    public static Class<? extends Fragment> getRakutenSearchResults() {
        return WebStoreFragment.class;
    }
}

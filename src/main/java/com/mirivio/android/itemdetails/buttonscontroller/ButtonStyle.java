/*
 * Describes how one item-details button slot looks and behaves: whether it is enabled, its View
 * visibility, its text resource id and an optional function that builds its click listener. Each
 * ButtonState constant picks three of these styles. Func1 is used raw, so each creator lambda
 * receives an untyped argument and casts it to ButtonClickListenerFactory. Whoever invokes
 * mClickListenerCreator must pass such a factory or get a ClassCastException.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.view.View;

import androidx.annotation.Nullable;

import com.mirivio.android.R;
import com.mirivio.android.util.Func1;

/**
 * mClickListenerCreator is null exactly for the styles whose mEnabled is false, so a caller that
 * checks the enabled flag first never meets a null creator. DOWNLOADING_STYLE, NO_PREVIEW_STYLE
 * and NO_SAMPLE_STYLE are visible yet disabled and carry text with no creator.
 */
enum ButtonStyle {
    DISABLED_STYLE(false, View.GONE, 0, null),
    READ_STYLE(true, View.VISIBLE, R.string.information_page_read, factory -> ((ButtonClickListenerFactory) factory).createReadClickListener()),
    READ_PREVIEW_STYLE(true, View.VISIBLE, R.string.read_preview, factory -> ((ButtonClickListenerFactory) factory).createReadClickListener()),
    PLAY_STYLE(true, View.VISIBLE, R.string.information_page_play, factory -> ((ButtonClickListenerFactory) factory).createPlayClickListener()),
    PLAY_SAMPLE_STYLE(true, View.VISIBLE, R.string.audiobook_play_sample, factory -> ((ButtonClickListenerFactory) factory).createSamplePlayClickListener()),
    ANONYMOUS_PLAY_STYLE(true, View.VISIBLE, R.string.information_page_play, factory -> ((ButtonClickListenerFactory) factory).createAnonPreviewClickListener()),
    BUY_STYLE(true, View.VISIBLE, R.string.buy_now_x, factory -> ((ButtonClickListenerFactory) factory).createBuyClickListener()),
    /**
     * ADD_PREVIEW_STYLE, ADD_FULL_STYLE, RESTORE_STYLE, SAVE_PREVIEW_STYLE, FREE_STYLE and
     * FREE_STYLE_GT all build the same add-to-library listener and differ only in text.
     */
    ADD_PREVIEW_STYLE(true, View.VISIBLE, R.string.save_preview, factory -> ((ButtonClickListenerFactory) factory).createAddToLibraryClickListener()),
    CONVERT_PREVIEW_STYLE(true, View.VISIBLE, R.string.save_preview, factory -> ((ButtonClickListenerFactory) factory).createConvertToPreviewListener()),
    ADD_FULL_STYLE(true, View.VISIBLE, R.string.save_book, factory -> ((ButtonClickListenerFactory) factory).createAddToLibraryClickListener()),
    RESTORE_STYLE(true, View.VISIBLE, R.string.restore_book, factory -> ((ButtonClickListenerFactory) factory).createAddToLibraryClickListener()),
    TOKEN_SUBSCRIPTION_TRIAL_STYLE(true, View.VISIBLE, R.string.token_subscription_trial, factory -> ((ButtonClickListenerFactory) factory).createGetAudiobookSubsTrialListener()),
    /**
     * Builds the same listener as TOKEN_SUBSCRIPTION_TRIAL_STYLE; only the text resource differs.
     */
    TOKEN_SUBSCRIPTION_TRIAL_QUEBEC_STYLE(true, View.VISIBLE, R.string.token_subscription_trial_warning, factory -> ((ButtonClickListenerFactory) factory).createGetAudiobookSubsTrialListener()),
    /**
     * mText here is a plurals resource rather than a string, so it has to be resolved as a
     * quantity string, and reading it like the other texts would fail.
     */
    TOKEN_SUBSCRIPTION_REDEEM_STYLE(true, View.VISIBLE, R.plurals.audiobook_get_for_credit, factory -> ((ButtonClickListenerFactory) factory).createGetForCreditsListener()),
    TOKEN_SUBSCRIPTION_BUY_TOKENS_STYLE(true, View.VISIBLE, R.string.token_subscription_get_more_credits, factory -> ((ButtonClickListenerFactory) factory).createAudiobookSubsGetCreditsListener()),
    TOKEN_SUBSCRIPTION_SUBSCRIBE_NOW_STYLE(true, View.VISIBLE, R.string.token_subscription_subscribe_now, factory -> ((ButtonClickListenerFactory) factory).createAudiobookSubsRejoinListener()),
    DOWNLOAD_FULL_STYLE(true, View.VISIBLE, R.string.information_page_download, factory -> ((ButtonClickListenerFactory) factory).createDownloadClickListener()),
    DOWNLOAD_PREVIEW_STYLE(true, View.VISIBLE, R.string.information_page_download_preview, factory -> ((ButtonClickListenerFactory) factory).createDownloadClickListener()),
    SAVE_PREVIEW_STYLE(true, View.VISIBLE, R.string.information_page_save_preview, factory -> ((ButtonClickListenerFactory) factory).createAddToLibraryClickListener()),
    DOWNLOAD_MAGAZINE_STYLE(true, View.VISIBLE, R.string.information_page_download, factory -> ((ButtonClickListenerFactory) factory).createDownloadClickListener()),
    READ_ANONYMOUS_STYLE(true, View.VISIBLE, R.string.information_page_read, factory -> ((ButtonClickListenerFactory) factory).createAnonPreviewClickListener()),
    DOWNLOADING_STYLE(false, View.VISIBLE, R.string.notification_downloading, null),
    FREE_STYLE(true, View.VISIBLE, R.string.free_book, factory -> ((ButtonClickListenerFactory) factory).createAddToLibraryClickListener()),
    FREE_STYLE_GT(true, View.VISIBLE, R.string.save_book, factory -> ((ButtonClickListenerFactory) factory).createAddToLibraryClickListener()),
    NO_PREVIEW_STYLE(false, View.VISIBLE, R.string.information_page_no_preview, null),
    NO_SAMPLE_STYLE(false, View.VISIBLE, R.string.audiobook_no_sample, null),
    PRE_ORDER_STYLE(false, View.GONE, 0, null);

    final boolean mEnabled;
    /**
     * One of View's visibility constants, and only VISIBLE or GONE appear here.
     */
    final int mVisibility;
    /**
     * This is 0 in the GONE styles, which is not a valid resource id, so it must not be looked up.
     */
    final int mText;
    @Nullable
    final Func1 mClickListenerCreator;

    ButtonStyle(boolean enabled, int visibility, int text, @Nullable Func1 clickListenerCreator) {
        mEnabled = enabled;
        mVisibility = visibility;
        mText = text;
        mClickListenerCreator = clickListenerCreator;
    }
}

/*
 * Maps a ButtonBarContext to a single ButtonState by walking a fixed, ordered table of predicate
 * entries and returning the state of the first predicate that holds. The table is built once as a
 * static list and never changes, so every call sees the same order, and the only per-call input is
 * the context whose boolean getters the predicates query. A match stops the walk, and each &&
 * stops at its first false term, so a getter runs only for entries up to the first match. When no
 * entry matches, FREE is returned.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.util.Func1;

import java.util.Arrays;
import java.util.List;

import static com.mirivio.android.itemdetails.buttonscontroller.ButtonState.*;

/**
 * Position in the table is what separates overlapping rules. For example, an anonymous audiobook
 * context with an audiobook preview skips ANONYMOUS_READ because it is an audiobook, skips the
 * first NO_SAMPLE_AVAILABLE because a preview exists, and stops at ANONYMOUS_PLAY.
 * ANONYMOUS_FREE_READ then catches every anonymous context left, and DOWNLOAD catches every
 * in-library one left, so entries after DOWNLOAD only see items outside the library. A
 * downloading, openable magazine gets MAGAZINE_PROGRESSIVE_READ only because that entry precedes
 * MAGAZINE_DOWNLOADING.
 */
abstract class ButtonBarStateCalculator {
    // Checked in order; the first matching entry decides the button state
    private static final List BUTTON_STATE_PRIORITY = Arrays.asList(
            // Special Cases
            new PriorityState(PRE_ORDER, context -> context.disablePurchasePreOrder()),
            new PriorityState(ANONYMOUS_READ, context -> context.isAnonymous() && context.isInstantPreviewSupported() && !context.isAudiobook()),
            new PriorityState(NO_SAMPLE_AVAILABLE, context -> context.isAnonymous() && context.isAudiobook() && !context.isAudiobookPreview() && context.isGoogleTaxEnabled()),
            new PriorityState(ANONYMOUS_PLAY, context -> context.isAnonymous() && context.isAudiobook() && context.isAudiobookPreview()),
            new PriorityState(ANONYMOUS_BUY, context -> context.isAnonymous() && context.isPurchasable() && !context.isDemoModeEnabled()),
            new PriorityState(ANONYMOUS_NO_PREVIEW, context -> context.isAnonymous() && ((!context.isPurchasable() && context.isGoogleTaxEnabled()) || context.isDemoModeEnabled()) && !context.isAudiobookPreview()),
            new PriorityState(ANONYMOUS_FREE_READ, context -> context.isAnonymous()),
            new PriorityState(RESTORE, context -> context.isBookArchived() && context.isGoogleTaxEnabled()),
            new PriorityState(REMOVED, context -> context.canBeReAdded()),

            // Regular Cases
            new PriorityState(ITEM_NOT_AVAILABLE_TO_PURCHASE, context -> !context.isPurchasable() && context.isBorrowedAndExpired()),
            new PriorityState(BUY_EXPIRED_BOOK, context -> context.isPurchasable() && context.isBorrowedAndExpired()),

            // Magazine
            new PriorityState(MAGAZINE_PROGRESSIVE_READ, context -> context.isInLibrary() && context.isMagazine() && context.isDownloading() && context.isOpenable()),
            new PriorityState(MAGAZINE_DOWNLOADING, context -> context.isInLibrary() && context.isMagazine() && context.isDownloading()),
            new PriorityState(MAGAZINE_READ, context -> context.isInLibrary() && context.isMagazine() && context.isOpenable()),
            new PriorityState(MAGAZINE_DOWNLOAD, context -> context.isInLibrary() && context.isMagazine()),

            // Subscription
            new PriorityState(READ_SUBSCRIPTION, context -> context.isInLibrary() && context.isOpenable() && context.isCanBeObtainedViaSubscription() && !context.isAudiobook()),
            new PriorityState(PLAY_SUBSCRIPTION, context -> context.isInLibrary() && context.isOpenable() && context.isCanBeObtainedViaSubscription() && context.isAudiobook()),
            new PriorityState(SUBSCRIPTION_DOWNLOADING, context -> context.isInLibrary() && context.isDownloading() && context.isCanBeObtainedViaSubscription()),

            new PriorityState(TOKEN_SUBSCRIPTION_REDEEM, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription() && context.hasEnoughTokensToRedeem()),
            new PriorityState(TOKEN_SUBSCRIPTION_REDEEM_NO_SAMPLE, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription()
                                                                    && context.hasEnoughTokensToRedeem() && context.isAudiobookCreditEnabled()
                                                                    && !context.isPurchasable() && !context.isAudiobookPreview()),
            new PriorityState(TOKEN_SUBSCRIPTION_REDEEM_SAMPLE, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription()
                                                                         && context.hasEnoughTokensToRedeem() && context.isAudiobookCreditEnabled()
                                                                         && !context.isPurchasable()),
            new PriorityState(TOKEN_SUBSCRIPTION_BUY_TOKENS, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription()
                                                                      && !context.hasEnoughTokensToRedeem() && context.isTokenSubscriber() && !context.isGoogleTaxEnabled()),
            new PriorityState(TOKEN_SUBSCRIPTION_TRIAL_QUEBEC, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription()
                                                                        && context.isTokenTrialAvailable() && context.shouldDisplayQuebecWarning() && !context.isGoogleTaxEnabled()),
            new PriorityState(TOKEN_SUBSCRIPTION_TRIAL, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription()
                                                                 && context.isTokenTrialAvailable() && !context.isGoogleTaxEnabled()),
            new PriorityState(TOKEN_SUBSCRIPTION_SUBSCRIBE_NOW, context -> context.isAudioSubsFeatureEnabled() && !context.isInLibrary() && context.isPartOfTokenSubscription()
                                                                        && !context.hasEnoughTokensToRedeem() && !context.isTokenSubscriber() && !context.isGoogleTaxEnabled()),

            // Books
            new PriorityState(DOWNLOADING_BUY, context -> context.isInLibrary() && context.isDownloading() && context.isPurchasable() && !context.isWishlistEnabled()),
            new PriorityState(READ_BUY, context -> context.isInLibrary() && context.isOpenable() && context.isPurchasable() && !context.isWishlistEnabled()),
            new PriorityState(DOWNLOAD_PREVIEW, context -> context.isInLibrary() && context.isPurchasable() && context.isInstantPreviewSupported() && !context.isWishlistEnabled()),
            new PriorityState(NOT_DOWNLOADABLE_PREVIEW, context -> context.isInLibrary() && context.isPurchasable()),
            new PriorityState(DOWNLOADING, context -> context.isInLibrary() && context.isDownloading()),
            new PriorityState(PLAY, context -> context.isInLibrary() && context.isOpenable() && context.isAudiobook()),
            new PriorityState(READ_PREVIEW, context -> context.isInLibrary() && !context.isPurchasable() && context.isInstantPreviewSupported() && context.isOpenable() && context.isGoogleTaxEnabled() && context.isPreview()),
            new PriorityState(DOWNLOAD_PREVIEW_GT, context -> context.isInLibrary() && context.isPurchasableGT() && context.isInstantPreviewSupported() && context.isWishlistEnabled() && context.isGoogleTaxEnabled()),
            new PriorityState(READ, context -> context.isInLibrary() && context.isOpenable()),
            new PriorityState(SUBSCRIPTION_DOWNLOAD, context -> context.isInLibrary() && context.isCanBeObtainedViaSubscription()),
            new PriorityState(PLAY_SAMPLE, context -> !context.isPurchasable() && context.isAudiobook() && context.isInLibrary() && context.isPreview()),
            new PriorityState(DOWNLOAD, context -> context.isInLibrary()),

            new PriorityState(ADD_BUY, context -> context.isInstantPreviewSupported() && context.isPurchasable() && !context.isWishlistEnabled()),
            new PriorityState(SUBSCRIPTION_ADD, context -> context.isCanBeObtainedViaSubscription()),
            new PriorityState(FREE_GT, context -> context.isFree() && context.isGoogleTaxEnabled()),
            new PriorityState(SAVE_PREVIEW, context -> !context.isPurchasable() && context.isInstantPreviewSupported() && context.isGoogleTaxEnabled()),
            new PriorityState(BUY, context -> context.isPurchasable()),
            new PriorityState(NO_SAMPLE_AVAILABLE, context -> !context.isInLibrary() && context.isAudiobook() && !context.isAudiobookPreview()),
            new PriorityState(PLAY_SAMPLE, context -> !context.isPurchasable() && context.isAudiobook()),
            new PriorityState(NO_PREVIEW_AVAILABLE, context -> !context.isPurchasable() && context.isGoogleTaxEnabled()),
            new PriorityState(FREE, context -> context.isFree())
    );

    /**
     * Package-level entry point that adds nothing to calculateState, so the result for any context
     * is exactly the first matching table entry, or FREE.
     */
    static ButtonState getButtonState(ButtonBarContext context) {
        return calculateState(context);
    }

    /**
     * Linear scan whose cost grows with the position of the first match, up to every entry when
     * nothing matches.
     */
    private static ButtonState calculateState(ButtonBarContext context) {
        // Default for a context that no predicate accepts; the last entry also yields FREE when
        // isFree() holds, so both paths end on the same state.
        ButtonState result = FREE;
        for (Object object : BUTTON_STATE_PRIORITY) {
            // The list and the Func1 field are raw types, so each element comes back as Object and
            // needs this cast; every element is a PriorityState built in the static initializer.
            PriorityState priorityState = (PriorityState) object;
            // The raw call returns Object, which is cast to Boolean and unboxed; a predicate
            // returning null would make this unboxing throw NullPointerException, but the shown
            // predicates are all boolean expressions and box to a non-null value.
            if ((Boolean) priorityState.mCheckState.call(context)) {
                result = priorityState.mButtonState;
                // Stopping here keeps the earliest match in charge: an openable in-library book
                // matches READ, and without the break the loop would go on and overwrite it with
                // DOWNLOAD.
                break;
            }
        }
        return result;
    }

    /**
     * Immutable pair of a button state and the predicate that selects it; both fields are final
     * and set once in the constructor.
     */
    private static final class PriorityState {
        final ButtonState mButtonState;
        /**
         * Stored raw although the constructor takes Func1<ButtonBarContext, Boolean>; that typed
         * parameter is what lets the table's lambdas call context getters.
         */
        final Func1 mCheckState;

        PriorityState(ButtonState state, Func1<ButtonBarContext, Boolean> checkState) {
            mButtonState = state;
            mCheckState = checkState;
        }
    }
}

/*
 * Maps each item-details button situation to the three ButtonStyle values that drive its buttons:
 * a left slot, a right slot and an audio-credit slot. A state holds no behaviour of its own, since
 * text, visibility, the enabled flag and click-listener creation all come from the style chosen
 * for each slot. The right slot is only ever DISABLED_STYLE or BUY_STYLE. The audio-credit slot is
 * DISABLED_STYLE except in the three TOKEN_SUBSCRIPTION_REDEEM states.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

/**
 * Several constants carry identical triples, for example READ, READ_SUBSCRIPTION, MAGAZINE_READ
 * and MAGAZINE_PROGRESSIVE_READ, or BUY, ANONYMOUS_BUY and NOT_DOWNLOADABLE_PREVIEW. They differ
 * only by identity, so editing one constant's styles leaves the others unchanged.
 */
enum ButtonState {
    /**
     * Every slot is DISABLED_STYLE, which is GONE and disabled, has text 0 and has no listener
     * creator, so each slot carries a GONE style.
     */
    ITEM_NOT_AVAILABLE_TO_PURCHASE(ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    READ(ButtonStyle.READ_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    READ_BUY(ButtonStyle.READ_PREVIEW_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    READ_SUBSCRIPTION(ButtonStyle.READ_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    PLAY(ButtonStyle.PLAY_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    PLAY_SAMPLE(ButtonStyle.PLAY_SAMPLE_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    PLAY_SUBSCRIPTION(ButtonStyle.PLAY_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    ANONYMOUS_PLAY(ButtonStyle.ANONYMOUS_PLAY_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    BUY_EXPIRED_BOOK(ButtonStyle.CONVERT_PREVIEW_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    BUY(ButtonStyle.DISABLED_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    ADD_BUY(ButtonStyle.ADD_PREVIEW_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    SUBSCRIPTION_ADD(ButtonStyle.ADD_FULL_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    TOKEN_SUBSCRIPTION_TRIAL(ButtonStyle.TOKEN_SUBSCRIPTION_TRIAL_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    TOKEN_SUBSCRIPTION_TRIAL_QUEBEC(ButtonStyle.TOKEN_SUBSCRIPTION_TRIAL_QUEBEC_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    /**
     * The audio-credit slot gets PLAY_SAMPLE_STYLE next to the redeem style, and
     * TOKEN_SUBSCRIPTION_REDEEM_SAMPLE has the same triple. The NO_SAMPLE variant puts the visible
     * but disabled NO_SAMPLE_STYLE there instead.
     */
    TOKEN_SUBSCRIPTION_REDEEM(ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.PLAY_SAMPLE_STYLE),
    TOKEN_SUBSCRIPTION_REDEEM_NO_SAMPLE(ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.NO_SAMPLE_STYLE),
    TOKEN_SUBSCRIPTION_REDEEM_SAMPLE(ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.PLAY_SAMPLE_STYLE),
    TOKEN_SUBSCRIPTION_BUY_TOKENS(ButtonStyle.TOKEN_SUBSCRIPTION_BUY_TOKENS_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    TOKEN_SUBSCRIPTION_SUBSCRIBE_NOW(ButtonStyle.TOKEN_SUBSCRIPTION_SUBSCRIBE_NOW_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    DOWNLOAD(ButtonStyle.DOWNLOAD_FULL_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    DOWNLOAD_PREVIEW_GT(ButtonStyle.DOWNLOAD_PREVIEW_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    DOWNLOAD_PREVIEW(ButtonStyle.DOWNLOAD_PREVIEW_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    SAVE_PREVIEW(ButtonStyle.SAVE_PREVIEW_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    NOT_DOWNLOADABLE_PREVIEW(ButtonStyle.DISABLED_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    SUBSCRIPTION_DOWNLOAD(ButtonStyle.DOWNLOAD_FULL_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    DOWNLOADING(ButtonStyle.DOWNLOADING_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    DOWNLOADING_BUY(ButtonStyle.DOWNLOADING_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    SUBSCRIPTION_DOWNLOADING(ButtonStyle.DOWNLOADING_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    FREE(ButtonStyle.FREE_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    FREE_GT(ButtonStyle.FREE_STYLE_GT, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    REMOVED(ButtonStyle.ADD_FULL_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    RESTORE(ButtonStyle.RESTORE_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    ANONYMOUS_BUY(ButtonStyle.DISABLED_STYLE, ButtonStyle.BUY_STYLE, ButtonStyle.DISABLED_STYLE),
    ANONYMOUS_NO_PREVIEW(ButtonStyle.NO_PREVIEW_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    ANONYMOUS_READ(ButtonStyle.READ_ANONYMOUS_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    ANONYMOUS_FREE_READ(ButtonStyle.READ_ANONYMOUS_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    MAGAZINE_DOWNLOAD(ButtonStyle.DOWNLOAD_MAGAZINE_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    MAGAZINE_DOWNLOADING(ButtonStyle.DOWNLOADING_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    MAGAZINE_READ(ButtonStyle.READ_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    MAGAZINE_PROGRESSIVE_READ(ButtonStyle.READ_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    READ_PREVIEW(ButtonStyle.READ_PREVIEW_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    NO_PREVIEW_AVAILABLE(ButtonStyle.NO_PREVIEW_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    NO_SAMPLE_AVAILABLE(ButtonStyle.NO_SAMPLE_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE),
    /**
     * PRE_ORDER_STYLE has the same field values as DISABLED_STYLE (GONE, disabled, text 0, no
     * creator), so this left slot is configured like an empty one even though it names its own
     * style.
     */
    PRE_ORDER(ButtonStyle.PRE_ORDER_STYLE, ButtonStyle.DISABLED_STYLE, ButtonStyle.DISABLED_STYLE);

    /**
     * All three are set once in the constructor and never reassigned, and only the audio-credit
     * field drops the m prefix.
     */
    final ButtonStyle mLeftStyle;
    final ButtonStyle mRightStyle;
    final ButtonStyle audioCreditStyle;

    /**
     * Arguments go left, right, audio credit. All three share the ButtonStyle type, so swapping
     * two in a constant compiles and moves a style to another slot.
     */
    ButtonState(ButtonStyle leftStyle, ButtonStyle rightStyle, ButtonStyle audioCreditStyle) {
        mLeftStyle = leftStyle;
        mRightStyle = rightStyle;
        this.audioCreditStyle = audioCreditStyle;
    }
}

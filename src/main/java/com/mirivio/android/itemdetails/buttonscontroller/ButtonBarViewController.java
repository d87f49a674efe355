/*
 * Renders a computed ButtonState into the item-details button bar of an ItemDetailsInfoTabBinding.
 * updateLayout decides which ButtonStyle goes to the left, right and audio-credit buttons, then
 * sets container visibility and width. applyState pushes one style onto one button, taking price
 * or token text from the context and building the click listener through the
 * ButtonClickListenerFactory. The Activity is passed to each listener when its button is clicked.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.databinding.ItemDetailsInfoTabBinding;
import com.mirivio.android.util.Func1;

class ButtonBarViewController {
    private final ButtonClickListenerFactory mButtonClickListenerFactory;
    private final Activity mActivity;
    ItemDetailsInfoTabBinding binding;

    ButtonBarViewController(ButtonClickListenerFactory buttonClickListenerFactory, Activity activity, ItemDetailsInfoTabBinding binding) {
        mButtonClickListenerFactory = buttonClickListenerFactory;
        mActivity = activity;
        this.binding = binding;
    }

    void updateLayout(ContentHolderInterface contentHolderInterface, ButtonBarContext context, ButtonState buttonState) {
        if (buttonState.mLeftStyle != ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE) {
            applyState(contentHolderInterface, context, binding.leftButton, buttonState.mLeftStyle);
            applyState(contentHolderInterface, context, binding.rightButton, buttonState.mRightStyle);
        } else {
            // For the token redeem state the left style moves to the audio-credit button and the
            // left button takes audioCreditStyle instead, so three buttons are styled rather than
            // two.
            applyState(contentHolderInterface, context, binding.leftButton, buttonState.audioCreditStyle);
            applyState(contentHolderInterface, context, binding.audioCreditButton, buttonState.mLeftStyle);
            applyState(contentHolderInterface, context, binding.rightButton, buttonState.mRightStyle);
        }
        if (buttonState.mLeftStyle != ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE) {
            binding.itemDetailsAudioCreditButtonContainer.setVisibility(View.GONE);
        } else {
            binding.itemDetailsAudioCreditButtonContainer.setVisibility(View.VISIBLE);
        }
        // With both sides disabled there is nothing to press, so the bar is hidden and the
        // not-available view is shown in its place.
        if ((buttonState.mRightStyle == ButtonStyle.DISABLED_STYLE) &&
                (buttonState.mLeftStyle == ButtonStyle.DISABLED_STYLE)) {
            binding.itemDetailsButtonContainer.setVisibility(View.GONE);
            binding.itemDetailsItemNotAvailable.setVisibility(View.VISIBLE);
        } else {
            // A pre-order style on either side hides both the container and its frame; this is
            // only reached when the buttons are not both disabled.
            if ((buttonState.mRightStyle == ButtonStyle.PRE_ORDER_STYLE) ||
                    (buttonState.mLeftStyle == ButtonStyle.PRE_ORDER_STYLE)) {
                binding.itemDetailsButtonContainer.setVisibility(View.GONE);
                binding.itemDetailsButtonFrame.setVisibility(View.GONE);
            } else {
                // Both-disabled was handled above, so the else branch means exactly one side is
                // disabled and gets the single-button width.
                if ((buttonState.mRightStyle != ButtonStyle.DISABLED_STYLE) &&
                        (buttonState.mLeftStyle != ButtonStyle.DISABLED_STYLE)) {
                    binding.itemDetailsButtonContainer.setMaxWidthID(R.dimen.buttonbar_width);
                } else {
                    binding.itemDetailsButtonContainer.setMaxWidthID(R.dimen.buttonbar_single_button_width);
                }
            }
        }
    }

    private void applyState(ContentHolderInterface contentHolder,
                            ButtonBarContext context,
                            Button button,
                            ButtonStyle style) {
        button.setEnabled(style.mEnabled);
        button.setVisibility(style.mVisibility);

        // clear compound drawables left over from a previously applied style
        if (style.mText > 0) {
            // Drawables and text are reset only for styles with a positive text resource; a style
            // with mText of zero or less keeps the button's previous text and icon.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The badge icon goes on the left only for BUY_STYLE with a non-empty price and both
            // further context checks passing.
            if (!TextUtils.isEmpty(context.getPrice()) &&
                    style == ButtonStyle.BUY_STYLE &&
                    context.allowKoboLovePrice()
                    && !context.isChildUser()
                    ) {
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_icon_medium, 0, 0, 0);
            }
            if (style == ButtonStyle.BUY_STYLE) {
                button.setText(context.getPrice());
            } else if (style == ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE) {
                button.setText(context.getTokenAmount());
            } else {
                button.setText(style.mText);
            }
        }

        final Func1 clickListenerCreator = style.mClickListenerCreator;
        // A new listener is built on each apply; a style without a creator clears the old listener
        // so a click cannot run the previous style's action.
        if (clickListenerCreator != null) {
            final ItemDetailsButtonClickListener listener =
                    (ItemDetailsButtonClickListener) clickListenerCreator.call(mButtonClickListenerFactory);
            button.setOnClickListener(view -> listener.call(button, contentHolder, mActivity));
        } else {
            button.setOnClickListener(null);
        }
    }
}

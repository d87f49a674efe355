/*
 * Walks the user through a short series of title and detail messages chosen by the BlueFteType
 * passed in the "fte_type_id" extra. mIndex points at the message shown. Each button press either
 * fades the panel out, advances mIndex and fades back in, or, on the last message, animates the
 * activity out. Leaving by the button, the back key or the home button stores true in the type's
 * boolean preference.
 */
package com.mirivio.android.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.ObjectAlphaAnimator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BlueFTEActivity extends AbstractContentFadeInActivity {
    @BindView(R.id.my_books_animation_title)
    TextView mTitle;

    @BindView(R.id.bluefte_details)
    TextView mDetails;

    @BindView(R.id.bluefte_button)
    Button mButton;

    @BindView(R.id.bluefte_linear_layout)
    LinearLayout mLinearLayout;

    private BlueFteType mFteType;

    /**
     * Position in the type's message list; it starts at 0 and grows by one per press.
     */
    private int mIndex;

    @OnClick(R.id.bluefte_button)
    protected void onButtonClick() {

        // On the last message, the preference is written right after the exit animation starts.
        if (isLastText()) {
            animateActivityOutAndFinish();
            mFteType.getPersistencePref().put(true);
        } else {
            // The index moves before the fade-out begins, while the text itself changes only when
            // the fade-out ends.
            mIndex++;
            animateSwitchText();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extra is expected to hold a BlueFteType; the methods below use mFteType without a
        // null check.
        mFteType = (BlueFteType) getIntent().getSerializableExtra("fte_type_id");
        mIndex = 0;
        setMessage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluefte;
    }

    @Override
    protected int getAnimateInDuration() {
        return 1000;
    }

    private boolean isLastText() {
        // For NEW_HOME_FRAGMENT, which has two messages, index 0 gives false and index 1 gives
        // true; ALL_FRAGMENT has one message, so index 0 is already last.
        return mIndex == mFteType.getStringIds().size() - 1;
    }

    private void setMessage() {
        // getStringIds builds fresh FteMessage objects, resolving their strings, on each call.
        final FteMessage fteMessage = mFteType.getStringIds().get(mIndex);

        mTitle.setText(fteMessage.getTitle());
        mDetails.setText(fteMessage.getDetails());
        // The last message gets the "got it" label and earlier ones get "next", matching what
        // onButtonClick does for each.
        mButton.setText(isLastText() ? R.string.got_it_button_text : R.string.next);
    }

    /**
     * Sets the animation speed, alpha changes and a potential callback.
     * 
     * @param endAction action to perform once the animation has finished
     * @return the animator complete with optional new callback attached
     */
    private ObjectAlphaAnimator setupAnimator(final Runnable endAction) {
        final ObjectAlphaAnimator objectAnimator = new ObjectAlphaAnimator(mLinearLayout);
        // Each call creates a new animator on the message panel with no repeats and a duration of
        // 800; the end action is attached only when one is given.
        objectAnimator.setRepeatCount(0);
        objectAnimator.setDuration(800);

        if (endAction != null) {
            objectAnimator.setEndAction(endAction);
        }

        return objectAnimator;
    }

    private void fadeOut(final Runnable endAction) {
        final ObjectAlphaAnimator objectAnimator = setupAnimator(endAction);
        objectAnimator.fadeView(true);
    }

    private void fadeIn(final Runnable endAction) {
        final ObjectAlphaAnimator objectAnimator = setupAnimator(endAction);
        objectAnimator.fadeView(false);
    }

    private void animateSwitchText() {
        //don't change the text of mTitle or mDetails until the fade out has finished.
        fadeOut(() -> {
            setMessage(); //this will update the text (because we're invisible at this point)
            fadeIn(null); //then fade it back in.
        });
    }

    @Override
    public boolean doHomeButtonAction() {
        mFteType.getPersistencePref().put(true);
        return super.doHomeButtonAction();
    }

    @Override
    public void onBackPressed() {
        mFteType.getPersistencePref().put(true);
        super.onBackPressed();
    }

    public enum BlueFteType {
        /**
         * One message with both a title and details.
         */
        ALL_FRAGMENT(SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ALL_ITEMS_FTE) {
            @Override
            List<FteMessage> getStringIds() {
                return Collections.singletonList(
                        new FteMessage(R.string.all_items_fte_title, R.string.all_items_fte_details));
            }
        },
        /**
         * Two messages; the second has details but no title.
         */
        NEW_HOME_FRAGMENT(SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_NEW_HOME_FTE) {
            @Override
            List<FteMessage> getStringIds() {
                return Arrays.asList(new FteMessage(R.string.new_home_story_time_title, R.string.new_home_story_time_message),
                                     new FteMessage(R.string.new_home_fte_details_4));
            }
        };

        private final SettingsProvider.BooleanPrefs persistencePref;

        BlueFteType(final SettingsProvider.BooleanPrefs persistencePref) {
            this.persistencePref = persistencePref;
        }

        /**
         * The messages of this FTE, shown one after another.
         */
        abstract List<FteMessage> getStringIds();

        public SettingsProvider.BooleanPrefs getPersistencePref() {
            return persistencePref;
        }
    }

    static class FteMessage {
        private final String mTitle;
        private final String mDetails;

        /**
         * A title id of 0 fails the > 0 check below, so the title is null.
         */
        FteMessage(final int detailsId) {
            this(0, detailsId);
        }

        /**
         * Ids of 0 or less are not resolved and give null; strings are read from the application's
         * resources when the message is built.
         */
        FteMessage(final int titleId, final int detailsId) {
            final Resources resources = Application.getContext().getResources();
            mTitle = titleId > 0 ? resources.getString(titleId) : null;
            mDetails = detailsId > 0 ? resources.getString(detailsId) : null;
        }

        String getTitle() {
            return mTitle;
        }

        String getDetails() {
            return mDetails;
        }
    }
}

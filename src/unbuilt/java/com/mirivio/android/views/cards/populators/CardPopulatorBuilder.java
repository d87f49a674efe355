package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builder that constructs a {@link CardPopulator} by composing one or more {@link CardPopulatorDelegate}s.
 * <p>Usage:</p>
 * <pre>
 *     CardPopulator libraryItemPopulator =
 *          new CardPopulatorBuilder<>(activity, content, targetView)
 *          .with(new TitlePopulator())
 *          .with(new SubtitlePopulator())
 *          .build()
 * </pre>
 */
class CardPopulatorBuilder<T extends ContentHolderInterface> {
    /**
     * build() passes this list itself, not a copy, so every populator built from one builder
     * shares it. Delegates stay in the order with() added them.
     */
    private final Collection<CardPopulatorDelegate> mDelegates = new ArrayList<CardPopulatorDelegate>();
    private final Activity mActivity;
    private final T mContent;
    private final CardViewHolder mTargetView;

    CardPopulatorBuilder(Activity activity, T content, CardViewHolder targetView) {
        mActivity = activity;
        mContent = content;
        mTargetView = targetView;
    }

    /**
     * Appends in call order. Nulls and duplicates are accepted unchecked, and the builder is
     * returned so calls can be chained.
     */
    CardPopulatorBuilder<T> with(CardPopulatorDelegate delegate) {
        mDelegates.add(delegate);
        return this;
    }

    CardPopulator build() {
        return new CardPopulator(mActivity, mContent, mTargetView, mDelegates);
    }
}

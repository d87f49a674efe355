/*
 * Hands out ready-made CardPopulator instances, one method per screen or tab, through the shared
 * INSTANCE, and the private constructor leaves that instance as the only way in. Each method
 * passes its activity, content holder and card view holder into a CardPopulatorBuilder and chains
 * a fixed list of delegates. The builder collects them in call order and passes them to the
 * CardPopulator it builds. The factory keeps no state of its own, so every call returns a new
 * populator with new delegate objects.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.util.Pair;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.BaseCardViewPopup;
import com.mirivio.android.views.cards.AuthorNameIconColorizer;
import com.mirivio.android.views.cards.CardViewHolder;

/**
 * Factory for the {@link com.mirivio.android.views.cards.populators.CardPopulator}s used to
 * populate {@link com.mirivio.android.views.cards.CardView} with the content.
 */
public final class CardPopulatorFactory {
    public static final CardPopulatorFactory INSTANCE = new CardPopulatorFactory();

    /**
     * Books tab card: twelve delegates covering image, text, progress, status, purchase, preview
     * label and the overflow menu. ProgressPopulator(true) lets the progress line carry a
     * subscription or borrowed label.
     */
    public CardPopulator forBooksTab(
            Activity activity,
            ContentHolderInterface contentHolder,
            CardViewHolder cardViewHolder
    ) {
        // Stays null unless the activity is a MainNavActivity. The null then reaches
        // OverflowButtonPopulator, which hands it to the popup and to every analytics call it
        // makes.
        String trackingPageName = null;

        if (activity instanceof MainNavActivity) {
            trackingPageName = ((KoboActivity) activity).getTrackingPageName();
        }

        return new CardPopulatorBuilder<>(activity, contentHolder, cardViewHolder)
                .with(new ItemViewPopulator(ImageType.TabOrTOC, true))
                .with(new TitlePopulator())
                .with(new SubtitlePopulator())
                .with(new AuthorPopulator(true))
                .with(new ItemCountPopulator())
                .with(new OverDrivePopulator(false))
                .with(new ProgressPopulator(true))
                .with(new MarkAsFinishedPopulator())
                .with(new ReadingStatusPopulator())
                .with(new PurchaseInfoPopulator())
                .with(new PreviewTextPopulator())
                .with(new OverflowButtonPopulator(BaseCardViewPopup.Origin.All, trackingPageName))
                .build();
    }

    /**
     * Builds the same delegates as forBooksTab, in the same order and with the same arguments. The
     * two lists are separate, so a change to one does not carry over to the other.
     */
    public CardPopulator forLiveSearch(
            Activity activity,
            ContentHolderInterface contentHolder,
            CardViewHolder cardViewHolder
    ) {
        String trackingPageName = null;

        if (activity instanceof MainNavActivity) {
            trackingPageName = ((KoboActivity) activity).getTrackingPageName();
        }

        return new CardPopulatorBuilder<>(activity, contentHolder, cardViewHolder)
                .with(new ItemViewPopulator(ImageType.TabOrTOC, true))
                .with(new TitlePopulator())
                .with(new SubtitlePopulator())
                .with(new AuthorPopulator(true))
                .with(new ItemCountPopulator())
                .with(new OverDrivePopulator(false))
                .with(new ProgressPopulator(true))
                .with(new MarkAsFinishedPopulator())
                .with(new ReadingStatusPopulator())
                .with(new PurchaseInfoPopulator())
                .with(new PreviewTextPopulator())
                .with(new OverflowButtonPopulator(BaseCardViewPopup.Origin.All, trackingPageName))
                .build();
    }

    /**
     * Same chain as forBooksTab except that PreviewTextPopulator is left out, so nothing in this
     * populator sets or hides the preview label.
     */
    public CardPopulator forSearchScreen(
            Activity activity,
            ContentHolderInterface contentHolder,
            CardViewHolder cardViewHolder
    ) {
        String trackingPageName = null;

        if (activity instanceof MainNavActivity) {
            trackingPageName = ((KoboActivity) activity).getTrackingPageName();
        }

        return new CardPopulatorBuilder<>(activity, contentHolder, cardViewHolder)
                .with(new ItemViewPopulator(ImageType.TabOrTOC, true))
                .with(new TitlePopulator())
                .with(new SubtitlePopulator())
                .with(new AuthorPopulator(true))
                .with(new ItemCountPopulator())
                .with(new OverDrivePopulator(false))
                .with(new ProgressPopulator(true))
                .with(new MarkAsFinishedPopulator())
                .with(new ReadingStatusPopulator())
                .with(new PurchaseInfoPopulator())
                .with(new OverflowButtonPopulator(BaseCardViewPopup.Origin.All, trackingPageName))
                .build();
    }

    /**
     * Author cards get no image, progress or overflow delegates. AuthorPopulator(false) differs
     * from the true used elsewhere, and sortType is used only to create the icon colorizer from
     * the holder's content.
     */
    public CardPopulator forAuthorsTab(
            Activity activity,
            ContentHolderInterface content,
            CardViewHolder cardViewHolder,
            SortType sortType
    ) {
        return new CardPopulatorBuilder<>(activity, content, cardViewHolder)
                .with(new AuthorPopulator(false))
                .with(new ItemCountPopulator())
                .with(new AuthorIconPopulator(AuthorNameIconColorizer.create(content.getContent(), sortType)))
                .build();
    }

    /**
     * Series cards take their name from SeriesNamePopulator instead of TitlePopulator and their
     * background from the series cover delegate.
     */
    public CardPopulator forSeriesTab(
            Activity activity,
            ContentHolderInterface content,
            CardViewHolder cardViewHolder
    ) {
        return new CardPopulatorBuilder<>(activity, content, cardViewHolder)
                .with(new SeriesNamePopulator())
                .with(new ItemCountPopulator())
                .with(new AuthorPopulator(true))
                .with(new SeriesBackgroundCoverPopulator())
                .with(new PreviewTextPopulator())
                .build();
    }

    /**
     * Like forSeriesTab, but adds a Cover-type item image and publication info and drops the
     * preview label.
     */
    public CardPopulator forMagazinesTab(
            Activity activity,
            ContentHolderInterface content,
            CardViewHolder cardViewHolder
    ) {
        return new CardPopulatorBuilder<>(activity, content, cardViewHolder)
                .with(new SeriesNamePopulator())
                .with(new ItemCountPopulator())
                .with(new AuthorPopulator(true))
                .with(new ItemViewPopulator(ImageType.Cover, true))
                .with(new PublicationPopulator())
                .with(new SeriesBackgroundCoverPopulator())
                .build();
    }

    /**
     * remainingTime must be non-null, since its first and second values are read here for
     * RemainingReadingTimePopulator. The overflow delegate gets the CurrentReads origin, and that
     * origin's string as tracking name instead of the activity's page name.
     * ProgressPopulator(false) keeps extra labels off the progress line.
     */
    public CardPopulator forCurrentReads(
            Activity activity,
            ContentHolderInterface content,
            CardViewHolder cardViewHolder,
            Pair<Integer, Integer> remainingTime
    ) {
        return new CardPopulatorBuilder<>(activity, content, cardViewHolder)
                .with(new BackgroundCoverPopulator())
                .with(new ItemViewPopulator(ImageType.Cover, true))
                .with(new TitlePopulator())
                .with(new AuthorPopulator(true))
                .with(new OverDrivePopulator(true))
                .with(new ProgressPopulator(false))
                .with(new PurchaseInfoPopulator())
                .with(new RemainingReadingTimePopulator(remainingTime.first, remainingTime.second))
                .with(new OverflowButtonPopulator(BaseCardViewPopup.Origin.CurrentReads, BaseCardViewPopup.Origin.CurrentReads.toString()))
                .build();
    }

    private CardPopulatorFactory() {

    }
}

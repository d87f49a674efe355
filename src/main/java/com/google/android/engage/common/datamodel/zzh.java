/*
 * Holds the lookup table that zzg uses to turn the entity type id read from parcel field 1 into
 * the creator for the concrete Entity subclass. Each entity's writeToParcel writes its type id as
 * field 1. The id stored in an entity and its key here must therefore agree for the entity to come
 * back through zzg as the right class.
 */
package com.google.android.engage.common.datamodel;

import android.os.Parcelable;

import com.google.android.engage.audio.datamodel.LiveRadioStationEntity;
import com.google.android.engage.audio.datamodel.MusicAlbumEntity;
import com.google.android.engage.audio.datamodel.MusicArtistEntity;
import com.google.android.engage.audio.datamodel.MusicTrackEntity;
import com.google.android.engage.audio.datamodel.MusicVideoEntity;
import com.google.android.engage.audio.datamodel.PlaylistEntity;
import com.google.android.engage.audio.datamodel.PodcastEpisodeEntity;
import com.google.android.engage.audio.datamodel.PodcastSeriesEntity;
import com.google.android.engage.books.datamodel.AudiobookEntity;
import com.google.android.engage.books.datamodel.BookSeriesEntity;
import com.google.android.engage.books.datamodel.EbookEntity;
import com.google.android.engage.food.datamodel.ProductEntity;
import com.google.android.engage.food.datamodel.RecipeEntity;
import com.google.android.engage.food.datamodel.StoreEntity;
import com.google.android.engage.shopping.datamodel.ShoppingEntity;
import com.google.android.engage.social.datamodel.PortraitMediaEntity;
import com.google.android.engage.social.datamodel.SocialPostEntity;
import com.google.android.engage.video.datamodel.LiveStreamingVideoEntity;
import com.google.android.engage.video.datamodel.MovieEntity;
import com.google.android.engage.video.datamodel.TvEpisodeEntity;
import com.google.android.engage.video.datamodel.TvSeasonEntity;
import com.google.android.engage.video.datamodel.TvShowEntity;
import com.google.android.engage.video.datamodel.VideoClipEntity;
import com.google.common.collect.ImmutableMap;

/**
 * Maps each entity type id to the {@link Parcelable.Creator} of the matching {@link Entity} class.
 */
public abstract class zzh {
    /**
     * Keys cover 1 to 6 and 8 to 26, 25 entries in all; 7 has no entry, so zzg rejects a parcel
     * carrying 7. The order of the put calls does not affect lookup. buildOrThrow fails during
     * class initialisation if two puts share a key, so a new type needs an unused id; for example,
     * reusing 22 would clash with ProductEntity. The food types sit at 20 (RecipeEntity), 21
     * (StoreEntity) and 22 (ProductEntity).
     */
    static final ImmutableMap<Integer, Parcelable.Creator<? extends Entity>> zza =
            ImmutableMap.<Integer, Parcelable.Creator<? extends Entity>>builder()
                    .put(8, EbookEntity.CREATOR)
                    .put(9, AudiobookEntity.CREATOR)
                    .put(10, BookSeriesEntity.CREATOR)
                    .put(1, MovieEntity.CREATOR)
                    .put(2, TvShowEntity.CREATOR)
                    .put(3, TvSeasonEntity.CREATOR)
                    .put(4, TvEpisodeEntity.CREATOR)
                    .put(5, LiveStreamingVideoEntity.CREATOR)
                    .put(6, VideoClipEntity.CREATOR)
                    .put(11, LiveRadioStationEntity.CREATOR)
                    .put(12, MusicAlbumEntity.CREATOR)
                    .put(13, MusicArtistEntity.CREATOR)
                    .put(14, PodcastSeriesEntity.CREATOR)
                    .put(15, PodcastEpisodeEntity.CREATOR)
                    .put(18, MusicTrackEntity.CREATOR)
                    .put(17, MusicVideoEntity.CREATOR)
                    .put(16, PlaylistEntity.CREATOR)
                    .put(19, ShoppingEntity.CREATOR)
                    .put(20, RecipeEntity.CREATOR)
                    .put(21, StoreEntity.CREATOR)
                    .put(22, ProductEntity.CREATOR)
                    .put(23, SignInCardEntity.CREATOR)
                    .put(26, UserSettingsCardEntity.CREATOR)
                    .put(24, PortraitMediaEntity.CREATOR)
                    .put(25, SocialPostEntity.CREATOR)
                    .buildOrThrow();
}

package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An audiobook's manifest: its audio parts in play order ("Spine") and its table of contents
 * ("Navigation").
 */
public class AudiobookManifest {
    @SerializedName("Spine")
    public List<AudiobookPart> mAudiobookParts;
    @SerializedName("Navigation")
    public List<AudiobookNavigation> mAudiobookNavigations;
}

package com.google.android.engage.food.datamodel;

import android.net.Uri;

import com.google.android.engage.common.datamodel.Entity;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Definition of class {@link FoodEntity} for Food and beverage entities.
 */
@KeepForSdk
@KeepName
public abstract class FoodEntity extends Entity {
    protected final Uri actionLinkUri;
    protected final String title;
    protected final Rating rating;

    public FoodEntity(
            int entityType,
            List posterImages,
            Uri actionLinkUri,
            String title,
            Rating rating) {
        super(entityType, posterImages);
        // Every food entity needs an action link. A null Uri throws IllegalArgumentException after
        // the superclass constructor has run, so no instance escapes. Title and rating are not
        // checked and may be null.
        Preconditions.checkArgument(actionLinkUri != null, "Action link Uri cannot be empty");

        this.actionLinkUri = actionLinkUri;
        this.title = title;
        this.rating = rating;
    }

    /**
     * Returns the uri which can be activated to view details about the entity.
     */
    public Uri getActionLinkUri() {
        return actionLinkUri;
    }
}

/*
 * Abstract base for social-post entities that adds a required action link URI and a list of
 * display time windows to the common entity type and poster images. Its single constructor passes
 * the shared values to Entity before checking the link.
 */
package com.google.android.engage.social.datamodel;

import android.net.Uri;

import com.google.android.engage.common.datamodel.Entity;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * The base SocialEntity for the objects that represent resources from Social posts.
 */
@KeepForSdk
@KeepName
public abstract class SocialEntity extends Entity {

  protected final List displayTimeWindows;
  protected final Uri actionLinkUri;

  public SocialEntity(
      int entityType, List posterImages, Uri actionUri, List displayTimeWindows) {
    super(entityType, posterImages);
    // A null action URI throws IllegalArgumentException, so every instance has a link; the time
    // window list is stored as given, without any check.
    Preconditions.checkArgument(actionUri != null, "Action Link Uri is a required field.");
    this.actionLinkUri = actionUri;
    this.displayTimeWindows = displayTimeWindows;
  }

  public List getDisplayTimeWindows() {
    return displayTimeWindows;
  }

    public Uri getActionLinkUri() {
        return actionLinkUri;
    }
}

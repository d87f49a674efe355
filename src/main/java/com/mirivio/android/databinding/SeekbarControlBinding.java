/*
 * Binds a seekbar control layout whose children are merged straight into a caller's parent, which
 * then acts as the root. inflate attaches the layout's content to the parent and passes that
 * parent to bind. bind finds two RecyclerViews, a FrameLayout and two marker images by id. Any
 * missing child makes bind throw, so a returned binding has every field set.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class SeekbarControlBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind; it stays a plain View with no
   * cast, so any view type can be the root.
   */
  private final View rootView;

  public final FrameLayout breadcrumbContainer;

  public final RecyclerView breadcrumbRecycler;

  public final ImageView locationMarkerLeft;

  public final ImageView locationMarkerRight;

  public final RecyclerView tickRecycler;

  private SeekbarControlBinding(View rootView, FrameLayout breadcrumbContainer,
      RecyclerView breadcrumbRecycler, ImageView locationMarkerLeft, ImageView locationMarkerRight,
      RecyclerView tickRecycler) {
    this.rootView = rootView;
    this.breadcrumbContainer = breadcrumbContainer;
    this.breadcrumbRecycler = breadcrumbRecycler;
    this.locationMarkerLeft = locationMarkerLeft;
    this.locationMarkerRight = locationMarkerRight;
    this.tickRecycler = tickRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected because the content has nowhere else to go and the parent becomes the root;
    // the message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent, which bind then searches. Children that parent held before
    // this call are searched too, so a view already there with the same id may be matched instead.
    inflater.inflate(R.layout.seekbar_control, parent);
    return bind(parent);
  }

  @NonNull
  public static SeekbarControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    missingId: {
      id = R.id.breadcrumb_container;
      FrameLayout breadcrumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbContainer == null) {
        break missingId;
      }

      id = R.id.breadcrumb_recycler;
      RecyclerView breadcrumbRecycler = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbRecycler == null) {
        break missingId;
      }

      id = R.id.location_marker_left;
      ImageView locationMarkerLeft = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkerLeft == null) {
        break missingId;
      }

      id = R.id.location_marker_right;
      ImageView locationMarkerRight = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkerRight == null) {
        break missingId;
      }

      id = R.id.tick_recycler;
      RecyclerView tickRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tickRecycler == null) {
        break missingId;
      }

      return new SeekbarControlBinding(rootView, breadcrumbContainer, breadcrumbRecycler,
          locationMarkerLeft, locationMarkerRight, tickRecycler);
    }
    // Example: if tick_recycler is absent, id still equals R.id.tick_recycler here and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

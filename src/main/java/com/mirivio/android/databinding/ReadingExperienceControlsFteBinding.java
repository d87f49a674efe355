/*
 * Inflates or binds the reading_experience_controls_fte layout, whose root is a LinearLayout
 * holding a CircleIndicator, a ViewPager and two text views. Both inflate overloads end in bind,
 * which resolves each child by ID in order and throws on the first missing one, naming it. The
 * root view is stored twice: as the private rootView returned by getRoot, and as the public
 * container field.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;

import me.relex.circleindicator.CircleIndicator;

public final class ReadingExperienceControlsFteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator circlePageIndicator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView doneFte;

  @NonNull
  public final TextView skipFte;

  @NonNull
  public final ViewPager viewPager;

  private ReadingExperienceControlsFteBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator circlePageIndicator, @NonNull LinearLayout container,
      @NonNull TextView doneFte, @NonNull TextView skipFte, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circlePageIndicator = circlePageIndicator;
    this.container = container;
    this.doneFte = doneFte;
    this.skipFte = skipFte;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingExperienceControlsFteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingExperienceControlsFteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params without the
    // inflater adding the view. Attaching is done by hand just below, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reading_experience_controls_fte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingExperienceControlsFteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_page_indicator;
      CircleIndicator circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      // No lookup here: container is the root itself, cast to LinearLayout, so it cannot be
      // missing and id is not updated for it.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.done_fte;
      TextView doneFte = ViewBindings.findChildViewById(rootView, id);
      if (doneFte == null) {
        break missingId;
      }

      id = R.id.skip_fte;
      TextView skipFte = ViewBindings.findChildViewById(rootView, id);
      if (skipFte == null) {
        break missingId;
      }

      // If done_fte and skip_fte are found but view_pager is not, id equals R.id.view_pager at the
      // break and that is the ID reported.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and container are the same object, passed as two separate arguments.
      return new ReadingExperienceControlsFteBinding((LinearLayout) rootView, circlePageIndicator,
          container, doneFte, skipFte, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

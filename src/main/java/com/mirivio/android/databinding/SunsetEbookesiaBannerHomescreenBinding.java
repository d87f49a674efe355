/*
 * Binds a LinearLayout-rooted banner layout to its single text view. bind looks that id up beneath
 * the given root and throws a NullPointerException naming the id if it is absent. Otherwise it
 * casts the root to LinearLayout, so the view passed in must be one or a ClassCastException
 * follows.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class SunsetEbookesiaBannerHomescreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moveToKoboBtn;

  private SunsetEbookesiaBannerHomescreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moveToKoboBtn) {
    this.rootView = rootView;
    this.moveToKoboBtn = moveToKoboBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunsetEbookesiaBannerHomescreenBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.move_to_kobo_btn;
      TextView moveToKoboBtn = ViewBindings.findChildViewById(rootView, id);
      if (moveToKoboBtn == null) {
        break missingId;
      }

      return new SunsetEbookesiaBannerHomescreenBinding((LinearLayout) rootView, moveToKoboBtn);
    }
    // Only reached through the break, so id is the button id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

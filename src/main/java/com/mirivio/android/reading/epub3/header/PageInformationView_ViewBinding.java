/*
 * Binds five header views showing volume, chapter, page and expiration details into fields of a
 * PageInformationView, and releases them on unbind. Every lookup is required and typed, so a
 * missing view or one of another class throws from the constructor with the quoted field name in
 * the message. After unbind the target reference is gone, and a second unbind throws
 * IllegalStateException.
 */
package com.mirivio.android.reading.epub3.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PageInformationView_ViewBinding implements Unbinder {
  private PageInformationView target;

  @UiThread
  public PageInformationView_ViewBinding(PageInformationView target, View source) {
    this.target = target;

    target.mVolumeTitle = Utils.findRequiredViewAsType(source, 2131362013, "field 'mVolumeTitle'", TextView.class);
    target.mVolumeChapterTitle = Utils.findRequiredViewAsType(source, 2131362116, "field 'mVolumeChapterTitle'", TextView.class);
    target.mVolumeChapterPageInfo = Utils.findRequiredViewAsType(source, 2131362115, "field 'mVolumeChapterPageInfo'", TextView.class);
    target.mVolumeChapterInfo = Utils.findRequiredViewAsType(source, 2131362113, "field 'mVolumeChapterInfo'", LinearLayout.class);
    target.mBookExpirationLabel = Utils.findRequiredViewAsType(source, 2131361990, "field 'mBookExpirationLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageInformationView target = this.target;
    // Guards against a repeated unbind, since the first call has already nulled the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeTitle = null;
    target.mVolumeChapterTitle = null;
    target.mVolumeChapterPageInfo = null;
    target.mVolumeChapterInfo = null;
    target.mBookExpirationLabel = null;
  }
}

/*
 * Connects a FileTransferProgressActivity to the eight views of its progress screen and
 * disconnects them again. The constructor looks each id up in the source view and writes the
 * result straight into the activity's fields. Unbind nulls the same eight fields and drops its own
 * reference to the activity, so the views are no longer reachable through the activity once the
 * screen goes away. The two calls are meant as a pair: the constructor, then a single unbind.
 */
package com.mirivio.android.storage.filetransfer.progress;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FileTransferProgressActivity_ViewBinding implements Unbinder {
  private FileTransferProgressActivity target;

  @UiThread
  public FileTransferProgressActivity_ViewBinding(FileTransferProgressActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here with the quoted field name, so the
    // layout and the field types must stay in step.
    target.transferProgressView = Utils.findRequiredViewAsType(source, R.id.transferProgressView, "field 'transferProgressView'", ImageView.class);
    target.transferProgressText = Utils.findRequiredViewAsType(source, R.id.transferProgressText, "field 'transferProgressText'", TextView.class);
    target.transferProgressHeading = Utils.findRequiredViewAsType(source, R.id.transferProgressHeading, "field 'transferProgressHeading'", TextView.class);
    target.transferProgressDescription = Utils.findRequiredViewAsType(source, R.id.transferProgressDescription, "field 'transferProgressDescription'", TextView.class);
    target.transferProgressCloseButton = Utils.findRequiredViewAsType(source, R.id.transferProgressCloseButton, "field 'transferProgressCloseButton'", Button.class);
    target.transferProgressCancelButton = Utils.findRequiredViewAsType(source, R.id.transferProgressCancelButton, "field 'transferProgressCancelButton'", Button.class);
    // The divider is taken as a plain View with no cast, so any view class works for this id.
    target.transferProgressDescriptionDivider = Utils.findRequiredView(source, R.id.transferProgressDescriptionDivider, "field 'transferProgressDescriptionDivider'");
    target.transferProgressRemainingTime = Utils.findRequiredViewAsType(source, R.id.transferProgressRemainingTime, "field 'transferProgressRemainingTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileTransferProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferProgressView = null;
    target.transferProgressText = null;
    target.transferProgressHeading = null;
    target.transferProgressDescription = null;
    target.transferProgressCloseButton = null;
    target.transferProgressCancelButton = null;
    target.transferProgressDescriptionDivider = null;
    target.transferProgressRemainingTime = null;
  }
}

/*
 * Binds the browse-store section of the home screen to an existing LinearLayout tree. Nine
 * required children are found: a credit container, three credit-related texts, a chip group with
 * three chips, and a title. There is no inflate method; the caller supplies the root to bind. bind
 * resolves all nine in a fixed order and throws a NullPointerException naming the first missing
 * ID. Otherwise it returns a binding whose references never change.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mirivio.android.R;

public final class NewHomeKoboBrowseStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audiobookCreditContainer;

  @NonNull
  public final TextView storeAudiobookCredit;

  @NonNull
  public final TextView storeAudiobookCreditText;

  @NonNull
  public final Chip storeAudiobooks;

  @NonNull
  public final Chip storeEbooks;

  @NonNull
  public final TextView storeGetMoreCredit;

  @NonNull
  public final ChipGroup storeGroup;

  @NonNull
  public final Chip storeKoboplus;

  @NonNull
  public final TextView storeTitle;

  private NewHomeKoboBrowseStoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audiobookCreditContainer, @NonNull TextView storeAudiobookCredit,
      @NonNull TextView storeAudiobookCreditText, @NonNull Chip storeAudiobooks,
      @NonNull Chip storeEbooks, @NonNull TextView storeGetMoreCredit, @NonNull ChipGroup storeGroup,
      @NonNull Chip storeKoboplus, @NonNull TextView storeTitle) {
    this.rootView = rootView;
    this.audiobookCreditContainer = audiobookCreditContainer;
    this.storeAudiobookCredit = storeAudiobookCredit;
    this.storeAudiobookCreditText = storeAudiobookCreditText;
    this.storeAudiobooks = storeAudiobooks;
    this.storeEbooks = storeEbooks;
    this.storeGetMoreCredit = storeGetMoreCredit;
    this.storeGroup = storeGroup;
    this.storeKoboplus = storeKoboplus;
    this.storeTitle = storeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeKoboBrowseStoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path names the failing one. For example, if
    // store_title is the only view missing, the message names it after eight successful lookups,
    // since it is searched last.
    missingId: {
      id = R.id.audiobook_credit_container;
      LinearLayout audiobookCreditContainer = ViewBindings.findChildViewById(rootView, id);
      if (audiobookCreditContainer == null) {
        break missingId;
      }

      id = R.id.store_audiobook_credit;
      TextView storeAudiobookCredit = ViewBindings.findChildViewById(rootView, id);
      if (storeAudiobookCredit == null) {
        break missingId;
      }

      id = R.id.store_audiobook_credit_text;
      TextView storeAudiobookCreditText = ViewBindings.findChildViewById(rootView, id);
      if (storeAudiobookCreditText == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree below the root through findViewById on every child.
      // A chip nested inside the chip group is therefore still found, and each chip reference is
      // independent of storeGroup.
      id = R.id.store_audiobooks;
      Chip storeAudiobooks = ViewBindings.findChildViewById(rootView, id);
      if (storeAudiobooks == null) {
        break missingId;
      }

      id = R.id.store_ebooks;
      Chip storeEbooks = ViewBindings.findChildViewById(rootView, id);
      if (storeEbooks == null) {
        break missingId;
      }

      id = R.id.store_get_more_credit;
      TextView storeGetMoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (storeGetMoreCredit == null) {
        break missingId;
      }

      id = R.id.store_group;
      ChipGroup storeGroup = ViewBindings.findChildViewById(rootView, id);
      if (storeGroup == null) {
        break missingId;
      }

      id = R.id.store_koboplus;
      Chip storeKoboplus = ViewBindings.findChildViewById(rootView, id);
      if (storeKoboplus == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // The unchecked cast requires a LinearLayout root, which getRoot then returns with that
      // type.
      return new NewHomeKoboBrowseStoreLayoutBinding((LinearLayout) rootView,
          audiobookCreditContainer, storeAudiobookCredit, storeAudiobookCreditText, storeAudiobooks,
          storeEbooks, storeGetMoreCredit, storeGroup, storeKoboplus, storeTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // view's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

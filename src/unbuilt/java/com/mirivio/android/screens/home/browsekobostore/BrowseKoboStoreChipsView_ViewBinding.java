/*
 * Binds nine views of a store-browsing home section from a source view: the section container, its
 * title, three category chips, two credit-related text views, and a credit container with its own
 * text. Unbind nulls the same nine fields. Any field added here needs a matching null in unbind,
 * or the view keeps a reference to the old layout.
 */
package com.mirivio.android.screens.home.browsekobostore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.mirivio.android.R;

public final class BrowseKoboStoreChipsView_ViewBinding implements Unbinder {
  private BrowseKoboStoreChipsView target;

  @UiThread
  public BrowseKoboStoreChipsView_ViewBinding(BrowseKoboStoreChipsView target, View source) {
    this.target = target;

    // Every lookup is typed, so a missing id or a view of another class fails the constructor
    // before the later fields are set.
    target.browseKoboStoreContainer = Utils.findRequiredViewAsType(source, R.id.browse_kobo_store_container, "field 'browseKoboStoreContainer'", LinearLayout.class);
    target.storeTitle = Utils.findRequiredViewAsType(source, R.id.store_title, "field 'storeTitle'", TextView.class);
    target.storeEbooksChip = Utils.findRequiredViewAsType(source, R.id.store_ebooks_chip, "field 'storeEbooksChip'", Chip.class);
    target.storeAudiobooksChip = Utils.findRequiredViewAsType(source, R.id.store_audiobooks_chip, "field 'storeAudiobooksChip'", Chip.class);
    target.storeKoboplusChip = Utils.findRequiredViewAsType(source, R.id.store_koboplus_chip, "field 'storeKoboplusChip'", Chip.class);
    target.storeAudiobookCreditText = Utils.findRequiredViewAsType(source, R.id.store_audiobook_credit_text, "field 'storeAudiobookCreditText'", TextView.class);
    target.storeGetMoreCredits = Utils.findRequiredViewAsType(source, R.id.store_get_more_credits_text, "field 'storeGetMoreCredits'", TextView.class);
    // Container for the audio credit text bound next. It is separate from the store credit text
    // views above.
    target.audiobookCreditContainer = Utils.findRequiredViewAsType(source, R.id.audiobook_credit_container, "field 'audiobookCreditContainer'", LinearLayout.class);
    target.audioCreditText = Utils.findRequiredViewAsType(source, R.id.audio_credit_text, "field 'audioCreditText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseKoboStoreChipsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat unbind fail at the check above rather than run
    // twice.
    this.target = null;

    target.browseKoboStoreContainer = null;
    target.storeTitle = null;
    target.storeEbooksChip = null;
    target.storeAudiobooksChip = null;
    target.storeKoboplusChip = null;
    target.storeAudiobookCreditText = null;
    target.storeGetMoreCredits = null;
    target.audiobookCreditContainer = null;
    target.audioCreditText = null;
  }
}

/*
 * Binds the epub_page_information_view layout: a book title, an expiration label, and a chapter
 * header row with title and page text. inflate adds the layout's content straight into a parent
 * the caller supplies and then binds that parent, so the binding's root is a container the caller
 * already owns rather than a new view. bind resolves the five children by ID and fails fast,
 * naming the first missing one.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class EpubPageInformationViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view is handed to bind; inflate hands it
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bookExpirationLabel;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final LinearLayout chapterInfoHeader;

  @NonNull
  public final TextView chapterPageInfoHeader;

  @NonNull
  public final TextView chapterTitleHeader;

  private EpubPageInformationViewBinding(@NonNull View rootView,
      @NonNull TextView bookExpirationLabel, @NonNull TextView bookTitle,
      @NonNull LinearLayout chapterInfoHeader, @NonNull TextView chapterPageInfoHeader,
      @NonNull TextView chapterTitleHeader) {
    this.rootView = rootView;
    this.bookExpirationLabel = bookExpirationLabel;
    this.bookTitle = bookTitle;
    this.chapterInfoHeader = chapterInfoHeader;
    this.chapterPageInfoHeader = chapterPageInfoHeader;
    this.chapterTitleHeader = chapterTitleHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate and attach the inflated layout into the specified parent.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent The parent that the binding should be attached to.
   * @return The newly created binding instance.
   */
  @NonNull
  public static EpubPageInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before the inflater runs, since the @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated content to parent and returns parent, so binding
    // parent afterwards reaches the new children.
    inflater.inflate(R.layout.epub_page_information_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EpubPageInformationViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.book_expiration_label;
      TextView bookExpirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookExpirationLabel == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.chapter_info_header;
      LinearLayout chapterInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (chapterInfoHeader == null) {
        break missingId;
      }

      id = R.id.chapter_page_info_header;
      TextView chapterPageInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (chapterPageInfoHeader == null) {
        break missingId;
      }

      id = R.id.chapter_title_header;
      TextView chapterTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleHeader == null) {
        break missingId;
      }

      // rootView is stored uncast, so bind accepts any view whose subtree holds all five IDs.
      return new EpubPageInformationViewBinding(rootView, bookExpirationLabel, bookTitle,
          chapterInfoHeader, chapterPageInfoHeader, chapterTitleHeader);
    }
    // id is the last ID assigned before the break, so the message names the first missing child,
    // for example id/book_title when the expiration label was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

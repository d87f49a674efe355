/*
 * Binds a Volume to a library list row or grid cell and keeps its cover, badges, read status and
 * download controls in step with the item's download state. The view's tag holds a TagHolder that
 * caches one holder of looked-up child views per view type, built lazily by getViewHolder. Binding
 * must therefore set viewType before asking for a holder. Binding writes the item id into the tag,
 * starts a cover load, then runs updateState, which calls overridable hooks for download controls,
 * price and read status. A finished cover download is applied by setImageAfterDownload only if the
 * tag still carries the same item id.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.download.CoverCache;
import com.mirivio.android.download.DownloadCallback;
import com.mirivio.android.download.DownloadProgress;
import com.mirivio.android.download.DownloadState;
import com.mirivio.android.providers.AppSession;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.ViewType;
import com.mirivio.android.util.FileUtils;
import com.mirivio.android.util.ImageKey;
import com.mirivio.android.util.ImageLoader;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.ProgressHelper;
import com.mirivio.android.views.ContentViewHolder;
import com.mirivio.android.views.GridViewHolder;
import com.mirivio.android.views.ItemViewHolder;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.views.TagHolder;

import java.io.File;

public class ListItemView extends RelativeLayout {

  /**
   * Last bound item; the paused-state branch of updateDownloadControls reads its id and file name,
   * so that branch needs a prior bind.
   */
  Volume item;

  private DownloadCallback downloadCallback;

  /**
   * Picks which holder getViewHolder returns and which branch each update takes; any value other
   * than GridView is treated as a list row.
   */
  protected ViewType viewType;

  public ListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final Volume getItem() {
    return item;
  }

  /**
   * Returns null until a bind or getTagHolder has created the tag.
   */
  public final String getItemId() {
    TagHolder tagHolder = (TagHolder) getTag();
    return tagHolder != null ? tagHolder.itemId : null;
  }

  public void setViewType(ViewType viewType) {
    this.viewType = viewType;
  }

  /**
   * Only an activity that implements OnLongClickListener is wired; otherwise the current listener
   * is left as it is.
   */
  public final void bindLongClickListener(Activity activity) {
    if (activity instanceof OnLongClickListener) {
      setOnLongClickListener((OnLongClickListener) activity);
    }
  }

  /**
   * viewType is set before getViewHolder, so the list holder is returned. The tag's item id is
   * written before loadCover, so a later setImageAfterDownload compares against this item.
   */
  public void bindListItem(Volume item, boolean putDividerSpacer) {
    setViewType(ViewType.ListView);
    this.item = item;
    TagHolder tagHolder = getTagHolder();
    ContentViewHolder viewHolder = (ContentViewHolder) getViewHolder();

    tagHolder.itemId = item.getId();
    tagHolder.itemType = item.getItemType().getValue();

    viewHolder.title.setText(item.getTitle());
    // The series line is hidden first and shown only for a non-empty series, so a rebound row
    // never keeps the previous item's series text.
    viewHolder.series.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(item.getSeries())) {
      viewHolder.series.setVisibility(View.VISIBLE);
      viewHolder.series.setText(item.getSeriesDisplayText());
    }
    viewHolder.author.setText(item.getAuthor());
    loadCover(viewHolder.coverImage, item.getId(), item.getImageId(), ImageType.TabOrTOC.getKey(), tagHolder);
    updateDownloadState(item);
    updateBadges(viewHolder, item);

    if (putDividerSpacer) {
      ProgressHelper.setVisibility(viewHolder.rightBorder, View.VISIBLE);
    } else {
      ProgressHelper.setVisibility(viewHolder.rightBorder, View.GONE);
    }
  }

  /**
   * Grid cells skip series, author and the divider, and show the cover title text used when the
   * placeholder cover is shown.
   */
  public final void bindGridItem(Volume item) {
    ImageType imageType = ImageType.TabOrTOC;
    setViewType(ViewType.GridView);
    this.item = item;
    TagHolder tagHolder = getTagHolder();
    GridViewHolder viewHolder = (GridViewHolder) getViewHolder();

    tagHolder.itemId = item.getId();
    tagHolder.itemType = item.getItemType().getValue();

    viewHolder.defaultCoverTitle.setText(item.getCoverTitle());
    loadCover(viewHolder.coverImage, item.getId(), item.getImageId(), imageType.getKey(), tagHolder);
    updateDownloadState(item);
    updateBadges(viewHolder, item);
  }

  /**
   * Each holder is built once per view type and stored in the tag, so findViewById runs only on
   * first use. A view bound both ways keeps both holders. The casts require the layout's widgets
   * with these ids to have the matching types.
   */
  protected final ItemViewHolder getViewHolder() {
    TagHolder tagHolder = getTagHolder();
    ItemViewHolder viewHolder = null;
    if (viewType == ViewType.GridView) {
      viewHolder = tagHolder.gridHolder;
      if (viewHolder == null) {
        GridViewHolder holder = new GridViewHolder();
        tagHolder.gridHolder = holder;
        viewHolder = holder;
        holder.coverImage = (ImageView) findViewById(R.id.shelf_cover);
        holder.downloadStatusText = (AutofitTextView) findViewById(R.id.download_status_text);
        holder.downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        holder.pauseButton = findViewById(R.id.download_pause_button);
        holder.resumeButton = findViewById(R.id.download_resume_button);
        holder.downloadOverlay = findViewById(R.id.shelf_cover_download_overlay);
        holder.freePreviewBadge = (ImageView) findViewById(R.id.free_preview_badge_icon);
        holder.epubBadge = (ImageView) findViewById(R.id.epub_badge_icon);

        holder.defaultCoverTitleAndAuthor = findViewById(R.id.default_cover_title_and_author);
        holder.defaultCoverTitle = (TextView) findViewById(R.id.default_cover_book_title);

        holder.progressBar = (ProgressIndicatorBar) findViewById(R.id.book_progress_bar);
      }

    } else {
      viewHolder = tagHolder.listHolder;
      if (viewHolder == null) {
        ContentViewHolder holder = new ContentViewHolder();
        tagHolder.listHolder = holder;
        viewHolder = holder;
        holder.title = (TextView) findViewById(R.id.content_title);
        holder.series = (TextView) findViewById(R.id.content_series);
        holder.author = (TextView) findViewById(R.id.content_author);
        holder.price = (TextView) findViewById(R.id.content_price);
        holder.coverImage = (ImageView) findViewById(R.id.content_icon);
        holder.readStatus = (TextView) findViewById(R.id.content_read_status);
        holder.downloadStatusText = (AutofitTextView) findViewById(R.id.download_status_text);
        holder.downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        holder.pauseButton = findViewById(R.id.download_pause_button);
        holder.resumeButton = findViewById(R.id.download_resume_button);
        holder.freePreviewBadge = (ImageView) findViewById(R.id.free_preview_badge_icon);
        holder.epubBadge = (ImageView) findViewById(R.id.epub_badge_icon);
        holder.rightBorder = findViewById(R.id.right_border);
        holder.ratingImage = (ImageView) findViewById(R.id.content_rating);
      }

    }
    return viewHolder;
  }

  private void loadCover(ImageView target, String itemId, String imgId, String imageType, TagHolder tagHolder) {
    ImageLoader.instance.loadImage(target, itemId, imgId, imageType, new CoverLoadCallback(this));
    updateCoverPlaceholder(tagHolder);
  }

  /**
   * Only grid holders are affected. The title and author overlay is shown when the cover view's
   * tag equals either of two fixed image ids, and set INVISIBLE for any other tag, including null.
   */
  private static void updateCoverPlaceholder(final TagHolder tagHolder) {
    if (tagHolder.gridHolder != null && tagHolder.gridHolder.coverImage != null
        && tagHolder.gridHolder.defaultCoverTitleAndAuthor != null) {
      String imageId = (String) tagHolder.gridHolder.coverImage.getTag();
      if ("placeholderImageID".equals(imageId) || "AO7_wAAAAAAAAAAAAAAAAA".equals(imageId)) {
        tagHolder.gridHolder.defaultCoverTitleAndAuthor.setVisibility(View.VISIBLE);
      } else {
        tagHolder.gridHolder.defaultCoverTitleAndAuthor.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Does nothing if the view has no TagHolder or is now bound to a different item id, for example
   * after the row was rebound. Nothing changes if AppSession returns no bitmap. Otherwise both
   * cached holders get the image, and the cover tag is set to imgId so updateCoverPlaceholder
   * judges the new id.
   */
  public void setImageAfterDownload(String itemId, String imgId, ImageKey imageKey) {
    if (getTag() == null || !(getTag() instanceof TagHolder)) {
      return;
    }

    TagHolder tagHolder = (TagHolder) getTag();

    boolean itemsMatch = tagHolder.itemId != null && itemId != null && tagHolder.itemId.equals(itemId);

    if (itemsMatch) {
      final AppSession appSession = AppSession.getInstance();
      Bitmap image = appSession.getBitmap(imageKey, true);

      if (image != null) {
        if (tagHolder.listHolder != null) {
          if (tagHolder.listHolder.coverImage != null) {
            tagHolder.listHolder.coverImage.setImageBitmap(image);
            tagHolder.listHolder.coverImage.setTag(imgId);
          }
        }
        if (tagHolder.gridHolder != null) {
          if (tagHolder.gridHolder.coverImage != null) {
            tagHolder.gridHolder.coverImage.setImageBitmap(image);
            tagHolder.gridHolder.coverImage.setTag(imgId);

            updateCoverPlaceholder(tagHolder);
          }
        }
      }
    }

  }

  /**
   * Creates the tag lazily. Any existing tag is cast, so a tag of another type throws
   * ClassCastException.
   */
  private TagHolder getTagHolder() {
    if (getTag() == null) {
      setTag(new TagHolder());
    }
    return (TagHolder) getTag();
  }

  /**
   * The preview badge takes precedence: a preview in epub format shows only the preview badge.
   * Both badges start INVISIBLE so that a rebound view clears them.
   */
  private static void updateBadges(ItemViewHolder viewHolder, Volume item) {
    int freePreviewVisibility = View.INVISIBLE;
    int v2Visibility = View.INVISIBLE;
    if (item.isPreview()) {
      freePreviewVisibility = View.VISIBLE;
    } else {
      if (item.getFormat().isEpub()) {
        v2Visibility = View.VISIBLE;
      }
    }
    ProgressHelper.setVisibility(viewHolder.freePreviewBadge, freePreviewVisibility);
    ProgressHelper.setVisibility(viewHolder.epubBadge, v2Visibility);
  }

  /**
   * The price is set only for idle previews; every other state or item hides it with INVISIBLE.
   */
  protected void updatePrice(ContentViewHolder viewHolder, Volume item, DownloadState state) {
    if (state.isIdle() && item != null && item.isPreview()) {
      ProgressHelper.setText(viewHolder.price, item.getPriceText(""));
    } else {
      ProgressHelper.setVisibility(viewHolder.price, View.INVISIBLE);
    }
  }

  private void updateDownloadState(Volume item) {
    updateState(item, CoverCache.getInstance().getDownloadState(item.getId()));
  }

  /**
   * Download controls run before read status. The opened indicator shows only when the download is
   * COMPLETE and the item has been opened.
   */
  private void updateState(Volume item, DownloadState state) {
    ItemViewHolder viewHolder = getViewHolder();
    updateDownloadControls(viewHolder, state, item);
    updateReadStatus(viewHolder, state, item);

    boolean showRead = false;
    if (state == DownloadState.COMPLETE) {
      showRead = item != null && item.hasBeenOpened();
    }

    ProgressHelper.setVisibility(viewHolder.openedIndicator, showRead ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * List rows pick one status text for completed downloads, checking in order: closed and
   * finished, then closed, then never opened, then open. The open text includes the progress
   * multiplied by 100 when it is above zero. Grid cells instead drive the progress bar: reading
   * progress for an open, unclosed item, complete for a closed one, otherwise 0.
   */
  protected void updateReadStatus(ItemViewHolder viewHolder, DownloadState state, Volume item) {
    if (viewType == ViewType.ListView) {
      ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;

      if (item != null && state == DownloadState.COMPLETE) {
        String readStatus = null;

        if ((item.isClosed() && item.isFinished())) {
          readStatus = getContext().getString(R.string.library_list_item_read);
        } else if (item.isClosed()) {
          readStatus = getContext().getString(R.string.library_list_item_closed);
        } else if (!item.hasBeenOpened()) {
          readStatus = getContext().getString(R.string.library_list_item_unread);
        } else {
          if (item.getReadingState().getProgress() > 0) {
            readStatus = String.format(getContext().getString(R.string.library_list_item_open_reading),
                item.getReadingState().getProgress() * 100);
          } else {
            readStatus = getContext().getString(R.string.library_list_item_open);
          }
        }

        ProgressHelper.setText(contentViewHolder.readStatus, readStatus);
      } else {
        ProgressHelper.setVisibility(contentViewHolder.readStatus, View.GONE);
      }
    } else {
      GridViewHolder contentViewHolder = (GridViewHolder) viewHolder;

      if (item != null && state == DownloadState.COMPLETE && !item.isClosed() && item.hasBeenOpened()) {
        contentViewHolder.progressBar.setProgress((float) item.getReadingProgress());
      } else if (item != null && item.isClosed() && state == DownloadState.COMPLETE) {
        contentViewHolder.progressBar.setComplete();
      } else {
        contentViewHolder.progressBar.setProgress(0f);
      }
    }

  }

  /**
   * In ACTIVE state, progress defaults to 0 of max 1, so the bar shows empty when no progress
   * record exists. Otherwise the bar and pause button are hidden, and the resume button shows only
   * for resumable states.
   */
  protected void updateDownloadControls(ItemViewHolder viewHolder, DownloadState state, Volume item) {
    // show circular progress bar
    if (state == DownloadState.ACTIVE) {
      int progress = 0;
      int max = 1;
      if (item != null) {
        DownloadProgress downloadProgress = CoverCache.getInstance().getDownloadProgress(item.getId());
        if (downloadProgress != null) {
          progress = downloadProgress.getProgress();
          max = downloadProgress.getMax();
        }
      }
      if (viewHolder.downloadProgress != null) {
        viewHolder.downloadProgress.setMax(max);
        viewHolder.downloadProgress.setIndeterminate(false);
        viewHolder.downloadProgress.setProgress(progress);
        viewHolder.downloadProgress.setVisibility(View.VISIBLE);
      }
      ProgressHelper.setVisibility(viewHolder.pauseButton, View.VISIBLE);
      ProgressHelper.setVisibility(viewHolder.resumeButton, View.GONE);
    } else {
      ProgressHelper.setVisibility(viewHolder.downloadProgress, View.GONE);
      ProgressHelper.setVisibility(viewHolder.pauseButton, View.GONE);
      if (state.isResumable()) {
        ProgressHelper.setVisibility(viewHolder.resumeButton, View.VISIBLE);
      } else {
        ProgressHelper.setVisibility(viewHolder.resumeButton, View.GONE);
      }
    }

    // List rows hand price handling to the overridable updatePrice hook; grid cells show the
    // download overlay for every state except idle.
    if (this.viewType == ViewType.ListView) {
      updatePrice((ContentViewHolder) viewHolder, item, state);
    } else {
      GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
      if (state.isIdle()) {
        ProgressHelper.setVisibility(gridViewHolder.downloadOverlay, View.GONE);
      } else {
        ProgressHelper.setVisibility(gridViewHolder.downloadOverlay, View.VISIBLE);
      }
    }

    // show download status message
    AutofitTextView text = viewHolder.downloadStatusText;
    if (state == DownloadState.QUEUED || state == DownloadState.WAITING_FOR_CONNECTION) {
      ProgressHelper.setText(text, Application.getContext().getString(R.string.download_in_queue));
    } else if (state == DownloadState.PAUSED_OUT_OF_SPACE) {
      ProgressHelper.setText(text, Application.getContext().getString(R.string.download_paused_out_of_space));
    } else if (state == DownloadState.FAILED) {
      ProgressHelper.setText(text, Application.getContext().getString(R.string.download_failed));
    } else if (state == DownloadState.PAUSED) {
      // The paused text depends on whether a file already exists at the bound item's path: a
      // paused message if it does, the tap-to-download prompt if not.
      String downloadText;
      FileUtils.getInstance();
      String boundItemId = this.item.getId();
      FileUtils.getInstance();
      String filePath = FileUtils.getFilePath(boundItemId, FileUtils.getFileName(this.item));
      File file = new File(filePath);
      if (file.exists()) {
        downloadText = getContext().getString(R.string.download_paused);
      } else {
        downloadText = getContext().getString(R.string.tap_to_download);
      }
      ProgressHelper.setText(text, downloadText);
    } else {
      ProgressHelper.setVisibility(text, View.GONE);
    }
  }

  /**
   * One callback is created per view and kept. Later calls return it even when given a different
   * tabPage.
   */
  public final DownloadCallback getDownloadCallback(TabPage tabPage) {
    if (downloadCallback == null) {
      downloadCallback = new TabDownloadCallback(this, tabPage);
    }
    return downloadCallback;
  }
}

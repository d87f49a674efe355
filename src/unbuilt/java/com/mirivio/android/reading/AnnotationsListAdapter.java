/*
 * Shows a book's highlights, notes and dogears in a list, grouped under chapter header rows when
 * every item's chapter fits the table of contents. setItems runs that check, and createListModel
 * then picks a tree model or a flat one. The tree model derives a Chapter parent for each item and
 * orders the parents by chapter number. getView draws header rows and item rows. Item rows jump to
 * their place in the book when chapters are known, and they open a popup menu through the overflow
 * icon or a long press. Deletions from that menu go through the AnnotationsListController.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.ChapterOnClickListener;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.ListModel;
import com.mirivio.android.screens.SimpleListModel;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AnnotationsListAdapter extends BaseListAdapter {
    private final LibraryItem content;
    private final Activity activity;
    /**
     * Written by setItems before the model is built; it decides both tree versus flat grouping and
     * whether item rows navigate on click.
     */
    private boolean hasChapters;
    /**
     * Chapters in reading order; an item's chapter number is used as an index into it.
     */
    private final TOCItemList toc;
    private final AnnotationsListController annotationsListController;

    /**
     * Filled by the inject call in the constructor, together with mNavigation.
     */
    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    Navigation mNavigation;

    /**
     * Stays null until a setChapters call with a non-empty list; each such call replaces the whole
     * map.
     */
    private Map<Integer, String> chapterNumToName;


    public AnnotationsListAdapter(final Activity activity, final TOCItemList chaptersInReadingOrder,
                                  final LibraryItem content,
                                  final AnnotationsListController annotationsListController)
    {
        super(activity);
        // Injection must run before the popup menu uses mContentProvider or mNavigation.
        Application.getAppComponent().inject(this);
        this.activity = activity;
        this.toc = chaptersInReadingOrder;
        this.content = content;
        this.annotationsListController = annotationsListController;
    }

    public void setChapters(final Collection<Chapter> chapterList) {
        // A null or empty collection keeps any earlier map; a repeated chapter number keeps the
        // last title seen.
        if (chapterList != null && !chapterList.isEmpty()) {
            chapterNumToName = new HashMap<>();
            for (Chapter chapter : chapterList) {
                chapterNumToName.put(chapter.getChapterNumber(), chapter.getTitle());
            }
        }
    }

    public void setChapters(final TOCItemList chapterList) {
        if (chapterList != null && !chapterList.isEmpty()) {
            chapterNumToName = new HashMap<>();
            for (int i = 0; i < chapterList.size(); ++i) {
                EPubItem ePubItem = chapterList.getEPubItem(i);
                // Keys here are 0-based positions in the list, not numbers read from the items.
                chapterNumToName.put(i, ePubItem.getTitle());
            }
        }
    }

    @Override
    public void setItems(final List<? extends ListItem> list) {
        // Starts true and flips on the first item whose chapter number is past the end of toc;
        // e.g. with 10 entries, an item in chapter 10 forces a flat list. An empty list leaves it
        // true.
        hasChapters = true;
        for (ListItem item : list) {
            int chapterNum = Chapter.getChapterNumFromId(item.getParentId());
            if (toc.size() <= chapterNum) {
                hasChapters = false;
                break;
            }
        }

        // The model is rebuilt only now, because its kind depends on the hasChapters value just
        // computed.
        listModel = createListModel();
        super.setItems(list);
    }

    @Override
    public boolean isEnabled(final int position) {
        final ListItem item = getItem(position);
        // Chapter header rows and missing positions cannot be selected.
        return item != null && !(item instanceof Chapter);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;
        final ListItem item = getItem(position);
        if (item instanceof Chapter) {
            Chapter chapter = (Chapter) item;
            // Header rows and item rows use separate layouts, so a recycled view is reused only
            // when it carries the matching layout id.
            view = this.reuseIfPossible(convertView, R.id.highlight_chapter_title_layout_id, R.layout.all_annotations_chapter_item_layout, parent);
            final TextView chapterTitle = (TextView) view.findViewById(R.id.chapter_title_text);
            String titleText = chapter.getTitle();
            // Blank or whitespace-only titles fall back to the unknown-chapter string.
            if (StringUtil.INSTANCE.isEmptyOrWhitespace(titleText)) {
                titleText = view.getResources().getString(R.string.toc_item_unknown_chapter_title);
            }
            chapterTitle.setText(titleText);
        }
        else {
            view = this.reuseIfPossible(convertView, R.id.all_annotations_item_layout_id, R.layout.all_annotations_item_layout, parent);

            final ImageView iconView = view.findViewById(R.id.annotation_icon);

            if (item instanceof Highlight) {
                final Highlight highlight = (Highlight) item;
                setupHighlightView(view, highlight);

                if (highlight.isAnnotation()) {
                    iconView.setImageResource(R.drawable.ic_item_note_highlight_facet_pane);
                }
                else {
                    iconView.setImageResource(R.drawable.ic_item_highlight_facet_pane);
                }

            }
            else if (item instanceof Dogear) {
                final Dogear dogear = (Dogear) item;
                // Rows are recycled between highlights and dogears, so the unused tag is cleared
                // to keep the row's kind unambiguous.
                view.setTag(R.id.dogear_obj_tag_key, dogear);
                view.setTag(R.id.highlight_id_tag_key, null);

                if (hasChapters) {
                    // A dogear navigates by its chapter number and progress, with no anchor, an
                    // empty highlight id and its own tag id.
                    view.setOnClickListener(new ChapterOnClickListener<>(activity, content, dogear.getChapterNumber(), null, dogear.getChapterProgress(), "", dogear.getTagId()));
                }
                else {
                    view.setOnClickListener(null);
                }

                final View overflowIcon = view.findViewById(R.id.overflow_icon);
                overflowIcon.setOnClickListener(v -> showMenu(overflowIcon, null, dogear));

                view.setOnLongClickListener(v -> {
                    showMenu(overflowIcon, null, dogear);
                    return true;
                });

                activity.registerForContextMenu(view);

                final TextView annotationTitleView = (TextView)view.findViewById(R.id.highlight_item_text);
                // Clears highlight styling that a recycled row may still carry, then shows the
                // page label instead of quoted text.
                annotationTitleView.setBackground(null);
                annotationTitleView.setTextColor(view.getResources().getColor(R.color.black));
                annotationTitleView.setText(R.string.page);
                TextView highlightNote = (TextView) view.findViewById(R.id.highlight_item_note);
                highlightNote.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.ic_item_dogear_facet_pane);
            }

        }

        return view;
    }

    private void setupHighlightView(final View view, Highlight highlight) {
        view.setTag(R.id.highlight_id_tag_key, highlight.getId());
        view.setTag(R.id.dogear_obj_tag_key, null);
        // Each highlight row starts with the share-to-Facebook tag set to false.
        view.setTag(R.id.share_to_facebook_tag_key, Boolean.valueOf(false));
        final TextView highlightText = (TextView)view.findViewById(R.id.highlight_item_text);
        // The trimmed text is both the shown string and the highlighted part, so the whole text
        // takes the highlight's colour as its background.
        String highlightTextStr = highlight.getHighlightText().trim();

        final SpannableString spannedText = new SpannableString(highlightTextStr);
        StringUtil.INSTANCE.highlightText(spannedText, new String[]{ highlightTextStr },
                    new StringUtil.HighlightTextParams().backgroundColor(highlight.getHighlightColor().getColor()));

        highlightText.setText(spannedText);
        highlightText.setTextColor(view.getResources().getColor(R.color.black));

        TextView highlightNote = (TextView) view.findViewById(R.id.highlight_item_note);
        if (highlight.isAnnotation()) {
            highlightNote.setText(highlight.getNoteTextWithNoExcessWhitespace());
            highlightNote.setVisibility(View.VISIBLE);
        }
        else {
            highlightNote.setVisibility(View.GONE);
        }

        if (hasChapters) {
            // A highlight navigates by chapter number and progress and passes its own id, with an
            // empty tag id.
            view.setOnClickListener(new ChapterOnClickListener<>(activity, content, highlight.getChapterNumber(), null, highlight.getChapterProgress(), highlight.getId(), ""));
        }
        else {
            view.setOnClickListener(null);
        }

        final View overflowIcon = view.findViewById(R.id.overflow_icon);
        overflowIcon.setOnClickListener(v -> showMenu(overflowIcon, highlight.getId(), null));

        view.setOnLongClickListener(v -> {
            showMenu(overflowIcon, highlight.getId(), null);
            return true;
        });

        activity.registerForContextMenu(view);
    }

    private void showMenu(final View anchor, final String highlightID, final Dogear dogear) {
        // Exactly one of highlightID and dogear is set by each caller, which selects the menu that
        // build inflates.
        PopupMenu popup = new AnnotationsPopupMenu(activity, anchor, dogear, highlightID);
        popup.show();
    }

    private class AnnotationsPopupMenu extends PopupMenu {
        private final Dogear dogear;
        private final String highlightID;
        private final LibraryItem mVolume;
        private final View anchor;

        /**
         * The menu is filled during construction, so it is ready when show is called.
         */
        AnnotationsPopupMenu(Context context, View anchor, Dogear dogear, String highlightID) {
            super(context, anchor);
            this.dogear = dogear;
            this.highlightID = highlightID;
            mVolume = content;
            this.anchor = anchor;

            build();
        }

        private void build() {
            if (!TextUtils.isEmpty(highlightID)) {
                // The highlight is re-read by id; if the provider no longer has it, the menu stays
                // empty.
                final Highlight highlight = mContentProvider.getHighlight(highlightID);
                if (highlight == null) {
                    return;
                }
                activity.getMenuInflater().inflate(R.menu.annotation_overflow_menu, this.getMenu());
                MenuItem item = getMenu().findItem(R.id.delete_highlight);
                item.setOnMenuItemClickListener(menuItem -> {
                    Runnable deleteAction = () -> annotationsListController.deleteHighlightFromListAdapter(highlight, true);

                    // A highlight with a note asks for confirmation through a dialog first; a
                    // plain highlight is deleted at once.
                    if(highlight.isAnnotation()) {
                        DialogFactory.getDeleteHighlightDialog(activity, deleteAction)
                                .show(activity);
                    } else {
                        deleteAction.run();
                    }
                    return true;
                });
                item = getMenu().findItem(R.id.add_note);
                // The same item reads "edit note" once a note exists; both cases open the text
                // annotation screen.
                if(highlight.isAnnotation()) {
                    item.setTitle(R.string.edit_note);
                }

                item.setOnMenuItemClickListener(menuItem -> {
                    mNavigation.launchTextAnnotation(activity, highlight, false);
                    return true;
                });

                // With social sharing on, the Facebook item opens a second popup of share options
                // anchored to the same view. The share item shares directly and is dropped when
                // the content cannot be shared. With social sharing off, both items are removed.
                if (mVolume.getContent().isSocialEnabled()) {
                    item = getMenu().findItem(R.id.share_to_facebook);

                    item.setOnMenuItemClickListener(menuItem -> {
                        final PopupMenu popup = new PopupMenu(activity, anchor);
                        activity.getMenuInflater()
                                .inflate(R.menu.facebook_share_options_menu, popup.getMenu());
                        UIHelper.INSTANCE.setupShareMenu(popup.getMenu(), activity, mVolume.getContent(), highlight);
                        popup.show();
                        return true;
                    });

                    item = getMenu().findItem(R.id.share_menu_item);

                    item.setOnMenuItemClickListener(menuItem -> {
                        ShareHelper.INSTANCE.shareHighlight(activity, mVolume.getContent(), highlight);
                        return true;
                    });

                    if(!mVolume.getContent().canShareContent()) {
                        getMenu().removeItem(R.id.share_menu_item);
                    }
                } else {
                    getMenu().removeItem(R.id.share_to_facebook);
                    getMenu().removeItem(R.id.share_menu_item);
                }
            }

            if (dogear != null) {
                activity.getMenuInflater().inflate(R.menu.dogear_overflow_menu, this.getMenu());
                // Dogears get a delete action only, passed straight to the controller without
                // confirmation.
                MenuItem item = getMenu().findItem(R.id.delete_dogear);
                item.setOnMenuItemClickListener(menuItem -> {
                    annotationsListController.deleteDogearFromListAdapter(dogear);
                    return true;
                });
            }
        }
    }

    @Override
    protected ListModel<ListItem> createListModel() {
        // If any item's chapter falls outside the TOC, items are shown ungrouped.
        if (!hasChapters) {
            return new SimpleListModel<>();
        }

        return new TreeModel<>(listItem -> {
            try {
                String parentId = listItem.getParentId();
                Chapter chapter;
                // Highlights carry their own chapter title, so their parent is built directly from
                // the parent id.
                if (listItem instanceof Highlight) {
                    chapter = new Chapter(parentId, ((Highlight) listItem).getChapterTitle());
                } else {
                    // Dogears are named from chapterNumToName. E.g. a dogear in chapter 5 with no
                    // entry for 5, but with entry 4 titled "Intro", is regrouped under chapter 4's
                    // id. If the title is still empty, the TOC entry for its own chapter is used
                    // and parentId is kept.
                    int chapterNum = Chapter.getChapterNumFromId(parentId);
                    String chapterTitle = null;
                    if (chapterNumToName != null) {
                        chapterTitle = chapterNumToName.get(chapterNum);
                        if (chapterTitle == null) {
                            // No title for this chapter; group under the preceding one if it has a title
                            chapterTitle = chapterNumToName.get(chapterNum - 1);
                            if (!TextUtils.isEmpty(chapterTitle)) {
                                parentId = Chapter.createChapterId(content.getId(), chapterNum - 1);
                            }
                        }
                    }
                    if (TextUtils.isEmpty(chapterTitle)) {
                        chapterTitle = toc.getEPubItem(chapterNum).getTitle();
                    }
                    chapter = new Chapter(parentId, chapterTitle);

                }

                return chapter;
            } catch (Exception e) {
                // Any failure leaves the item with a null parent instead of stopping the list.
                Log.e(getClass().getName(), "Can't get a parent for list item: " + listItem, e);
                return null;
            }
        }, (l, r) -> {
            try {
                int lChapterNum = Chapter.getChapterNumFromId(l.getId());
                int rChapterNum = Chapter.getChapterNumFromId(r.getId());
                // Parents sort by ascending chapter number; a failed parse makes the pair compare
                // as equal.
                return lChapterNum - rChapterNum;
            } catch (Exception e) {
                Log.e(getClass().getName(), "Can't compare list items " + l + ", " + r, e);
                return 0;
            }
        });
    }


}

/*
 * Adapter that shows a book's highlights, notes and dogears, grouped under chapter header rows
 * when every item's chapter number falls inside the table of contents. setItems() first decides
 * that grouping, rebuilds the list model and only then passes the items to the base adapter.
 * createListModel() either returns a flat model or a TreeModel that derives a Chapter parent for
 * each item and orders items by chapter number. getView() binds header rows and annotation rows.
 * Tapping a row opens its chapter, and the overflow icon or a long press opens
 * AnnotationsPopupMenu, whose actions call back into AnnotationsListController.
 */
package com.mirivio.android.itemdetails;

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
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.ListModel;
import com.mirivio.android.screens.SimpleListModel;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AnnotationsListAdapter extends BaseListAdapter {
    private final Activity activity;
    private final TOCItemList toc;
    /**
     * The book the annotations belong to; also passed to chapter navigation and read by the popup
     * menu for sharing rules.
     */
    private final LibraryItem content;
    private final AnnotationsListController annotationsListController;
    /**
     * Recomputed on every setItems(); it picks the list model and decides whether rows navigate
     * when tapped.
     */
    private boolean hasChapters;
    /**
     * Chapter number to title, null until setChapters() gets a non-empty argument. A null or empty
     * argument keeps the previous map, and duplicate chapter numbers keep the last title.
     */
    private Map chapterNumToName;

    @Inject SaxLiveContentProvider mContentProvider;
    @Inject Navigation mNavigation;

    public AnnotationsListAdapter(Activity activity, TOCItemList tocItemList, LibraryItem content, AnnotationsListController annotationsListController) {
        super(activity);
        // Injection runs before anything else so mContentProvider and mNavigation are set before
        // any menu can use them.
        Application.getAppComponent().inject(this);
        this.activity = activity;
        this.toc = tocItemList;
        this.content = content;
        this.annotationsListController = annotationsListController;
    }

    public void setChapters(Collection chapters) {
        if (chapters != null && !chapters.isEmpty()) {
            chapterNumToName = new HashMap();
            Iterator i = chapters.iterator();
            while (i.hasNext()) {
                Chapter t = (Chapter)i.next();
                // Keyed by each Chapter's own chapter number, not by its position in the
                // collection.
                chapterNumToName.put(t.getChapterNumber(), t.getTitle());
            }
        }
    }

    public void setChapters(TOCItemList chapters) {
        if (chapters != null && !chapters.isEmpty()) {
            chapterNumToName = new HashMap();
            for (int i = 0; i < chapters.size(); i++) {
                EPubItem t = chapters.getEPubItem(i);
                // Keyed by position in the TOC list, so the first entry is chapter 0.
                chapterNumToName.put(i, t.getTitle());
            }
        }
    }

    @Override
    public void setItems(List items){
        // Starts true and turns false at the first item whose chapter number, parsed from its
        // parent id, is not below toc.size(). For example, with 10 TOC entries an item in chapter
        // 10 makes the whole list flat. An empty list stays grouped.
        hasChapters = true;
        for (ListItem item : (List<ListItem>) items){
            int globalChapterNum = Chapter.getChapterNumFromId(item.getParentId());
            if (toc.size() <= globalChapterNum){
                hasChapters = false;
                break;
            }
        }
        // The model is rebuilt before super.setItems() because its type depends on the hasChapters
        // value just computed.
        listModel = createListModel();
        super.setItems(items);
    }

    @Override
    public boolean isEnabled(int position) {
        ListItem anItem = getItem(position);
        // Chapter header rows and positions without an item cannot be selected.
        return anItem != null && !(anItem instanceof Chapter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ListItem anItem = getItem(position);
        if (anItem instanceof Chapter) {
            final Chapter aChapter = (Chapter)anItem;
            view = reuseIfPossible(convertView,R.id.highlight_chapter_title_layout_id, R.layout.highlight_chapter_title_layout, parent);
            final TextView titleTV = (TextView)view.findViewById(R.id.chapter_title_text);
            String title = aChapter.getTitle();
            // A blank or whitespace-only chapter title shows the title_unavailable string instead.
            if(StringUtil.INSTANCE.isEmptyOrWhitespace(title))
            {
                titleTV.setText(view.getResources().getString(R.string.title_unavailable));
            }
            else
            {
                titleTV.setText(title);
            }
        }
        else
        {
            view = reuseIfPossible(convertView,R.id.all_annotations_item_layout_id, R.layout.all_annotations_item_layout, parent);
            ImageView annotationTypeIcon = (ImageView) view.findViewById(R.id.annotation_icon);
            if (anItem instanceof Highlight)
            {
                Highlight aHighlight = (Highlight)anItem;
                setupHighlightView(view, aHighlight);
                if(aHighlight.isAnnotation())
                {
                    annotationTypeIcon.setImageResource(R.drawable.annontation_icon_note);
                }
                else
                {
                    annotationTypeIcon.setImageResource(R.drawable.annontation_icon_highlight);
                }
            }
            else if (anItem instanceof Dogear)
            {
                final Dogear dogear = (Dogear)anItem;
                // Both tags are written on every bind because rows are recycled; clearing the
                // highlight id keeps a reused row from carrying a highlight id.
                view.setTag(R.id.dogear_obj_tag_key, dogear);
                view.setTag(R.id.highlight_id_tag_key, null);
                if(hasChapters){
                    String elemId = dogear.getTagId();
                    String lookupString = null;
                    // The lookup string is the second ':'-separated part of the tag id with
                    // backslashes removed, e.g. "x:p\\5" gives "p5". An empty tag or one without
                    // ':' leaves it null.
                    if(!elemId.isEmpty() && elemId.split(":").length > 1){
                        lookupString = elemId.split(":")[1].replace("\\","");
                    }
                    // Dogears pass an empty highlight id plus their tag id; highlight rows pass
                    // the reverse.
                    View.OnClickListener listener = new ChapterOnClickListener(activity, content, dogear.getChapterNumber(), lookupString, dogear.getChapterProgress(),"",dogear.getTagId(),dogear.getChapterPath());
                    view.setOnClickListener(listener);
                }
                else
                {
                    // Cleared explicitly because a recycled view may still hold a listener from an
                    // earlier bind.
                    view.setOnClickListener(null);
                }
                final View overflowView = view.findViewById(R.id.overflow_icon);
                // Both the overflow icon and a long press open the same menu, anchored on the
                // overflow icon, with only the dogear set.
                overflowView.setOnClickListener(v -> showMenu(overflowView, null, dogear));
                view.setOnLongClickListener(v -> {
                    showMenu(overflowView, null, dogear);
                    return true;
                });
                // Context-menu registration is repeated on every bind, including for recycled
                // views.
                activity.registerForContextMenu(view);
                final TextView titleTV = (TextView)view.findViewById(R.id.highlight_item_text);
                // Dogear rows show a fixed label in the secondary colour with no background and
                // hide the note line.
                titleTV.setBackground(null);
                titleTV.setTextColor(view.getResources().getColor(R.color.item_details_secondary_text_color));
                titleTV.setText(R.string.dogear);
                final TextView noteTV = (TextView) view.findViewById(R.id.highlight_item_note);
                noteTV.setVisibility(View.GONE);
                annotationTypeIcon.setImageResource(R.drawable.annontation_icon_dogear);
            }
        }
        return view;
    }

    private void setupHighlightView(View view, final Highlight aHighlight) {
        view.setTag(R.id.highlight_id_tag_key, aHighlight.getId());
        view.setTag(R.id.dogear_obj_tag_key, null);
        // Every highlight row starts with its share_to_facebook tag set to false.
        view.setTag(R.id.share_to_facebook_tag_key, false);
        String title = aHighlight.getHighlightText();
        // When the highlight text is empty the title view is left as it is.
        if (!TextUtils.isEmpty(title)) {
            final TextView titleTV = (TextView) view.findViewById(R.id.highlight_item_text);

            String toHighlight = aHighlight.getHighlightText().trim();
            // The whole trimmed text is both the string and the only search word, so the entire
            // text gets the highlight's colour as background.
            final String[] highlightWords = {toHighlight};
            SpannableString spannableString = new SpannableString(toHighlight);

            StringUtil.INSTANCE.highlightText(spannableString, highlightWords,
                    new StringUtil.HighlightTextParams().backgroundColor(aHighlight.getHighlightColor().getColor()));
            titleTV.setText(spannableString);
            titleTV.setTextColor(view.getResources().getColor(R.color.black_to_white_bg));
        }
        final TextView noteTV = (TextView) view.findViewById(R.id.highlight_item_note);
        // Only highlights that carry a note show the note line, with excess whitespace removed.
        if(aHighlight.isAnnotation())
        {
            noteTV.setText(aHighlight.getNoteTextWithNoExcessWhitespace());
            noteTV.setVisibility(View.VISIBLE);
        }
        else
        {
            noteTV.setVisibility(View.GONE);
        }
        if(hasChapters) {
            String lookupString = null;
            // The lookup string is the part of the start element path after '#', with backslashes
            // removed, e.g. "ch1.xhtml#p\\12" gives "p12"; without '#' it stays null.
            if(!aHighlight.getStartElementPath().isEmpty() && aHighlight.getStartElementPath().split("#").length > 1){
                lookupString = aHighlight.getStartElementPath().split("#")[1].replace("\\","");
            }
            View.OnClickListener listener = new ChapterOnClickListener(activity, content, aHighlight.getChapterNumber(), lookupString, aHighlight.getChapterProgress(), aHighlight.getId(),"",aHighlight.getChapterPath());
            view.setOnClickListener(listener);
        }
        else
        {
            view.setOnClickListener(null);
        }

        final View overflowView = view.findViewById(R.id.overflow_icon);
        // The menu receives the highlight id and a null dogear; AnnotationsPopupMenu builds its
        // sections from whichever of the two is set.
        overflowView.setOnClickListener(v -> showMenu(overflowView, aHighlight.getId(), null));
        view.setOnLongClickListener(v -> {
            showMenu(overflowView, aHighlight.getId(), null);
            return true;
        });
        activity.registerForContextMenu(view);
    }

    private void showMenu(View anchor, String highlightID, Dogear dogear) {
        AnnotationsPopupMenu annotationsPopupMenu = new AnnotationsPopupMenu(activity, anchor, dogear, highlightID);
        annotationsPopupMenu.show();
    }

    @Override
    protected ListModel createListModel() {
        if(!hasChapters){
            // Without chapters the items are shown as a plain list with no header rows.
            return new SimpleListModel();
        }
        // Parent function: a highlight is grouped under a Chapter built from its own parent id and
        // stored chapter title. Any other item looks up its title by chapter number; if that
        // number has no entry, it falls back to the previous number and regroups under that
        // chapter's id. For example, a dogear in chapter 5 with a title only for chapter 4 lands
        // under chapter 4.
        return  new TreeModel(rawItem -> {
            ListItem item = (ListItem) rawItem;
            try {
                String parentId = item.getParentId();
                String globalChapterTitle = null;
                if (item instanceof Highlight) {
                    Highlight h = (Highlight) item;
                    globalChapterTitle = h.getChapterTitle();
                    return new Chapter(parentId, globalChapterTitle);
                } else {
                    int globalChapterNum = Chapter.getChapterNumFromId(parentId);
                    if (chapterNumToName != null) {
                        globalChapterTitle = (String)chapterNumToName.get(globalChapterNum);
                        if (globalChapterTitle == null) {
                            globalChapterTitle = (String)chapterNumToName.get(globalChapterNum - 1);
                            if (!TextUtils.isEmpty(globalChapterTitle)){
                                parentId = Chapter.createChapterId(content.getId(), globalChapterNum - 1);
                            }
                        }
                    }
                    // The last fallback takes the title from the TOC entry at the item's original
                    // chapter number, not the decremented one.
                    if (TextUtils.isEmpty(globalChapterTitle)) {
                        EPubItem chapterLI = toc.getEPubItem(globalChapterNum);
                        globalChapterTitle = chapterLI.getTitle();
                    }
                    return new Chapter(parentId, globalChapterTitle);
                }
            } catch (Exception e) {
                // Any failure is logged and yields a null parent for the item.
                Log.e(getClass().getName(), "Can't get a parent for list item: " + item, e);
            }
            return null;
        }, (Comparator<ListItem>) (lhs, rhs) -> {
            try {
                // Order comes from the chapter number parsed from each item's own id, not its
                // parent id; a failure is logged and the pair counts as equal.
                int lhsGlobalChapterNum = Chapter.getChapterNumFromId(lhs.getId());
                int rhsGlobalChapterNum = Chapter.getChapterNumFromId(rhs.getId());
                return lhsGlobalChapterNum - rhsGlobalChapterNum;
            } catch (Exception e){
                Log.e(getClass().getName(), "Can't compare list items " + lhs +
                        ", " + rhs, e);
            }
            return 0;
        });
    }

    /**
     * Popup built for one row, either a highlight id or a dogear. Its items delete, add or edit a
     * note, or share, all acting through the controller, navigation or share helpers.
     */
    private class AnnotationsPopupMenu extends PopupMenu {

        private final Dogear dogear;
        private final String highlightID;
        private final LibraryItem mVolume;
        private final View anchor;

        AnnotationsPopupMenu(Context context, View anchor, Dogear dogear, String selectedString) {
            super(context, anchor);
            this.dogear = dogear;
            this.highlightID = selectedString;
            // Uses the adapter's book to decide which share items to offer.
            this.mVolume = content;
            this.anchor = anchor;
            build();
        }

        private void build() {
            // The highlight section is added only for a non-empty id the provider still returns;
            // otherwise build() returns early and the menu stays empty.
            if(!TextUtils.isEmpty(highlightID)){
                final Highlight highlight = mContentProvider.getHighlight(highlightID);
                if (highlight == null) {
                    return;
                }
                activity.getMenuInflater().inflate(R.menu.highlights_context_menu, getMenu());
                getMenu().findItem(R.id.delete_highlight).setOnMenuItemClickListener(menuItem -> {
                    Runnable onDelete = () -> annotationsListController.deleteHighlightFromListAdapter(highlight, true);
                    // Highlights with a note need confirmation through a dialog; plain highlights
                    // are deleted at once, including from the provider.
                    if(highlight.isAnnotation()){
                        DialogFactory.getDeleteHighlightDialog(activity, onDelete).show(activity);
                    } else {
                        onDelete.run();
                    }
                    return true;
                });
                MenuItem note = getMenu().findItem(R.id.add_note);
                // The same item reads "edit note" when the highlight already has one; either way
                // it opens the note editor.
                if(highlight.isAnnotation()) {
                    note.setTitle(R.string.edit_note);
                }
                note.setOnMenuItemClickListener(menuItem -> {
                    mNavigation.launchTextAnnotation(activity, highlight,false);
                    return true;
                });
                // Both share items need the book to be social-enabled, and the direct share item
                // is also removed when the content can't be shared.
                if (mVolume.getContent().isSocialEnabled()) {
                    MenuItem shareMenuItem = getMenu().findItem(R.id.share_to_facebook);
                    shareMenuItem.setOnMenuItemClickListener(menuItem -> {
                        final PopupMenu socialPopupMenu = new PopupMenu(activity, anchor);
                        activity.getMenuInflater().inflate(R.menu.share_context_menu, socialPopupMenu.getMenu());
                        UIHelper.INSTANCE.setupShareMenu(socialPopupMenu.getMenu(), activity, mVolume.getContent(), highlight);
                        socialPopupMenu.show();
                        return true;
                    });

                    MenuItem shareMenuItem2 = getMenu().findItem(R.id.share_menu_item);
                    shareMenuItem2.setOnMenuItemClickListener(menuItem -> {
                        ShareHelper.INSTANCE.shareHighlight(activity, mVolume.getContent(), highlight);
                        return true;
                    });
                    if (!mVolume.getContent().canShareContent()) {
                        getMenu().removeItem(R.id.share_menu_item);
                    }
                } else {
                    getMenu().removeItem(R.id.share_to_facebook);
                    getMenu().removeItem(R.id.share_menu_item);
                }
            }
            // Dogear rows get only a delete action, which the controller handles.
            if(dogear != null){
                activity.getMenuInflater().inflate(R.menu.dogear_context_menu, getMenu());
                getMenu().findItem(R.id.delete_dogear).setOnMenuItemClickListener(menuItem -> {
                    annotationsListController.deleteDogearFromListAdapter(dogear);
                    return true;
                });
            }
        }

    }
}

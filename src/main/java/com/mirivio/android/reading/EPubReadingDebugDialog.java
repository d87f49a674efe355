/*
 * Adds EPUB details to the base reading debug dialog's text. These are the current chapter's
 * content path and the page's start and end percentages. When the viewer is an EPub3Viewer, extra
 * facts about the chapter follow. Last come the comments mapped to the current page, each with its
 * replies. All values are read from the viewer's chapter location delegate while the text is
 * built, so they describe the page shown at that moment.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractReadingDebugDialog;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import java.util.Map;

public class EPubReadingDebugDialog extends AbstractReadingDebugDialog {
    public EPubReadingDebugDialog(AbstractContentViewer viewer, Volume volume) {
        super(viewer, volume);
    }

    @Override
    protected void appendDebugText(final StringBuilder sb) {
        super.appendDebugText(sb);

        CurrentChapterLocationDelegate location = viewer.getCurrentChapterLocationDelegate();

        // The chapter number from the location delegate indexes the reading-order list. That
        // item's full path is then turned into this volume's chapter content path.
        String chapterFullPath = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder()
                .getEPubItem(location.getChapterNumber()).getFullPath();
        String chapterFileName = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(chapterFullPath, volume.getId());
        sb.append("ChapterFileName: ").append(chapterFileName).append("\n");

        sb.append("Page Start Percentage: ").append(location.getCurrentPageStartPercentage()).append("\n");
        sb.append("Page End Percentage: ").append(location.getCurrentPageEndPercentage()).append("\n");

        // Writing mode, media-type and image or SVG checks come only from the EPUB 3 viewer, and
        // any other viewer skips this block.
        if (viewer instanceof EPub3Viewer) {
            EPub3Viewer epub3Viewer = (EPub3Viewer) viewer;
            sb.append("Chapter Writing Mode: ").append(epub3Viewer.getWebviewController().getWritingMode()).append("\n");
            sb.append("media-type: ").append(epub3Viewer.getCurrentChapterEPubItem().getMediaType()).append("\n");
            sb.append("is Image?: ").append(epub3Viewer.getCurrentChapterEPubItem().isImage(false)).append("\n");
            sb.append("is SVG?: ").append(epub3Viewer.getCurrentChapterEPubItem().isSVG(false)).append("\n");
            sb.append("is Image/SVG wrapped in Xhtml chapter?: ").append(epub3Viewer.getCurrentChapterEPubItem().isImageWrappedInXhtmlChapter()).append("\n");
        }

        sb.append("\n");

        // A null map leaves out the whole comments section. An empty map still prints a count of
        // 0.
        Map<String, Comment> threads = CommentPageMap.INSTANCE.getCommentsForPage(location.getCurrentPageNumber());
        if (threads != null) {
            sb.append("Top Level Comments: ").append(threads.size()).append("\n");
            for (Map.Entry<String, Comment> e : threads.entrySet()) {
                Comment top = e.getValue();
                sb.append("Comment: ").append(top.getCloudId()).append(":").append(top.getText()).append("\n");
                // Replies are looked up by the top comment's volume id, chapter path and local id,
                // and each one is printed tab-indented under its parent.
                Map<String, Comment> replies = SocialContentProvider.getInstance()
                        .getRepliesToComment(top.getVolumeID(), top.getChapterPath(), top.getLocalId(), -1L, 1);
                for(Comment comment : replies.values()) {
                    sb.append("\t").append("Reply: ").append(comment.getCloudId()).append(":").append(comment.getText()).append("\n");
                }
            }
        }
    }
}

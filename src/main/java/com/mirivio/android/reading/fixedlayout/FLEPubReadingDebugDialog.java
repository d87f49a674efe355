/*
 * Adds to the shared debug text the chapter file paths for the left and right halves of the
 * current spread, plus whether the volume has SMIL data and media content.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractReadingDebugDialog;

public class FLEPubReadingDebugDialog extends AbstractReadingDebugDialog {

    private AbstractFLEPubViewer viewer;

    public FLEPubReadingDebugDialog(AbstractFLEPubViewer parent, Volume volume) {
        super(parent, volume);
        viewer = parent;
    }

    @Override
    protected void appendDebugText(StringBuilder sb) {
        super.appendDebugText(sb);

        int pageNumber = viewer.getCurrentSpreadNumber();
        String leftChapterName = viewer.getChapterPath(pageNumber, false);
        // Shortens the full path to its content-relative form. If that throws
        // StringIndexOutOfBoundsException, the full path is printed unchanged.
        try {
            leftChapterName = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(leftChapterName, volume.getId());
        } catch (StringIndexOutOfBoundsException e) {}

        String rightChapterName = viewer.getChapterPath(pageNumber, true);
        try {
            rightChapterName = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(rightChapterName, volume.getId());
        } catch (StringIndexOutOfBoundsException e) {}

        // The left chapter is labelled as the current page and the right chapter as the next page.
        sb.append("CurrentPageFileName: ");
        sb.append(leftChapterName);
        sb.append("\n");

        sb.append("NextPageFileName: ");
        sb.append(rightChapterName);
        sb.append("\n");

        sb.append("hasSMILContent: ");
        sb.append(volume.getEPubInfo().hasSMILData());
        sb.append("\n");

        sb.append("hasMediaContent: ");
        sb.append(volume.getEPubInfo().hasMediaContent());
        sb.append("\n");

        // A blank line separates this block from anything appended after it.
        sb.append("\n");
    }
}

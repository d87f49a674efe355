/*
 * A debug dialog, using the viewer as its context, that shows reading diagnostics and a button to
 * open the volume's OPF file. The text is assembled once in onCreate by appendDebugText, which
 * subclasses can extend with extra lines. The OPF button starts FileContentsDisplayActivity with
 * the file's absolute path, and the close button dismisses the dialog.
 */
package com.mirivio.android.reading.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.screens.FileContentsDisplayActivity;

import java.io.File;

public abstract class AbstractReadingDebugDialog extends Dialog {

    protected AbstractContentViewer viewer ;
    protected Volume volume;

    public AbstractReadingDebugDialog(AbstractContentViewer viewer, Volume volume) {
        super(viewer);
        this.viewer = viewer;
        this.volume = volume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_debug_dialog);

        TextView debugContent = (TextView) findViewById(R.id.debug_text);
        StringBuilder debugBuilder = new StringBuilder();

        // Built once when the dialog is created, so later state changes are not shown until it is
        // opened again.
        appendDebugText(debugBuilder);

        debugContent.setText(debugBuilder.toString());

        //////////
        //Setup for the buttons
        //////////
        Button opf = (Button) findViewById(R.id.debug_see_opf);
        Button close = (Button) findViewById(R.id.close);

        opf.setOnClickListener(v -> {
            // The file is chosen by volume id and the current EPub level, and it is looked up only
            // when the button is pressed.
            File opfFile = Application.getAppComponent().epubUtil().getOPFFile(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());

            Intent intent = new Intent();
            intent.setClass(getContext(), FileContentsDisplayActivity.class);
            // The activity reads the path back from this extra key, so the key must match on both
            // sides.
            intent.putExtra("FILE_CONTENTS_DISPLAY_FILE_PATH", opfFile.getAbsolutePath());

            getContext().startActivity(intent);
        });

        close.setOnClickListener( v -> dismiss());


    }

    //this is a normal helper method so we have a single place for derived classes to get debug content added to the panel
    protected void appendDebugText(StringBuilder debugBuilder) {
        // Lines come out in this fixed order; a subclass that calls super before appending adds
        // its lines after these.
        debugBuilder.append("Reading Debug Stats");
        debugBuilder.append("\n");
        debugBuilder.append("UserID: ");
        debugBuilder.append(Application.getAppComponent().userProvider().getUser().getUserID());
        debugBuilder.append("\n");
        debugBuilder.append("VolumeID: ");
        debugBuilder.append(volume.getId());
        debugBuilder.append("\n");
        debugBuilder.append("Viewer: ");
        debugBuilder.append((viewer.getClass().getSimpleName()));
        debugBuilder.append("\n");
        debugBuilder.append("Volume Language: ");
        debugBuilder.append((volume.getLanguage()));
        debugBuilder.append("\n");
        debugBuilder.append("is Right-To-Left page progression: ");
        debugBuilder.append(viewer.isPageProgressionRightToLeft());
        debugBuilder.append("\n");
        debugBuilder.append("EPubInfo Type: ");
        debugBuilder.append(volume.getEPubInfo().getType().name());
        debugBuilder.append("\n");
	    debugBuilder.append("rendition:spread property:  ");
	    // Each value is written as the enum constant's name.
	    debugBuilder.append(volume.getEPubInfo().getRenditionSpreadType().name());
	    debugBuilder.append("\n");
    }
}

package com.mirivio.android.reading;

import android.view.ViewStub;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;

import java.util.List;

/**
 * The page's highlights and notes, as the page script listed them: shown in the note menu, which
 * is inflated from its stub the first time.
 */
class AnnotationsListTask implements Runnable {
	private final JavaScriptSelectionCallbacks callbacks;
	private final List highlights;

	AnnotationsListTask(JavaScriptSelectionCallbacks callbacks, List highlights) {
		this.callbacks = callbacks;
		this.highlights = highlights;
	}

	@Override
	public void run() {
		final EPubViewerBase viewer = callbacks.viewer;
		if (viewer.noteMenu == null) {
			viewer.noteMenu = (NoteMenu) ((ViewStub) viewer.findViewById(R.id.note_menu_stub)).inflate();
		}
		viewer.noteMenu.open(viewer, (Volume) viewer.getContent(), highlights);
	}
}

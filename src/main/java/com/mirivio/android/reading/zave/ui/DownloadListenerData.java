package com.mirivio.android.reading.zave.ui;

import com.ralvavan.dp.reader.model.Page;

import java.beans.PropertyChangeListener;

/** A thumbnail cell's page and the download listener registered on its status, so a reused cell can unregister it. */
public class DownloadListenerData {
    public final Page page;
    public final PropertyChangeListener listener;

    public DownloadListenerData(Page page, PropertyChangeListener listener) {
        this.page = page;
        this.listener = listener;
    }
}

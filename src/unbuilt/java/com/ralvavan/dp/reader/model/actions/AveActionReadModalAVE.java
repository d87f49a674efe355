package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.FileSource;

/**
 * class describing the action : readModalAVE
 * 
 */
public class AveActionReadModalAVE extends AveActionDescription {
	/** file source to read */
	private FileSource _fileSource;

	public AveActionReadModalAVE() {
		// Built for 810 or "readModalAVE". The file source stays null until set.
		super(810);
		_fileSource = null;
	}

	public FileSource getFileSource() {
		return _fileSource;
	}

	public void setFileSource(FileSource fs) {
		_fileSource = fs;
	}
}

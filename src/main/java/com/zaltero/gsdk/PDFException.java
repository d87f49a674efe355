/*
 * Checked exception holding a numeric error code, which its constructor also logs as a warning.
 */
package com.zaltero.gsdk;

import android.util.Log;

public class PDFException extends Exception
{
	private int exception = 0;
	public PDFException(int err)
	{
		this.exception = err;
		Log.w("library err code=",String.valueOf(err));
	}
}

package com.ralvavan.zip;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import com.ralvavan.exceptions.NoSpaceAvailableException;
import com.ralvavan.exceptions.UnzipIOException;
import com.ralvavan.tasks.Debug;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.utils.FileUtils;
import com.ralvavan.utils.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class wrapping an AsyncTask to deal with unzipping data
 *
 */
public class UnzipTask extends Task<String[], SimpleProgress, String>
{
	private Context _context;
	private String _zipPath, _targetPath;
	private int _nbrTotalFilesFromZip = 0;
	private long _totalByteFromZip = 0;
	private boolean _deleteZipIfSuccess;

    private boolean _keepTarget;

	/**
	 * Builds an UnzipTask
	 *
	 * @param context
	 *            the context
	 * @param zipPath
	 *            the path of the Zipped file
	 * @param targetPath
	 *            the optional target path
	 * @param deleteZipIfSuccess
	 *            set to true if the zipped file should be deleted, set to false
	 *            otherwise
	 */
	public UnzipTask(Context context, String zipPath, String targetPath, boolean deleteZipIfSuccess) {
		this(context, zipPath, targetPath, deleteZipIfSuccess, false);
	}

    /**
     * Builds an UnzipTask
     *
     * @param context
     *            the context
     * @param zipPath
     *            the path of the Zipped file
     * @param targetPath
     *            the optional target path
     * @param deleteZipIfSuccess
     *            set to true if the zipped file should be deleted, set to false
     *            otherwise
     * @param keepTarget
     *            set to true to extract directly into the existing target
     */
	public UnzipTask(Context context, String zipPath, String targetPath, boolean deleteZipIfSuccess, boolean keepTarget)
	{
		_context = context;
		_zipPath = zipPath;
		_targetPath = targetPath;
		_deleteZipIfSuccess = deleteZipIfSuccess;
        _keepTarget = keepTarget;
	}

	@Override
	protected String process(String[] params) throws IOException
	{
		// check
		if (_zipPath == null)
		{
			return null;
		}

		// Check if we have enough space for the zipFile
		boolean result;
		// Free external storage must exceed the compressed zip size; the extracted size is not
		// checked here.
		if (!isSpaceSDCardAvailable(new File(_zipPath).length()))
			throw new NoSpaceAvailableException(_context);
		try
		{
			result = unzip(_zipPath, _targetPath, _deleteZipIfSuccess, _keepTarget);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			throw e;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;

		}

		// After a failure, less than 50 MiB (52,428,800 bytes) free is reported as no space;
		// otherwise it is reported as an IO error.
		if (!result)
		{
			// Check if we have space in sdcard to add 50Mo
			if(!isSpaceSDCardAvailable(1024 * 1024 * 50))
				throw new NoSpaceAvailableException(_context);
			else
				throw new UnzipIOException(_context);
		}

		return null;
	}

	/**
	 * Determines whether the sdcard has more free space than the given size.
	 *
	 * @return true if there is enough space, false otherwise
	 */
	private boolean isSpaceSDCardAvailable(long sizeFreeNeeded)
	{
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The long cast comes before the multiply to avoid int overflow: 2,000,000 blocks × 4096
		// bytes = 8,192,000,000. The check is strictly greater.
		long sizeFreeAvailable = statFs.getAvailableBlocks() * ((long) statFs.getBlockSize());
		return sizeFreeAvailable > sizeFreeNeeded;
	}

	/**
	 * Unzip method
	 *
	 * @param zipPath
	 *            source zip
	 * @param targetPath
	 *            path to unzip
	 * @param deleteZip
	 *            if true zip is deleted after a successful extraction
	 * @param keepTarget
	 *            if true the files are extracted directly into the target folder
	 *
	 * @return The boolean to know if the unzip process was successfully
	 * @throws IOException
	 */
	public boolean unzip(String zipPath, String targetPath, boolean deleteZip, boolean keepTarget) throws IOException
	{
		// TAG TIMER
		long time1 = SystemClock.uptimeMillis();

		ZipFile zfile = new ZipFile(zipPath);
		try
		{

		_nbrTotalFilesFromZip = zfile.size();
		_totalByteFromZip = 0;
		Enumeration<? extends ZipEntry> zipFileEntries = zfile.entries();
		while (zipFileEntries.hasMoreElements())
		{
			ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
			// The sum of uncompressed sizes is the denominator for byte-based percent progress.
			_totalByteFromZip += entry.getSize();
		}

		if (targetPath == null)
		{
			// Remove ".zip" extension for target path
			if (zipPath.lastIndexOf(".") != -1)
				targetPath = zipPath.substring(0, zipPath.lastIndexOf("."));
			else
				targetPath = zipPath + "_extr";
		}
		File targetFolder = new File(targetPath);
        // "/x/book" extracts into "/x/book_tmp" and is renamed to "/x/book" at the end.
        String tmpFolderPath = targetPath + "_tmp";
        File tmpFolder = new File(tmpFolderPath);

        File destUnzipFolder;
        if(keepTarget)
        {
            destUnzipFolder = targetFolder;
        }
        else
        {
            destUnzipFolder = tmpFolder;
        }

        // Without keepTarget, a stale tmp folder and the existing target are both deleted first,
        // so the target is replaced wholesale. With keepTarget, entries are written straight into
        // the target beside existing files.
        if (keepTarget == false)
        {
            if (tmpFolder.exists())
            {
                // Publish task to progress rm
                publishProgress(new SimpleProgress(_context.getString(R.string.afutils_unzip_task_progress_rm_old), "",
                        0));

                FileUtils.deleteDirectory(tmpFolderPath);
            }
            // mkdir creates only the last level, so the target's parent must already exist.
            tmpFolder.mkdir();
            if (targetFolder.exists())
            {
                // Publish task to progress rm
                publishProgress(new SimpleProgress(_context.getString(R.string.afutils_unzip_task_progress_rm_old), "",
                        0));

                FileUtils.deleteDirectory(targetPath);
            }

        }

		// Create .nomedia file in extraction folder
        File noMediaFile = new File(destUnzipFolder.getAbsolutePath(), ".nomedia");
        try
		{
			noMediaFile.createNewFile();
		}
		catch (IOException e)
		{
			Log.w("UnzipTask", e.toString());
			Log.w("UnzipTask", "Failed creating .nomedia file");
		}

		publishProgress(new SimpleProgress(_context.getString(R.string.afutils_unzip_task_progress_unziping), "", 0));
		ZipEntry z = null;

		Enumeration<? extends ZipEntry> e = zfile.entries();
		boolean hasFailed = false;

		long i = 0;
		float lastProgress = 0;
		while (e.hasMoreElements() && !isCancelled() && !hasFailed)
		{
			z = (ZipEntry) e.nextElement();

            // Create the file on the file system
            File unzipped = new File(destUnzipFolder.getAbsolutePath(), z.getName());

            // Guard against ZipSlip path traversal
            String targetDirPath = destUnzipFolder.getCanonicalPath();
            String canonicalPath = unzipped.getCanonicalPath();
            // An entry resolving to the destination itself is allowed. Anything outside it throws
            // an unchecked SecurityException, which aborts the whole extraction.
            if(!canonicalPath.equals(targetDirPath) && !canonicalPath.startsWith(targetDirPath + File.separator))
            {
               throw new SecurityException();
            }
            // Is it a folder ?
			if (z.isDirectory())
			{
				// Only the last level is created; file entries create their own missing parents
				// below.
				unzipped.mkdir();
			}
			else
			{
				// Every file entry produces a file, including empty ones and those of unknown size.
				if (!z.isDirectory())
				{
					File unzippedParent = unzipped.getParentFile();
					if (!unzippedParent.exists())
						unzippedParent.mkdirs();

					long sized = z.getSize();
					int bufferSize;
					if (sized != -1)
					{
						// Buffer sizes: more than 512 KiB uses 16 KiB, less than 4 KiB uses 4 KiB,
						// anything else or an unknown size uses 8 KiB.
						if (sized > 1024 * 512)
							bufferSize = 1024 * 16; // >512k: 16k
						else if (sized < 4096)
							bufferSize = 1024 * 4; // <4k: 4k
						else
							bufferSize = 1024 * 8; // otherwise 8k
					}
					else
					{
						bufferSize = 1024 * 8;
					}

					// Open the stream on the zip file
					BufferedInputStream bis1 = new BufferedInputStream(zfile.getInputStream(z), bufferSize);
					// Write it on the filesystem
					BufferedOutputStream bos1 = new BufferedOutputStream(new FileOutputStream(unzipped), bufferSize);
					try
					{
						byte[] buffer = new byte[1024 *4];
						// Cancellation is checked every 4 KiB chunk, so a cancelled entry is left
						// partly written.
						while (!isCancelled())
						{
							int len = bis1.read(buffer);
							if (-1 == len)
								break;
							bos1.write(buffer, 0, len);
							// i accumulates bytes written across all entries; it is the numerator
							// for percent progress.
							i += len;
							float currentProgress = 100.0f * ((float) i / _totalByteFromZip);
							// Updates are at least 2 points apart, so there are about 50 per
							// extraction at most.
							if (currentProgress >= (lastProgress + 2))
							{
								publishProgress(new SimpleProgress(null, "", (int) currentProgress));
								lastProgress = currentProgress;
							}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						hasFailed = true;
					}
					finally
					{
						bos1.flush();
						bos1.close();
						bis1.close();
					}
				}
			}
		}

        // The rename also runs when cancelled or failed; the result is deleted below in those
        // cases.
        if(!keepTarget)
        {
            // rename temp folder
            if(!tmpFolder.renameTo(targetFolder))
            {
                hasFailed = true;
            }

        }

		// "Done" at 100 is published even after a failure or cancellation.
		publishProgress(new SimpleProgress(_context.getString(R.string.afutils_unzip_task_progress_done), String.valueOf(_nbrTotalFilesFromZip) + " / "
				+ String.valueOf(_nbrTotalFilesFromZip), 100));

		zfile.close();

		if (isCancelled() || hasFailed)
		{
			if (Debug.LOGENABLED)
				Log.e("UnzipTask", "Error Occured while unzipping : " + zipPath);
			_nbrTotalFilesFromZip = 0;
            // With keepTarget, partly extracted files stay in the target after a failure.
            if (keepTarget == false)
            {
                FileUtils.deleteDirectory(tmpFolderPath);
                FileUtils.deleteDirectory(targetPath);
            }
		}

		// The zip is deleted only on a clean, uncancelled success.
		if (deleteZip && !isCancelled() && !hasFailed)
		{
			File zipfile = new File(zipPath);
			zipfile.delete();
		}

		// TAG TIMER
		long time2 = SystemClock.uptimeMillis();
		if (Debug.LOGENABLED)
			Log.e("UnzipTask", "Time : " + ((time2 - time1) / 1000f));

		// returns true if no failure occurred
		return !hasFailed;

		}
		finally
		{
			zfile.close();
		}
	}

	/**
	 * Get extraction target path
	 *
	 * @return the targetPath
	 */
	public String getTargetPath()
	{
		return _targetPath;
	}
}

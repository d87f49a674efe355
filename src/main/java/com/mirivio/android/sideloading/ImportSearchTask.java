/*
 * Walks the book directories given by the root finder in the background, looking for .epub and
 * .zave files, reads each file's metadata into temporary Volume or Magazine content, renders a
 * scaled cover thumbnail, and publishes one result per file. Results reach the UI thread through
 * onProgressUpdate, which appends them to the context's list adapter and tells the activity once,
 * on the first batch, that loading has started. Files are deduplicated by name, and a result is
 * flagged loaded when its sideloaded unique ID is among those the content provider already holds.
 * cancelSearch sets a flag that stops the walk and makes pending updates clean up their temporary
 * content instead of showing it.
 */
package com.mirivio.android.sideloading;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.tasks.KoboAsyncTask;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipException;

import javax.inject.Inject;

public class ImportSearchTask extends KoboAsyncTask<Void, ImportSearchResult, Void> {
	private static final String TAG = ImportSearchTask.class.getName();

	/**
	 * Accepts every directory and files ending in .epub or .zave in any case. The walk and the
	 * sibling lookup both use this filter, so they see the same listing.
	 */
	private final FileFilter searchFilter = new ContentFilter();
	/**
	 * IDs of already sideloaded content, loaded at the start of doBackgroundTask. The collect
	 * methods read it, so it must be set before the walk begins.
	 */
	private List sideLoadedUniqueIDs;
	/**
	 * Makes onStartLoadingContent fire only on the first progress update.
	 */
	private boolean startedLoading;
	/**
	 * Holds file names, not paths, already published, so a same-named file in another directory or
	 * root is skipped.
	 */
	private final Set<String> filesFound;
	/**
	 * Set by cancelSearch and checked by the walk loop, both collect methods and onProgressUpdate.
	 */
	private boolean isCancelled;

	@Inject EPubUtil mEPubUtil;
	@Inject ImageHelper mImageHelper;
	@Inject ZAveUtil mZAveUtil;
	@Inject SaxLiveContentProvider mContentProvider;
	@Inject ImageDirectory mImageDirectory;
	@Inject ImageConfigFactory mImageConfigFactory;
	@Inject RootDirectoryFinder mRootDirectoryFinder;


	/**
	 * Dependencies are injected before any use. Callbacks cast taskContext to ImportSearchContext,
	 * so the passed context must stay of that type.
	 */
	public ImportSearchTask(ImportSearchContext context) {
		super(context);
		Application.getAppComponent().inject(this);
		filesFound = new HashSet<String>() ;
	}
	
	private class ContentFilter implements FileFilter {

		@Override
		public boolean accept(File file) {
			boolean matches = false;
			String fileName = file.getName().toLowerCase();
			// Directories always pass so the walk can descend into them; entries that are neither
			// a directory nor a regular file are rejected.
			if (file.isDirectory()) {
				matches = true;
			} else if (file.isFile()) {
				if (fileName.endsWith(".epub")
						|| fileName.endsWith(".zave")) {
					matches = true;
				}
			}
			return matches;
		}
		
	}
	
	@Override
	protected Void doBackgroundTask(Void... unused) {
		
		// Loaded before the walk so each collect call can test whether a file was already
		// imported.
		sideLoadedUniqueIDs = mContentProvider.getSideLoadedUniqueIDs();
		
		List<File> roots = mRootDirectoryFinder.getBooksFromExternalDir();
		// A null list means nothing is searched. Each root is walked separately, while name dedup
		// spans all roots.
		if(roots != null){				
			for (File root : roots) {
				depthFirstSearch(root);
			}
			
	    }
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(ImportSearchResult... content) {
		// After cancellation, results still queued are not shown; their temporary content is
		// cleaned up instead.
		if( isCancelled ) {
			for( ImportSearchResult result : content ) {
				mEPubUtil.cleanupTempVolume(result.getContent());
			}
		} else {
			
			ImportSearchContext context = (ImportSearchContext) taskContext;	

			if (!startedLoading) {
				context.sideLoadingActivity.onStartLoadingContent();
				startedLoading = true;
			}

			for( ImportSearchResult result : content ) {
				context.listAdapter.add(result);
			}
			
			// One notify per batch; each batch holds a single result because the collect methods
			// publish one at a time.
			context.listAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected void onPostExecute(Void unused) {
		((ImportSearchContext) taskContext).sideLoadingActivity.onFinishLoadingContent();
	}

	/**
	 * Sets isCancelled, which the walk checks on each step, and tells the activity at once that
	 * loading is finished instead of waiting for the walk to end.
	 */
	public void cancelSearch() {
		cancel(true);
		isCancelled = true;
		((ImportSearchContext) taskContext).sideLoadingActivity.onFinishLoadingContent();
	}
	
	/**
	 * Iterative preorder walk with no stack: front is the current entry. It descends to a
	 * directory's first filtered child; otherwise it moves to the next sibling of front or of its
	 * nearest ancestor. Example: for root/a/x.epub and root/b, once x.epub has no sibling the walk
	 * climbs to a and moves on to b. The loop ends when that lookup returns null or the search is
	 * cancelled.
	 */
	private void depthFirstSearch(File root) {
		File front = root;
		boolean stopSearch = false;
		while(!stopSearch && !isCancelled) {
			// A null front means the traversal is done; an entry that no longer exists also ends
			// the whole walk, not just its branch.
			if (front == null || !front.exists()) {
				stopSearch = true;
				break;
			}
			
			// An unreadable entry is skipped together with its whole subtree.
			if(!front.canRead()) {
				front = getFirstAncestralSibling(front, root, searchFilter);
				continue;
			}
			
			if(front.isDirectory()) {
				File[] children = front.listFiles(searchFilter);
				// Empty or unlistable directories are treated like leaves and passed over.
				if (children == null || children.length <= 0) {
					front = getFirstAncestralSibling(front, root, searchFilter);
					continue;
				}
				else {
					front = children[0];
				}
			} else if (front.isFile()) {
				// The filter admits only .epub or .zave files, so any non-EPUB file reaching here
				// goes to the ZAve reader.
				if(front.getName().toLowerCase(Locale.getDefault()).endsWith(".epub")) {
					collectEPubInfo(front);
				}
				else {
					collectZAveInfo(front);
				}
				
				// After a file the walk only moves sideways or up, never down.
				front = getFirstAncestralSibling(front, root, searchFilter);
				continue;
			}
		}
	}
	
	// Walks up from target until some ancestor has a next sibling below root; returns null if none.
	private File getFirstAncestralSibling(File target, File root, FileFilter filter) {
		// Looks up target's index in the parent's filtered listing. If target is last, it climbs
		// one level and repeats; otherwise it returns the entry at index i+1.
		File parent = target.getParentFile();
		
		// The root check stops the climb at the search root. Example: if x.epub is the last child
		// of a, and a is the last child of root, the result is null.
		while(parent != null && !target.equals(root)) {
			File[] parentChildren = parent.listFiles(filter);
			if(parentChildren != null){
				for( int i = 0; i < parentChildren.length; i++ ) {
					if(parentChildren[i].equals(target)){
						if (i + 1 < parentChildren.length){
							return parentChildren[i + 1];
						} else {
							target = parent;
							parent = parent.getParentFile();
							break;
                        }
                    }
                }
            }
		}
		return null;
	}
	
	/**
	 * Reads ZAve metadata into a fresh Magazine. On success it replaces the image ID with a
	 * rendered thumbnail ID, flags the result and publishes it; on failure it logs the error and
	 * discards the temporary content.
	 */
	private void collectZAveInfo(File file) {
		if( isCancelled ) {
			return;
		}
		
		// Duplicate names are rejected before any temporary content is generated.
		if( filesFound.contains(file.getName()) ) {
			return;
		}
		
		Magazine mag = (Magazine) mEPubUtil.generateSideloadedContent(Magazine.class);
		String magPath = file.getAbsolutePath();
		if(mZAveUtil.readZAveMetaData(mag, magPath))
        {
            String origImageId = mag.getImageId();
            // Cleared before rendering, so if no cover is found or rendering fails the image ID
            // stays null.
            mag.setImageId(null);
            if (!TextUtils.isEmpty(origImageId))
            {
                String coverImagePath = getCoverImage(mag, magPath, origImageId);
                mag.setImageId(coverImagePath);
            }
			ImportSearchResult searchResult = new ImportSearchResult(mag, magPath );
			boolean isLoaded = sideLoadedUniqueIDs.contains(mag.getSideLoadedUniqueID());
			searchResult.setLoaded(isLoaded);
			
			// Recorded only after a successful parse, so a file that fails to parse does not block
			// a later file with the same name.
			filesFound.add(file.getName());
			
			publishProgress( new ImportSearchResult[] { searchResult });
		}
		else {
			Log.e(TAG, "Error reading zave metadata, file: " + file);
		    mEPubUtil.cleanupTempVolume(mag);
		}
	}
	
	/**
	 * Follows the collectZAveInfo flow for EPUBs, except that failures arrive as exceptions. Any
	 * Exception from reading the metadata or building the cover discards the volume.
	 */
	private void collectEPubInfo(File file) {
		if( isCancelled ) {
			return;
		}
		
		if( filesFound.contains(file.getName()) ) {
			return;
		}
		
		Volume volume = (Volume) mEPubUtil.generateSideloadedContent(Volume.class);
		String volPath = file.getAbsolutePath();
		try {

            mEPubUtil.readEPubMetaData(volume, ".opf", volPath);

			volume.getEPubInfo().setEPubItems(null);
			
			// Unlike the ZAve path, an empty but non-null image ID still triggers a cover lookup.
			if(volume.getImageId() != null) {
				String origImageId = volume.getImageId();
				volume.setImageId(null);
				String coverImagePath = getCoverImage(volume, volPath, origImageId);
				volume.setImageId(coverImagePath);
			}
			
			ImportSearchResult searchResult = new ImportSearchResult(volume, volPath );
			boolean isLoaded = sideLoadedUniqueIDs.contains(volume.getSideLoadedUniqueID());
			searchResult.setLoaded(isLoaded);
			
			filesFound.add(file.getName());
			
			publishProgress( new ImportSearchResult[] { searchResult });

		} catch (Exception e){
			Log.e(TAG, "Error reading epub metadata, file: " + file, e);
		    mEPubUtil.cleanupTempVolume(volume);
		}
	}
	
	/**
	 * Opens the cover entry from the archive three times, closing it after each helper: once to
	 * get the source size, once to pick a scale factor for the size that fits the default tab
	 * image, and once to decode. Saves the bitmap bytes to the temporary image path under a new
	 * image ID and returns that ID. Returns null when the entry is missing, the bitmap is empty or
	 * reading fails.
	 */
	private String getCoverImage(Content sideLoadedContent, String path, String cover) {
		String imageId = null;		
		InputStream stream = null;
		
		try {
			stream = ZipHelper.INSTANCE.getInputStream(path, cover, false);
			if(stream != null) {
				Bitmap targetCoverBitmap = Cache.getDefaultTabImage(Application.getContext());
				int targetWidth = targetCoverBitmap.getWidth();
				int targetHeight = targetCoverBitmap.getHeight();
				
				int[] sourceDimensions = mImageHelper.getImageDimensions(stream);
				stream.close();
				
				// The target box comes from the default tab bitmap, so thumbnails fit that
				// placeholder's size.
				int[] targetDimension = mImageHelper.getScaledDimensions(targetWidth, targetHeight, sourceDimensions[0], sourceDimensions[1]);
				
				stream = ZipHelper.INSTANCE.getInputStream(path, cover, false);
				if(stream != null) {
					int scaleFactor = mImageHelper.getImageScaling(stream, targetDimension[0], targetDimension[1]);
					stream.close();
					
					stream = ZipHelper.INSTANCE.getInputStream(path, cover, false);
					if(stream != null) {
						Bitmap bmp = mImageHelper.resizeImage(stream, scaleFactor);
						stream.close();
						// A null or zero-sized bitmap leaves imageId null, and the caller then
						// stores no cover.
						if(bmp != null && bmp.getHeight() > 0 && bmp.getWidth() > 0) {
							imageId = sideLoadedContent.generateImageIdForVolume();
							byte[] bmpData = mImageHelper.getBytes(bmp);
							ImageConfig imageConfig = mImageConfigFactory.create(imageId, ImageType.TabOrTOC);
							mContentProvider.saveImage( mImageDirectory.getTmpImageSavePath(imageConfig), bmpData );
						}

					}
				}
			}
		} 
		catch (ZipException e) {
			// ZipException is a subclass of IOException, so it has to be caught first. Runtime
			// exceptions are not caught here and pass to the caller.
			Log.e(TAG, "Finding cover image failed", e);
		} 
		catch (IOException e) {
			Log.e(TAG, "Reading cover image failed", e);
		}
		finally {
			// Closes any stream left open by an exception. On the normal path the stream is
			// already closed, and by the Closeable contract closing it again has no effect.
			if(stream != null) {
				try {
					stream.close();
				}
				catch (IOException e) {
				}
			}
		}
			
		return imageId;
	}
}

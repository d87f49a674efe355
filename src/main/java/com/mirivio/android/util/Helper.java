/*
 * Static helpers for Android UI code and collections. They cover view setters that ignore null
 * views, mapping bookmarks or paths to chapter indexes in a table of contents, device and app
 * version strings, chunked logging, reads of system brightness settings, and small functional
 * utilities. The class keeps no state: each method works from its arguments, the Android
 * framework, or the Application context and app component. The collection helpers return new
 * collections, except batches, whose parts are subList views of the input.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.reading.TOCItemList;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Helper {

	/**
	 * True only when called on the thread of the main Looper.
	 */
	public static boolean isOnUIThread() {
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

    /**
     * Routes through setViewVisibility, so an id that findViewById cannot find is ignored as well
     * as a null parent.
     */
    public static void setSubviewVisibility(@Nullable View view, int subviewId, int visibility) {
        if (view != null) {
            setViewVisibility(view.findViewById(subviewId), visibility);
        }
    }

    public static void setSubviewVisibility(@Nullable Activity activity, int subviewId, int visibility) {
        if (activity != null) {
            setViewVisibility(activity.findViewById(subviewId), visibility);
        }
    }

    /** A click listener that opens the given screen from the activity; the clicked view may be null. */
    public static View.OnClickListener getDefaultClickListener(final Activity activity, final Class<? extends Activity> screen) {
        // The lambda captures the activity, so it stays referenced for as long as the view keeps
        // this listener.
        return v -> activity.startActivity(new Intent(activity, screen));
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setImageResource(ImageView view, int resourceId) {
        if (view != null) {
            view.setImageResource(resourceId);
        }
    }

    public static void setBackgroundResource(View view, int resourceId) {
        if (view != null) {
            view.setBackgroundResource(resourceId);
        }
    }



    /**
     * Returns the index of the first TOC item whose full path contains the bookmark's chapter
     * path, and falls back to the stored chapter number. Example: paths [x/cover.xhtml,
     * x/ch1.xhtml, x/ch2.xhtml] with path "ch2.xhtml" give 2. With no match, a stored 5 gives 5,
     * while a stored null or -1 gives 0. Null arguments give 0.
     */
    public static @Nullable int getChapterNumberFromBookmark(@Nullable Bookmark bookmark, @Nullable TOCItemList tocItemList) {
        int chapterNumber = 0;

        if (bookmark != null && tocItemList != null) {
            String chapterPath = bookmark.getChapterPath();
            int currentChapterNumber = 0;
            for (EPubItem currentChapterItem : tocItemList.getEPubItems()) {
                String currentChapterItemFullPath = currentChapterItem.getFullPath();
                if (currentChapterItemFullPath != null && currentChapterItemFullPath.contains(chapterPath)) {
                    // && binds tighter than ||, so the log fires when no number is stored, or when
                    // the stored number differs and is not -1; either way the index found from the
                    // path wins.
                    if (bookmark.getChapterNumber() == null || currentChapterNumber != bookmark.getChapterNumber() && bookmark.getChapterNumber() != -1) {
                        Log.d("Helper", "Chapter number " + currentChapterNumber + " from chapter path (" + chapterPath + ") does not match bookmarked chapter number " + bookmark.getChapterNumber() + ". Preferring chapter path.");
                    }
                    return currentChapterNumber;
                }
                currentChapterNumber++;
            }
            int bookmarkedChapterNumber = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
            // A stored -1 skips the fallback and leaves the result at 0.
            if (bookmarkedChapterNumber != -1) {
                Log.d("Helper", "Could not find chapter path '" + chapterPath + "\" in table of contents. Using chapter number " + bookmarkedChapterNumber + "instead.");

                chapterNumber = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
            }
        }

        return chapterNumber;
    }

    /**
     * Same path search without a bookmark fallback; "not found" and a match on the first item both
     * return 0.
     */
    public static @Nullable int getChapterNumberFromPath(@Nullable String chapterPath, @Nullable TOCItemList tocItemList) {
        int chapterNumber = 0;

        if (chapterPath != null && tocItemList != null) {
            int currentChapterNumber = 0;
            for (EPubItem currentChapterItem : tocItemList.getEPubItems()) {
                String currentChapterItemFullPath = currentChapterItem.getFullPath();
                if (currentChapterItemFullPath != null && currentChapterItemFullPath.contains(chapterPath)) {
                    return currentChapterNumber;
                }
                currentChapterNumber++;
            }
        }
        return chapterNumber;
    }

  public static String getAppVersionString(boolean isDebugBuild) {
    // The debug label is chosen for debug builds, and either format string is then filled with
    // APPLICATION_VERSION.
    int resourceId = isDebugBuild ? R.string.page_settings_version_lbl_debug : R.string.page_settings_version_lbl;
    return String.format(Application.getContext().getString(resourceId), Application.APPLICATION_VERSION);
  }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "Maker" with model "Maker Z1" gives "Maker Z1",
        // while model "Z1" gives "Maker Z1" too.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }


    public static void logLongText(String tag, String str) {
        logLongText(tag, str, 900, 4000);
    }

    public static void logLongText(String tag, String str, int chunkSize, int maxLength) {
        //This method will ensure that the output isn't too long.  The preferable chunk size (before trying to split on
        // whitespace) is 900.  The max length that we will log is 4000 chars.
        if (chunkSize > maxLength) {
            // Clamping keeps the preferred cut from lying beyond the hard cap.
            chunkSize = maxLength;
        }
        int size = str.length();
        for (int index = 0; index < size; ) {
            int end = index + chunkSize;
            if (end < size) {
                // Looks for the first space at or after the preferred cut, so words are not split
                // when a space lies within maxLength of the chunk start.
                end = str.indexOf(' ', end);
                if (end < 0 || end >= index + maxLength) {
                    end = index + maxLength;
                    if (end >= size) {
                        end = size;
                    }
					//Finding a space didn't work.  We have no choice except to break in the middle of a word as we are at maxLength
                } else {
					// The space itself is kept at the end of this chunk, so the next chunk starts
					// on a word.
					end++;
				}

            } else {
				// A tail shorter than chunkSize is logged whole. Example: 2000 chars with a space
				// at 950 log [0,951), then search again from 1851.
				end = size;
			}
            Log.i(tag, str.substring(index, end));
            index = end;
        }
    }

    public static boolean isSystemScreenBrightnessModeAutomatic () {
        // A missing setting reads as 0, which is the manual mode, so the result is false.
        return Settings.System.getInt(Application.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getSystemScreenBrightness () {
        // Returns the system brightness setting, or 0 when it is missing.
        return Settings.System.getInt(Application.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Resolves each entry of an array resource to the resource id it references, with 0 for
     * entries that are not references; recycle must follow the loop because the TypedArray cannot
     * be read after it.
     */
    public static int[] getResourceArrayAsset(@ArrayRes int resourceId) {
		TypedArray value = Application.getContext().getResources().obtainTypedArray(resourceId);
		int[] valueInts = new int[value.length()];
		for (int i = 0; i < value.length(); i++) {
			valueInts[i] = value.getResourceId(i, 0);
		}
		value.recycle();
		return valueInts;
	}

    public static String encodeURL(String url) throws UnsupportedEncodingException {
        // Form encoding: spaces become '+' and reserved characters become percent escapes, so the
        // result suits a query value but not a whole URL.
        return URLEncoder.encode(url, "UTF-8");
    }

    /** Gives both text views the width of the wider one, once they are laid out. */
    public static void setTextViewWidthsEqual(final TextView first, final TextView second) {
        first.post(() -> {
            int width = Math.max(first.getWidth(), second.getWidth());
            first.setWidth(width);
            second.setWidth(width);
        });
    }

    public static void createEncryptedLog(final Activity activity) {
        // Runs in two phases. onPreExecute shows a spinner that the user cannot cancel. doTask
        // then copies the internal database into the log folder, collects the directory structure
        // and the user id/key pair, and passes them with the dialog to Log.getEncryptedLogFile.
        new StatelessAsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getResources().getString(R.string.loading));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void doTask() {
                File internalDatabaseFile = Application.getAppComponent().contentProvider().copyInternalDatabaseFile(
                        Log.getLogFileFolder(Application.getContext()).getAbsolutePath());
                String dirStructure = Application.getAppComponent().fileUtil().getDirStructure();
                Pair<String, String> userIdKeyPair = Application.getAppComponent().userProvider().getUserIdKeyPair();
                Log.getEncryptedLogFile(userIdKeyPair.first, userIdKeyPair.second, new BaseOnLogFileSavedHandler(activity, progressDialog), activity, internalDatabaseFile, dirStructure);
            }
        }.submit();
    }

    /**
     * Uses obj.equals on each candidate; a null obj, or no candidates, gives false even if a null
     * is among them.
     */
    public static boolean equalsAny(Object obj, Object... others) {
        for (Object other : others) {
            //noinspection ConstantConditions
            if (obj != null && obj.equals(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps iteration order; null or empty input gives a new empty ArrayList, and func is not
     * called.
     */
    public static <T, R> Collection<R> map(Collection<T> collection, Func1<? super T, ? extends R> func) {
        if (collection == null || collection.isEmpty()) {
            return new ArrayList(0);
        }

        Collection mapped = new ArrayList(collection.size());
        for (T item : collection) {
            mapped.add(func.call(item));
        }
        return mapped;
    }

    /**
     * Null or empty input gives the immutable Collections.emptyList(); otherwise a new ArrayList
     * of the items the predicate accepts, in order.
     */
    public static <T> Collection<T> filter(Collection<T> items, Predicate<? super T> predicate) {
        if (items == null || items.isEmpty()) {
            return Collections.emptyList();
        }

        Collection filtered = new ArrayList(items.size());
        for (T object : items) {
            if (predicate.apply(object)) {
                filtered.add(object);
            }
        }

        return filtered;
    }

    /**
     * Pairs each item with its zero-based position in iteration order, e.g. [a, b] gives
     * (a,0),(b,1); null or empty input gives an immutable empty list.
     */
    public static <T> Collection<Pair<T, Integer>> withIndex(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return Collections.emptyList();
        }

        Collection<Pair<T, Integer>> withIndex = new ArrayList<>(collection.size());
        int i = 0;
        for (T item : collection) {
            withIndex.add(new Pair<>(item, i));
            ++i;
        }

        return withIndex;
    }

    public static <T> void forEach(Iterable<T> items, Action1<? super T> action) {
        // A null collection or action does nothing instead of throwing.
        if (items == null || action == null) {
            return;
        }

        for (T item : items) {
            action.call(item);
        }
    }

    /**
     * items must be non-null. When two items map to the same key, the one iterated later replaces
     * the earlier one in the HashMap.
     */
    public static <K, V> Map<K, V> createMap(Collection<V> items, Func1<? super V, ? extends K> keyFunc) {
        Map<K, V> map = new HashMap<>(items.size());
        for (V item : items) {
            map.put(keyFunc.call(item), item);
        }

        return map;
    }

    /**
     * Returns the first constant whose name matches valueString ignoring case, e.g. "japanese"
     * gives FontCategory.JAPANESE, or null when none matches.
     */
    public static Enum caseInsensitiveEnumValue(Class enumClass, String valueString) {
        Enum[] constants = (Enum[]) enumClass.getEnumConstants();
        for (Enum value : constants) {
            if (value.name().equalsIgnoreCase(valueString)) {
                return value;
            }
        }

        return null;
    }

    /**
     * Partition the passed in list as n batches of batchSize
     */
    public static <T> ArrayList<List<T>> batches(List<T> items, int batchSize) {
        // The last batch may be shorter: 5 items with batchSize 2 give [0,2), [2,4), [4,5). The
        // batches are subList views, so structural changes to items invalidate them. batchSize
        // must be positive for index to advance.
        ArrayList<List<T>> result = new ArrayList<>();

        int index = 0;
        while (index < items.size()) {
            int end = Math.min(index + batchSize, items.size());
            result.add(items.subList(index, end));
            index = end;
        }

        return result;
    }
}

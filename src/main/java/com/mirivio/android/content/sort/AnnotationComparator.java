package com.mirivio.android.content.sort;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Annotation;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A comparator for Annotation in order by the chapter AND position within that chapter.
 * <p>
 * The position of the items within the same chapter is compared according to the
 * {@link com.mirivio.android.content.Annotation#getSortBy()} field: either by element path
 * or by chapter progress.
 */
public class AnnotationComparator implements Comparator {

	/**
	 * Do not reorder these constants: compareSortMethods ranks annotations by their ordinal, so
	 * ELEMENT_PATH (0) sorts before CHAPTER_PROGRESS (1).
	 */
	public enum AnnotationSortField {
		ELEMENT_PATH,
		CHAPTER_PROGRESS
	}

	/**
	 * Matches a literal backslash before each dot and captures two numbers, e.g. span#kobo\.3\.14
	 * yields groups 3 and 14. Anchored, so any extra prefix or suffix fails the match.
	 */
	private static final Pattern KOBO_SPAN_PATH_PATTERN = Pattern.compile("^span#kobo\\\\\\.(\\d+)\\\\\\.(\\d+)$");

	@Override
	public int compare(Object obj1, Object obj2){
		return compare((Annotation)obj1,(Annotation)obj2);
	}


	/**
	 * Chapter number decides first; the position inside the chapter is only consulted on a tie.
	 */
	public int compare(Annotation annotation1, Annotation annotation2) {
		int result = compareChapters(annotation1, annotation2);
		if ( result == 0) {
			// chapter is equal, better check positions
			result = compareChapterPositions(annotation1, annotation2);
		}
		return result;
	}

	private int compareChapters(Annotation annotation1, Annotation annotation2) {
		return Integer.compare(annotation1.getChapterNumber(), annotation2.getChapterNumber());
	}

	private int compareChapterPositions(Annotation annotation1, Annotation annotation2) {
		int result = compareSortMethods(annotation1, annotation2);

		if (result == 0) {
			// Both annotations share the same effective sort method here, because
			// compareSortMethods returned 0, so checking annotation1 alone is enough. The final
			// branch logs and leaves the result at 0.
			if (getSortMethod(annotation1) == AnnotationSortField.CHAPTER_PROGRESS) {
				result = compareChapterProgress(annotation1, annotation2);
			} else if (getSortMethod(annotation1) == AnnotationSortField.ELEMENT_PATH) {
				result = compareElementPath(annotation1, annotation2);
			} else {
				Log.e(getClass().getName(), "Unrecognized annotation sort field: " + annotation1.getSortBy());
			}
		}

		return result;
	}

	private int compareSortMethods(Annotation annotation1, Annotation annotation2) {
		// annotations sorted by element path come before those sorted by chapter progress
		return Integer.compare(getSortMethod(annotation1).ordinal(), getSortMethod(annotation2).ordinal());
	}

	/**
	 * Parse the element path to make sure it is in a format that we expect. If it isn't then we just use chapter progress.
	 * @param annotation The annotation
	 * @return {@link com.mirivio.android.content.sort.AnnotationComparator.AnnotationSortField}
	 */
	private AnnotationSortField getSortMethod(Annotation annotation) {
		// A null or non-matching element path downgrades the annotation to CHAPTER_PROGRESS. This
		// means compareElementPath is only reached when both paths match the pattern.
		if ( annotation.getSortBy() == AnnotationSortField.ELEMENT_PATH &&
				(annotation.getElementPath() == null || !KOBO_SPAN_PATH_PATTERN.matcher(annotation.getElementPath()).matches())) {
			return AnnotationSortField.CHAPTER_PROGRESS;
		}
		return annotation.getSortBy();
	}

	private int compareChapterProgress(Annotation annotation1, Annotation annotation2){
		return Double.compare(annotation1.getChapterProgress(), annotation2.getChapterProgress());
	}

	private int compareElementPath(Annotation annotation1, Annotation annotation2){
		String elementPath1 = annotation1.getElementPath();
		String elementPath2 = annotation2.getElementPath();

		try {
			// Element path is something like span#kobo\.1\.2
			Pattern pattern = KOBO_SPAN_PATH_PATTERN;
			Matcher matcher1 = pattern.matcher(elementPath1);
			Matcher matcher2 = pattern.matcher(elementPath2);

			if (matcher1.matches() && matcher2.matches()) {
				int result;
				// Compares the captured numbers left to right as integers, so \.2\.10 sorts after
				// \.2\.9, unlike a plain string comparison. A digit run beyond the int range
				// throws NumberFormatException, which is caught below and treated as equal.
				for (int i=1; i<=matcher1.groupCount(); ++i) {
					result = Integer.compare(Integer.parseInt(matcher1.group(i)), Integer.parseInt(matcher2.group(i)));
					if (result != 0) {
						return result;
					}
				}
			} else {
				throw new IllegalArgumentException("One of the items didn't match the span path regex.");
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "compareElementPath(): Kobo span tags " + elementPath1 + " and/or " + elementPath2 + " not in expected format of span#kobo\\.x\\.y", e);
		}

		// Reached when every group is equal or when parsing failed; both cases count as the same
		// position.
		return 0;
	}
}

/*
 * List item carrying position data (element path, chapter number and progress) and a sort field;
 * the boxed getters allow null.
 */
package com.mirivio.android.content;

import com.mirivio.android.content.sort.AnnotationComparator;

public interface Annotation extends ListItem {
   String getElementPath();

   Double getChapterProgress();

   Integer getChapterNumber();

   AnnotationComparator.AnnotationSortField getSortBy();
}

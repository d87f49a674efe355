/*
 * Marks a list item that can hand back the Content it wraps.
 */
package com.mirivio.android.content;

public interface ContentHolderInterface extends ListItem {

	public Content getContent();

}

/*
 * Widget provider that reports the RECENT_BOOK_MOSAIC widget type to BaseWidgetProvider.
 */
package com.mirivio.android.widget;

public class RecentBookMosaicWidgetProvider extends BaseWidgetProvider
{
	@Override
	protected final WidgetType getWidgetType()
	{
		return WidgetType.RECENT_BOOK_MOSAIC;
	}
}

/*
 * Widget configuration activity that reports the RECENT_BOOK_MOSAIC widget type to its base class.
 */
package com.mirivio.android.widget;

public class RecentBookMosaicWidgetConfigurationActivity extends WidgetConfigurationActivity
{
	@Override
	protected final WidgetType getWidgetType()
	{
		return WidgetType.RECENT_BOOK_MOSAIC;
	}
}

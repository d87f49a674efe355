/*
 * Widget configuration activity that reports the LIBRARY widget type to its base class.
 */
package com.mirivio.android.widget;

public class CurrentlyReading4x1WidgetConfigurationActivity extends WidgetConfigurationActivity
{
	@Override
	protected final WidgetType getWidgetType()
	{
		return WidgetType.LIBRARY;
	}
}

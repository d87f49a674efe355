/*
 * A PixelValue whose stored int is a dimension resource id, resolved to pixels through the held
 * Context on every get() call.
 */
package com.mirivio.android.util;

import android.content.Context;

public class ResourcePixelValue extends PixelValue {

	private final Context ctx;
	
	public ResourcePixelValue(Context ctx, int resId) {
		super(resId);
		this.ctx = ctx;
	}

	@Override
	public int get()
	{
		// A zero id stands for no resource and yields 0 without a lookup. Any other id is read as
		// a whole pixel size.
		return data == 0 ? 0 : ctx.getResources().getDimensionPixelSize(data);
	}

	@Override
	public boolean equals(Object object)
	{
		if (object instanceof ResourcePixelValue)
		{
			ResourcePixelValue other = (ResourcePixelValue)object;
			return this.data == other.data;
		}
		else
		{
			return super.equals(object);
		}
	}
	
}

/*
 * Broadcast receiver that passes each received intent, together with itself and the context, to a
 * new MosaicBookClickHandler.
 */
package com.mirivio.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MosaicBookClickedReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent receivedIntent)
	{
		new MosaicBookClickHandler(this, context, receivedIntent);
	}
}

/*
 * Shows the not_connected layout as a full screen, adding nothing beyond KoboActivity.
 */
package com.mirivio.android.screens;

import android.os.Bundle;

import com.mirivio.android.R;

public class ContentUnavailablePage extends KoboActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.not_connected);
    }
}

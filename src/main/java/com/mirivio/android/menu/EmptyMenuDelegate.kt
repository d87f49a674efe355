package com.mirivio.android.menu

import com.mirivio.android.BaseOptionsMenuDelegate
import com.mirivio.android.screens.KoboActivity

/**
 * No-op options menu delegate.
 */
class EmptyMenuDelegate(activity: KoboActivity) : BaseOptionsMenuDelegate(activity)

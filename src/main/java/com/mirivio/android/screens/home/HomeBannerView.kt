package com.mirivio.android.screens.home

/**
 * Empty class.
 */
class HomeBannerView

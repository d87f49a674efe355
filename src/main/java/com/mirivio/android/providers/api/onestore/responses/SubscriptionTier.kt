package com.mirivio.android.providers.api.onestore.responses

/**
 * One entry of an AvailableSubscription's "Tiers" list. The app reads none of its fields, so Gson
 * fills nothing in.
 */
class SubscriptionTier

package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

/**
 * A library sync event that carries a readable entitlement.
 */
public interface ReadableEntitlementHoldingEvent {
    ReadableEntitlement getEntitlement();
}

package com.evdenor.manager;

/**
 * Told whether a conversion event was recorded. (Stands in for the push SDK's callback type,
 * which the tree lacks.)
 */
public interface PIOConversionListener {
    void onSuccess();

    void onFailure(Exception e);
}

package com.ralvavan.services;

import android.os.Binder;

/**
 * Binder for a service used within the same process: it hands out the service itself.
 */
public class LocalBinder<S> extends Binder
{
    private final S _service;

    public LocalBinder(S service)
    {
        _service = service;
    }

    public S getService()
    {
        return _service;
    }
}

/*
 * Reading state of an item as four constants, with one boolean check for each state and a toString
 * that returns the state's name.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import androidx.annotation.NonNull;

public enum ReadingStatus {
    Reading,
    Finished,
    ReadyToRead,
    Undefined;

    public boolean isFinished() {
        return this == Finished;
    }

    public boolean isReading() {
        return this == Reading;
    }

    public boolean isReadyToRead() {
        return this == ReadyToRead;
    }

    public boolean isUndefined() {
        return this == Undefined;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives each constant its own name; for example ReadyToRead gives "ReadyToRead", and the
        // last branch covers Undefined.
        return isFinished() ? "Finished" : isReading() ? "Reading" : isReadyToRead() ? "ReadyToRead" : "Undefined";
    }
}

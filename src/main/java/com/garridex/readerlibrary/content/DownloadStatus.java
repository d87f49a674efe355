package com.garridex.readerlibrary.content;

/**
 * Where a volume stands in the download queue. The database stores the ordinal (toInt/fromInt);
 * broadcasts and content providers carry the name (safeValueOf).
 */
public enum DownloadStatus {
    NOT_IN_QUEUE,
    QUEUED,
    ACTIVE,
    PAUSED,
    COMPLETE,
    FAILED,
    WAITING_FOR_CONNECTION,
    PAUSED_OUT_OF_SPACE;

    public static final DownloadStatus[] PAUSE_STATUSES = {PAUSED, PAUSED_OUT_OF_SPACE};

    public static int toInt(DownloadStatus status) {
        return status.ordinal();
    }

    /** An unknown number reads as NOT_IN_QUEUE. */
    public static DownloadStatus fromInt(int value) {
        DownloadStatus[] values = values();
        return value >= 0 && value < values.length ? values[value] : NOT_IN_QUEUE;
    }

    /** Null for a null or unknown name. */
    public static DownloadStatus safeValueOf(String name) {
        if (name == null) {
            return null;
        }
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isActive() {
        return this == ACTIVE;
    }

    public boolean isQueued() {
        return this == QUEUED;
    }

    public boolean isComplete() {
        return this == COMPLETE;
    }

    public boolean isFailed() {
        return this == FAILED;
    }

    public boolean isPaused() {
        return this == PAUSED || this == PAUSED_OUT_OF_SPACE;
    }

    /** Queued or waiting for a connection: will start without the user. */
    public boolean isWaiting() {
        return this == QUEUED || this == WAITING_FOR_CONNECTION;
    }

    public boolean isInProgress() {
        return this == ACTIVE || isWaiting();
    }

    public boolean isPausable() {
        return isInProgress();
    }

    public boolean isAutoDownloadable() {
        return isInProgress();
    }

    /** Partly downloaded and stopped. */
    public boolean isResumable() {
        return isPaused();
    }

    public boolean isUnableToDownload() {
        return this == FAILED;
    }

    public boolean isEndOfDownload() {
        return this == COMPLETE || this == FAILED;
    }

    public boolean isCompleteOrNotInQueue() {
        return this == COMPLETE || this == NOT_IN_QUEUE;
    }
}

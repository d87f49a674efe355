package com.mirivio.android.scheduledActions;

/**
 * Interface for managing background jobs.
 * Implementations of this interface should provide the actual job scheduling logic.
 *
 * ### Usage Example:
 * - `scheduleFirstTimeInstallationJob()`: Schedule a job to handle a first-time app installation.
 * - `scheduleFnacReducePriceJob()`: Schedule a "reduce price" job.
 * - `isNotificationEnabled()`: Check whether notifications are enabled.
 */
public interface ScheduleJobs {

    /**
     * Schedule a first time installation job
     */
    default void scheduleFirstTimeInstallationJob() {
    }

    /**
     * Check whether a notification should be displayed.
     *
     * @return true if a notification should be shown, false otherwise
     */
    default boolean isNotificationEnabled() {
        // Defaults to false, so an implementation that does not override this reports
        // notifications as off.
        return false;
    }

    /**
     * Empty default: implementations that do not override it schedule no price-reduction job.
     */
    default void scheduleFnacReducePriceJob() {
    }

}

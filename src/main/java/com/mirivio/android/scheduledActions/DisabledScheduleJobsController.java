package com.mirivio.android.scheduledActions;

/**
 * Implementation of the `ScheduleJobs` interface that disables all scheduled tasks.
 * No background jobs are scheduled and notifications are reported as disabled.
 *
 * ### Implemented Methods:
 * - `scheduleFirstTimeInstallationJob()`: No action is taken.
 * - `scheduleFnacReducePriceJob()`: No action is taken.
 * - `isNotificationEnabled()`: It always returns false.
 *
 * ### Related Classes and Interfaces:
 * - `ScheduleJobs`: The interface defining the methods required for scheduling background jobs.
 */

@SuppressWarnings("UselessOverridingMethod")
public final class DisabledScheduleJobsController implements ScheduleJobs {

    /**
     * Left empty on purpose, so this controller never schedules the first-installation job.
     */
    @Override
    public void scheduleFirstTimeInstallationJob() {
        // do nothing
    }

    @Override
    public boolean isNotificationEnabled() {
        // Always false, so callers see notifications as disabled whatever the device supports.
        return false;
    }

    /**
     * Also empty, so the price-reduction job is never scheduled here.
     */
    @Override
    public void scheduleFnacReducePriceJob() {
    }

}

package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;

/**
 * send takes a payload that is already a string. When later deliveries run is decided by the
 * SchedulingStrategy passed in.
 */
public interface EventDelivery {

    /**
     * Sets the schedule strategy.
     *
     * @param strategy a scheduling strategy.
     */
    void setSchedulingStrategy(@NonNull SchedulingStrategy strategy);

    /**
     * Sends an event payload.
     *
     * @param payload a payload of the event.
     */
    void send(@NonNull String payload);

    /**
     * Schedules the next event delivery based on strategy.
     *
     * @param schedulingStrategy a scheduling strategy.
     */
    void scheduleDelivery(@NonNull SchedulingStrategy schedulingStrategy);

    /**
     * Cancels the deliveries.
     */
    void cancelScheduledDelivery();
}

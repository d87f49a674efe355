package com.mirivio.android.providers.api.onestore.responses.products;

/**
 * A time span in ms, null where open. PeriodAdapter fills it from the "From" and "To" date strings.
 */
public class Period {
    public Long mStartDate;

    public Long mEndDate;
}

/*
 * Builds a Period from JSON by converting the optional From and To strings to longs with DateUtil.
 * No other member is read.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class PeriodAdapter implements JsonDeserializer<Period> {

    @Override
    public Period deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String startDateDto = null;
        String endDateDto = null;
        JsonElement startDate = json.getAsJsonObject().get("From");
        JsonElement endDate = json.getAsJsonObject().get("To");
        Period period = new Period();

        // Each bound is handled on its own, so {"From": x} yields a Period with only mStartDate
        // set and mEndDate at its default. The input must be an object, or getAsJsonObject throws
        // IllegalStateException.
        if (startDate != null) {
            startDateDto = startDate.getAsString();
            period.mStartDate = DateUtil.parseDateStringToLong(startDateDto);
        }

        if (endDate != null) {
            endDateDto = endDate.getAsString();
            period.mEndDate = DateUtil.parseDateStringToLong(endDateDto);
        }

        return period;
    }

}

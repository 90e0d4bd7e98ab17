/*
 * Room type converters that store a list of HourlyRate as one JSON string column and parse it
 * back, both through a single shared Gson instance.
 */
package com.vallenix.aceparking.db;

import androidx.room.TypeConverter;

import com.vallenix.aceparking.models.HourlyRate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class AceTypeConverters {

    static final Gson GSON = new Gson();

    @TypeConverter
    public static List<HourlyRate> stringToHourlyRateList(String data) {
        // A null column reads back as an empty list rather than null.
        if (data == null) {
            return Collections.emptyList();
        }

        Type listType = new TypeToken<List<HourlyRate>>() {}.getType();

        return GSON.fromJson(data, listType);
    }

    @TypeConverter
    public static String hourlyRateListToString(List<HourlyRate> hourlyRates) {
        return GSON.toJson(hourlyRates);
    }
}

package com.vallenix.aceparking.models;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

// A lot of the Space service: its number (loc), position and description, with its hourly rates
public class Location {

    String loc;
    String lat;
    String lng;
    String description;

    @JsonAdapter(RatesAdapter.class)
    public JSONArray rates = new JSONArray();

    public String getLoc() {
        return loc;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDescription() {
        return description;
    }

    // Gson keeps the rates as the JSON array they are, read from the Space service and from dataSingleton's saved copy
    static class RatesAdapter extends TypeAdapter<JSONArray> {
        @Override
        public void write(JsonWriter out, JSONArray rates) throws IOException {
            out.jsonValue(rates.toString());
        }

        @Override
        public JSONArray read(JsonReader in) throws IOException {
            try {
                return new JSONArray(JsonParser.parseReader(in).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}

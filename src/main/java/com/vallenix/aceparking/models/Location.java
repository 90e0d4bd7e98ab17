package com.vallenix.aceparking.models;

import org.json.JSONArray;

// A lot of the Space service: its number (loc), position and description, with its hourly rates
public class Location {

    String loc;
    String lat;
    String lng;
    String description;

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
}

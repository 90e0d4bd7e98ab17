/*
 * Reads and writes typed values in the default SharedPreferences. A missing key reads as "", false
 * or 0. Doubles and string lists are kept as strings, and every write uses apply.
 */
package com.vallenix.aceparking.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

// Small typed wrapper over the app's default SharedPreferences.
public class TinyDB {

    /**
     * Joins list items into one string; an item that contains this separator would split into two
     * on reading.
     */
    private static final String LIST_SEPARATOR = "‚‗‚";

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public double getDouble(String key, double defaultValue) {
        String value = getString(key);
        // An empty or missing value gives defaultValue; a stored value that is not a number makes
        // parseDouble throw NumberFormatException.
        return value.isEmpty() ? defaultValue : Double.parseDouble(value);
    }

    public void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    public ArrayList<String> getListString(String key) {
        String value = getString(key);
        // An empty stored string reads as an empty list, so a saved list holding one empty string
        // reads back with no items.
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(TextUtils.split(value, LIST_SEPARATOR)));
    }

    public void putListString(String key, ArrayList<String> list) {
        // An empty list is stored as "", the same value as a missing key.
        putString(key, TextUtils.join(LIST_SEPARATOR, list));
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

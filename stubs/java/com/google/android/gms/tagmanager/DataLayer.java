// Stand-in for Google Tag Manager's DataLayer: takes what is pushed and sends nothing.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public final class DataLayer {
    DataLayer() {
    }

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public void push(Map<String, Object> update) {
    }
}

// Stand-in for the Calterix locator SDK's FunctionSettings (vendor SDK, not served by any registry):
// a typed key/value table that the settings subclasses fill with their keys and defaults.
package com.calterix.android.locator.base;

import java.util.HashMap;
import java.util.Map;

public class FunctionSettings {

    /** One value of a setting. */
    public static class SetEntry {
        private Object value;

        public SetEntry(boolean value) { this.value = value; }
        public SetEntry(float value) { this.value = value; }
        public SetEntry(int value) { this.value = value; }
    }

    protected final Map<String, SetEntry> params = new HashMap<>();

    public boolean getBoolean(String key) {
        SetEntry entry = params.get(key);
        return entry != null && entry.value instanceof Boolean && (Boolean) entry.value;
    }

    public float getFloat(String key) {
        SetEntry entry = params.get(key);
        return entry != null && entry.value instanceof Number ? ((Number) entry.value).floatValue() : 0f;
    }

    public int getInt(String key) {
        SetEntry entry = params.get(key);
        return entry != null && entry.value instanceof Number ? ((Number) entry.value).intValue() : 0;
    }

    /** Stores the value of a known key; returns false for a key the settings do not have. */
    public boolean setBoolean(String key, boolean value) {
        return set(key, value);
    }

    public boolean setFloat(String key, float value) {
        return set(key, value);
    }

    public boolean setInt(String key, int value) {
        return set(key, value);
    }

    private boolean set(String key, Object value) {
        SetEntry entry = params.get(key);
        if (entry == null) {
            return false;
        }
        entry.value = value;
        return true;
    }
}

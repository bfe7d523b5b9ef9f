/*
 * Implements SharedPreferences over a HashMap handed in by the caller, keeping that same map
 * rather than a copy. Reads look the key up and cast the stored object to the requested type, so a
 * value stored as another type throws ClassCastException. The editor writes each change into the
 * map as soon as it is called, so later reads and the caller's map see it at once.
 */
package app.ludo;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InMemoryPreferences implements SharedPreferences {
    public static InMemoryPreferences instance;
    public HashMap<String, Object> values;

    public InMemoryPreferences(HashMap<String, Object> userMap) {
        values = userMap;
    }

    @Override
    public Map<String, ?> getAll() {
        // The live map is returned, so changes made through it show up in later reads.
        return values;
    }

    @Override
    public String getString(String s, String s1) {
        // A key present with a null value returns null, not the default.
        return values.containsKey(s) ? (String) values.get(s) : s1;
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        return values.containsKey(s) ? (Set<String>) values.get(s) : set;
    }

    @Override
    public int getInt(String s, int i) {

        // Unlike the other getters, this also falls back to the default for a null map or a key
        // mapped to null.
        return values == null || !values.containsKey(s) || values.get(s) == null ? i : (int) values.get(s);
    }

    @Override
    public long getLong(String s, long l) {
        return values.containsKey(s) ? (long) values.get(s) : l;
    }

    @Override
    public float getFloat(String s, float v) {
        return values.containsKey(s) ? (float) values.get(s) : v;
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        return values.containsKey(s) ? (boolean) values.get(s) : b;
    }

    @Override
    public boolean contains(String s) {
        return values.containsKey(s);
    }

    @Override
    public Editor edit() {
        return new InMemoryEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {

    }

    /**
     * Being an inner class, every editor writes into the values map of the instance that created
     * it.
     */
    public class InMemoryEditor implements Editor{
        @Override
        public Editor putString(String s, String s1) {
            values.put(s, s1);
            return this;
        }

        @Override
        public Editor putStringSet(String s, Set<String> set) {
            values.put(s, set);
            return this;
        }

        @Override
        public Editor putInt(String s, int i) {
            values.put(s, i);
            return this;
        }

        @Override
        public Editor putLong(String s, long l) {
            values.put(s, l);
            return this;
        }

        @Override
        public Editor putFloat(String s, float v) {
            values.put(s, v);
            return this;
        }

        @Override
        public Editor putBoolean(String s, boolean b) {
            values.put(s, b);
            return this;
        }

        @Override
        public Editor remove(String s) {
            values.remove(s);
            return this;
        }

        @Override
        public Editor clear() {
            // Empties the caller's map as well, since it is the same object.
            values.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return false;
        }

        @Override
        public void apply() {

        }
    }
}

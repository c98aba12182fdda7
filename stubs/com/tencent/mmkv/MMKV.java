/*
 * Stand-in for MMKV (com.tencent:mmkv): its native library cannot load on the JVM. A key-value
 * store with the members the app calls, kept for real in a file of the app's files folder
 * (files/mmkv/<id>), written through on every change.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static File rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        String path = new File(rootDir, id).getAbsolutePath();
        MMKV kv = instances.get(path);
        if (kv == null) {
            kv = new MMKV(new File(path));
            instances.put(path, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    // Values are kept as "<type>:<text>" so each reads back with the type it was written with.
    private void load() {
        if (!file.exists()) return;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            return;
        }
        for (String k : p.stringPropertyNames()) {
            String v = p.getProperty(k);
            String text = v.substring(2);
            switch (v.charAt(0)) {
                case 'b': values.put(k, Boolean.parseBoolean(text)); break;
                case 'i': values.put(k, Integer.parseInt(text)); break;
                case 'l': values.put(k, Long.parseLong(text)); break;
                case 'f': values.put(k, Float.parseFloat(text)); break;
                case 'S': values.put(k, text.isEmpty() ? new HashSet<String>() : new HashSet<>(java.util.Arrays.asList(text.split("\u0001", -1)))); break;
                default: values.put(k, text);
            }
        }
    }

    private synchronized void save() {
        Properties p = new Properties();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            String type = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l"
                    : v instanceof Float ? "f" : v instanceof Set ? "S" : "s";
            String text = v instanceof Set ? String.join("\u0001", (Set<String>) v) : String.valueOf(v);
            p.setProperty(e.getKey(), type + ":" + text);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
        } catch (IOException ignored) {
        }
    }

    private synchronized boolean putValue(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        save();
        return true;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, String value) { return putValue(key, value); }
    public boolean encode(String key, boolean value) { return putValue(key, value); }
    public boolean encode(String key, int value) { return putValue(key, value); }
    public boolean encode(String key, long value) { return putValue(key, value); }
    public boolean encode(String key, float value) { return putValue(key, value); }

    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }
    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }
    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public synchronized boolean containsKey(String key) { return values.containsKey(key); }
    public void removeValueForKey(String key) { putValue(key, null); }
    public void sync() { save(); }
    public void async() { save(); }

    // SharedPreferences
    @Override public synchronized Map<String, ?> getAll() { return new HashMap<>(values); }
    @Override public String getString(String key, String defValue) { return decodeString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = get(key);
        return v instanceof Set ? (Set<String>) v : defValues;
    }
    @Override public int getInt(String key, int defValue) { return decodeInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return decodeLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }
    @Override public boolean contains(String key) { return containsKey(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    // SharedPreferences.Editor: every put writes through at once
    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { putValue(key, values == null ? null : new HashSet<>(values)); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public synchronized Editor clear() { values.clear(); save(); return this; }
    @Override public boolean commit() { sync(); return true; }
    @Override public void apply() { async(); }
}

package com.fenrinex.rycxapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values. Every value is kept as text, so a number set here is read back with
 * getValue.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("rycx", Context.MODE_PRIVATE);
    }

    /** The preferences are shared by the application, so every instance reads the same values. */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /** The stored value, or defValue when the key has none. */
    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void setValue(String key, double value) {
        setValue(key, String.valueOf(value));
    }

    public void setValue(String key, int value) {
        setValue(key, String.valueOf(value));
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}

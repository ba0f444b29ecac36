/*
 * Wraps private SharedPreferences for string values. apply() updates the in-memory copy at once
 * and writes to disk later, so a getString() straight after putString() already sees the new
 * value.
 */
package com.beltetec.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences of the given name.
 */
public final class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

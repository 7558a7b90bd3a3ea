/*
 * Thin static wrapper over the private "settings" SharedPreferences file. The typed getters return
 * the caller's default when a key is missing, and each setter writes one value. Writes use apply,
 * so memory changes at once and the disk write happens asynchronously.
 */
package tv.player.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.bitspark.android.SpkApplication;

public class Prefs {

    /**
     * Looked up on every call; the platform returns the same instance for the same file name.
     */
    public static SharedPreferences prefs() {
        return SpkApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int get(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    public static Set<String> getStringSet(String key, Set<String> def) {
        return prefs().getStringSet(key, def);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Stores the given set under the key.
     */
    public static void save(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).apply();
    }

    /**
     * Removes every key, so each later get returns its caller's default.
     */
    public static void clear() {
        prefs().edit().clear().apply();
    }
}

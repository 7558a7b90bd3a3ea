package tv.player.app.manager;

import tv.player.app.util.Prefs;

/** Puts the saved settings back to their defaults. */
public class ConfigCleaner {

    public static void clean() {
        Prefs.clear();
    }
}

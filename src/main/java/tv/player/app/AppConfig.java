/*
 * Mutable static defaults shared across the app: grid column counts, the player and auto-start
 * choices, which menu items show, and the fallback lock password.
 */
package tv.player.app;

public class AppConfig {
    public static int spanCount = 6;
    public static int vodSpanCount = 6;
    public static int appsSpanCount = 6;
    public static int restrictedHintLimit = 3;
    public static int defaultPlayer = 0;
    public static boolean defaultAutoStart = false;
    public static boolean appsEnabled = true;
    public static boolean showServer = true;
    public static boolean showAboutUs = true;
    public static boolean showConnType = false;
    /**
     * PasswordDialog.lockPassword falls back to this value while no password is saved in the
     * preferences.
     */
    public static String lockPassword = "0000";
}

/*
 * Reads this app's version name and code from the package manager once, the first time the class
 * is used. UpdateManager compares versionCode with a release's code.
 */
package tv.player.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.bitspark.android.SpkApplication;

public class AppInfo {
    public static String versionName;
    public static int versionCode;

    static {
        SpkApplication app = SpkApplication.getInstance();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure both fields keep their defaults, null and 0.
            e.printStackTrace();
        }
    }
}

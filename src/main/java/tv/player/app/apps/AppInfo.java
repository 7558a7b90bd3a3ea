/*
 * Holds a launchable activity's label, icon, package and class name.
 */
package tv.player.app.apps;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String label;
    public Drawable icon;
    public String packageName;
    public String className;
}

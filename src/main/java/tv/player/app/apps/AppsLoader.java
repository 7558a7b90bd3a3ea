/*
 * Asks the package manager for every activity that answers the launcher intent and skips those
 * from this app's own package. For each remaining activity it copies the label, icon, package and
 * activity class into a new AppInfo.
 */
package tv.player.app.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;

/** Loads, off the main thread, the launchable apps other than this one. */
public class AppsLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {

    public AppsLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Each call to onStartLoading forces a new load rather than reusing an earlier result.
        forceLoad();
    }

    @Override
    public ArrayList<AppInfo> loadInBackground() {
        PackageManager pm = getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // Compares package names, so every launcher activity of this app is left out, not just
            // one.
            if (info.activityInfo.packageName.equals(getContext().getPackageName())) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.label = info.loadLabel(pm).toString();
            // The label and icon are resolved here, off the main thread, into a String and a
            // Drawable.
            app.icon = info.loadIcon(pm);
            app.packageName = info.activityInfo.packageName;
            app.className = info.activityInfo.name;
            apps.add(app);
        }
        return apps;
    }
}

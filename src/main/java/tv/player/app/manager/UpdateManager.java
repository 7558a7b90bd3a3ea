/*
 * Fetches release JSON from the stored update address without caching and parses it with Gson into
 * the static versionInfo. It then compares the release's versionCode with the installed one. A
 * newer code opens the update dialog. Otherwise a "no update" toast appears only when
 * Spark.manualUpdate is set, while a failed request always shows a toast.
 */
package tv.player.app.manager;

import com.google.gson.Gson;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.studio.easyultra.R;

import app.cache.SettingsStore;

import org.bitspark.android.Spark;

import tv.player.app.AppInfo;

/** Reads the version info from the update address: a newer version opens the settings page's update dialog. */
public class UpdateManager extends StringCallback {
    /**
     * Static, so the last parsed answer stays reachable after the request ends.
     */
    public static VersionInfo versionInfo;

    public static class VersionInfo {
        public int incompatibleVersion;
        public Release release;

        public static class Release {
            public int versionCode;
            public String versionName;
            public String changeLog;
            public String url;
        }
    }

    public void checkForUpdate() {
        new GetRequest<String>(SettingsStore.get(SettingsStore.Key.UPDATE_URL)).cacheMode(CacheMode.NO_CACHE).execute(this);
    }

    @Override
    public void onSuccess(Response<String> response) {
        versionInfo = new Gson().fromJson(response.body(), VersionInfo.class);
        // For example, release code 12 against installed 11 opens the dialog, while 11 or lower
        // falls through to the manual-check toast.
        if (versionInfo.release.versionCode > AppInfo.versionCode) {
            Spark.instance.settingFragment.showUpdateDialog();
        } else if (Spark.manualUpdate) {
            Spark.showToast(R.string.no_update);
        }
    }

    @Override
    public void onError(Response<String> response) {
        Spark.showToast(R.string.update_failed);
    }
}

package app.cache;

import android.content.res.Resources;

import com.studio.easyultra.R;

import org.bitspark.android.SpkApplication;

import tv.player.app.util.Prefs;

/** The server addresses of res/values/settings.xml; the channel list's is the one that the SERVER setting picks. */
public class SettingsStore {

    public enum Key { CHANNEL_LIST_URL, EPG_URL, UPDATE_URL }

    public static String get(Key key) {
        Resources res = SpkApplication.getInstance().getResources();
        switch (key) {
            case CHANNEL_LIST_URL:
                return res.getStringArray(R.array.channel_list_urls)[Prefs.get("SERVER", 0)];
            case EPG_URL:
                return res.getString(R.string.epg_url);
            default:
                return res.getString(R.string.update_url);
        }
    }
}

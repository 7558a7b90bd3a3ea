/*
 * Keeps two in-memory lists, loaded from Prefs JSON when the store is built, and writes both back
 * after every change. add moves a channel to the front, and ChannelBean's chid-based equals keeps
 * a replayed channel from appearing twice. Every change also sends message 1 to the registered
 * handler, if there is one.
 */
package org.bitspark.android;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import tv.player.app.AppConstants;
import tv.player.app.util.Prefs;

/** What was played, live and VOD, newest first, kept in Prefs. */
public class HistoryStore {
    public static final String LIVE_KEY = "HISTORY_LIVE";
    public static final String VOD_KEY = "HISTORY_VOD";
    /** Told (message 1) when the history changes; HistoryHandler registers itself here. */
    public static Handler handler;

    /**
     * Field initialisers run in order, so gson is set before load uses it; placing gson below live
     * and vod would leave it null inside load.
     */
    public final Gson gson = new Gson();
    public final List<ChannelBean> live = load(LIVE_KEY);
    public final List<ChannelBean> vod = load(VOD_KEY);

    public List<ChannelBean> getLiveHistory() {
        return live;
    }

    public List<ChannelBean> getVodHistory() {
        return vod;
    }

    public void add(ChannelBean channel, AppConstants.SourceType type) {
        // SourceType.c selects the VOD list, and every other type goes to the live list.
        List<ChannelBean> list = type == AppConstants.SourceType.c ? vod : live;
        // remove matches by chid, so replaying chid 7 drops its old entry before the channel is
        // put first.
        list.remove(channel);
        list.add(0, channel);
        saveAndNotify();
    }

    public void clear() {
        live.clear();
        vod.clear();
        saveAndNotify();
    }

    public List<ChannelBean> load(String key) {
        // A missing key reads as "[]", an empty list, and a stored JSON null is also turned into
        // an empty list.
        List<ChannelBean> list = gson.fromJson(Prefs.get(key, "[]"), new TypeToken<List<ChannelBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveAndNotify() {
        // Both lists are saved even when only one of them changed.
        Prefs.put(LIVE_KEY, gson.toJson(live));
        Prefs.put(VOD_KEY, gson.toJson(vod));
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
}

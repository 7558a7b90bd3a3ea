package app.adapter;

import android.app.Activity;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import tv.player.app.AppConstants;
import tv.player.app.adapter.HistoryAdapter;

/** The VOD page's channel grid: a click plays the channel as VOD. */
public class ChannelAdapter extends HistoryAdapter {
    public final int groupId;

    public ChannelAdapter(List<ChannelBean> channels, Activity activity, int groupId) {
        super(channels, AppConstants.SourceType.c, activity);
        this.groupId = groupId;
    }
}

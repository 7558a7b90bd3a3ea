/*
 * Shows channels as text rows and passes a clicked channel to Spark.instance for playback. The
 * source type is fixed when the adapter is constructed.
 */
package tv.player.app.adapter;

import android.app.Activity;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import tv.player.app.AppConstants;

/** Channels by name; a click plays the channel as the given source type. */
public class HistoryAdapter extends TextAdapter {
    public final List<ChannelBean> channels;
    public final AppConstants.SourceType type;
    public final Activity activity;

    public HistoryAdapter(List<ChannelBean> channels, AppConstants.SourceType type, Activity activity) {
        this.channels = channels;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public String textAt(int position) {
        // Shows the same getName().getInit() text that ChannelAdapter uses for its rows.
        return channels.get(position).getName().getInit();
    }

    @Override
    public void onItemClick(int position) {
        // Depends on Spark.instance having been set before any row is clicked.
        Spark.instance.play(channels.get(position), type);
    }
}

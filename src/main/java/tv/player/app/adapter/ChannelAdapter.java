/*
 * Adapts a list of ChannelBean to recycled text rows for a ListView-style list.
 */
package tv.player.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;

/** The live page's channel rows; each row carries its ChannelBean as tag. */
public class ChannelAdapter extends BaseAdapter {
    public static int selectedIndex = 0;
    public List<ChannelBean> channels;

    public ChannelAdapter(List<ChannelBean> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a row is inflated only when there is none to reuse.
        TextView row = convertView == null ? TextAdapter.inflateRow(parent) : (TextView) convertView;
        row.setText(channels.get(position).getName().getInit());
        // The tag lets click handlers get the channel back from the row itself, without going
        // through the adapter.
        row.setTag(channels.get(position));
        return row;
    }
}

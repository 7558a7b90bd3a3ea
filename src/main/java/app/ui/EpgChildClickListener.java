/*
 * Handles a click on a programme row in the expandable EPG list. When the programme has a playback
 * URL, it sends message 80 to Spark.handler with a Bundle holding the channel id, programme id,
 * URL, channel name, programme title, source type and focus type. It then clears the channel
 * adapter's selected index, marks the programme in EpgAdapter and records the focus type and
 * clicked row on the fragment. The index given at construction is the key used to read the channel
 * name from ServiceCleaner.channelsById.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.studio.easyultra.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;

import tv.player.app.AppConstants;
import tv.player.app.AppUtil;
import tv.player.app.adapter.ChannelAdapter;
import tv.player.app.adapter.EpgAdapter;
import app.cache.ServiceCleaner;

public class EpgChildClickListener implements ExpandableListView.OnChildClickListener {

    public final EpgFragment owner;
    public final int groupIndex;

    public EpgChildClickListener(EpgFragment epgFragment, int i) {
        this.owner = epgFragment;
        this.groupIndex = i;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long j) {
        // Returning true here and on the other early exits consumes the click without starting
        // playback.
        if (owner.epgListView == null || view == null) {
            return true;
        }
        owner.epgListView.requestFocusFromTouch();
        owner.epgListView.setSelectedChild(groupPos, childPos, true);

        EpgBeans.EpgBean tag = (EpgBeans.EpgBean) view.getTag();
        if (tag == null) {
            return true;
        }
        String playbackUrl = tag.getPlaybackUrl();
        // Programmes with an absent or empty URL cannot be played back, so nothing is sent.
        if (playbackUrl == null || playbackUrl.equals("")) {
            return true;
        }
        Message message = new Message();
        message.what = 80;
        Bundle bundle = new Bundle();
        // Besides the programme bean, the row carries its channel id under the separate tag key
        // R.id.chid.
        int chid = (Integer) view.getTag(R.id.chid);
        bundle.putInt(AppUtil.decode(""), chid);
        bundle.putString(AppUtil.decode(""), tag.getId());
        bundle.putString(AppUtil.decode(""), playbackUrl);
        // groupIndex, not the row's channel id, is the key used to look up the channel name.
        bundle.putString(AppUtil.decode(""), ServiceCleaner.channelsById.get(groupIndex).getName().getInit());
        bundle.putString(AppUtil.decode(""), tag.getName());
        bundle.putString(AppUtil.decode(""), AppConstants.SourceType.b.name());
        bundle.putString(AppUtil.decode(""), AppConstants.FocusType.b.name());
        message.setData(bundle);
        Spark.handler.sendMessage(message);
        if (owner.channelAdapter != null) {
            ChannelAdapter.selectedIndex = 0;
            owner.channelAdapter.notifyDataSetChanged();
        }
        // The selected programme id is recorded after the message is sent, and the EPG adapter
        // rebinds to highlight that row.
        EpgAdapter.selectedEpgId = tag.getId();
        EpgFragment.getEpgAdapter(owner).notifyDataSetChanged();
        owner.focusType = AppConstants.FocusType.c;
        owner.selectedEpgView = view;
        // After a playback request the click is reported as not handled by this listener.
        return false;
    }
}

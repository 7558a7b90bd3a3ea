/*
 * Toggles a channel in or out of the favourites set when its row in the EPG channel list is
 * long-pressed, saves the set and rebuilds the groups. The listener keeps its EpgFragment and the
 * id of the group being shown. A removal made while showing group -5 swaps the channel adapter to
 * that group's rebuilt channel list, or sends message 111 to Spark.handler when that list is null.
 * An addition refreshes the fragment's group map and group adapter instead. The state involved is
 * shared through static fields of ServiceCleaner and EpgAdapter.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.studio.easyultra.R;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import tv.player.app.AppUtil;
import tv.player.app.adapter.ChannelAdapter;
import tv.player.app.adapter.EpgAdapter;
import app.cache.ServiceCleaner;
import tv.player.app.util.Prefs;

public class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {

    public final EpgFragment owner;
    public final int groupId;

    public ChannelLongClickListener(EpgFragment epgFragment, int i) {
        this.owner = epgFragment;
        this.groupId = i;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Focuses and selects the pressed row first, so the highlight follows the row even when
        // the press changes nothing else.
        this.owner.channelListView.requestFocusFromTouch();
        this.owner.channelListView.setSelection(i);
        AppUtil.decode("");

        // The row's ChannelBean is stored as its view tag; a row without one consumes the press
        // and does nothing.
        ChannelBean channelBean = (ChannelBean) view.getTag();
        if (channelBean == null) {
            return true;
        }
        // A channel whose first source has no address is reported as not handled, and the
        // favourites are left alone.
        if (channelBean.getSources() == null || channelBean.getSources().size() == 0
                || channelBean.getSources().get(0).getAddress() == null) {
            return false;
        }

        owner.channelAdapter.notifyDataSetChanged();
        if (EpgFragment.getEpgAdapter(owner) != null) {
            // Clearing selectedEpgId drops any highlighted programme before the EPG list rebinds.
            EpgAdapter.selectedEpgId = "";
            EpgFragment.getEpgAdapter(owner).notifyDataSetChanged();
        }
        int chid = channelBean.getChid();
        // Favourite ids are kept as strings, so channel 42 is looked up, removed or added as "42".
        if (ServiceCleaner.favoriteIds.contains("" + chid)) {
            Toast.makeText(owner.requireContext(), channelBean.getName().getInit() + " " + owner.requireContext().getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
            ServiceCleaner.favoriteIds.remove("" + chid);
            // The whole set is saved after each toggle, so a restart sees the change.
            Prefs.save(AppUtil.decode(""), ServiceCleaner.favoriteIds);
            // buildGroups rebuilds groupsById from the updated set, so group -5 no longer holds
            // the removed channel.
            ServiceCleaner.buildGroups();
            // While group -5 is on screen, its rebuilt list replaces the adapter's list so the
            // removed row disappears at once.
            if (this.groupId == -5) {
                List<ChannelBean> channnels = ServiceCleaner.groupsById.get(-5).channnels;
                if (channnels != null) {
                    ChannelAdapter channelAdapter = owner.channelAdapter;
                    channelAdapter.channels = channnels;
                    channelAdapter.notifyDataSetChanged();
                } else {
                    Spark.handler.sendEmptyMessage(111);
                }
            } else {
                owner.channelAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(owner.requireContext(), channelBean.getName().getInit() + " " + owner.requireContext().getString(R.string.favorited), Toast.LENGTH_SHORT).show();
            ServiceCleaner.favoriteIds.add("" + chid);
            Prefs.save(AppUtil.decode(""), ServiceCleaner.favoriteIds);
            ServiceCleaner.buildGroups();
            // The fragment's group map is replaced before the adapter update, so the group adapter
            // gets the rebuilt groups.
            EpgFragment.setGroups(owner, ServiceCleaner.groupsById);
            if (!(EpgFragment.getGroups(owner) == null || EpgFragment.getGroups(owner).size() <= 0)) {
                EpgFragment.getGroupAdapter(owner).groups = EpgFragment.getGroups(owner);
                AppUtil.decode("");
                AppUtil.decode("");
                EpgFragment.getGroupAdapter(owner).notifyDataSetChanged();
            }
        }
        return true;
    }
}

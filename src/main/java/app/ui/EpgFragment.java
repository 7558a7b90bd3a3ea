/*
 * Builds the live page from three lists. Groups come from ServiceCleaner's static groupsById,
 * choosing a group fills the channel list, and a selected channel fetches its EPG over HTTP into
 * an expandable list. Work arrives from the list listeners or as messages on the static handler,
 * which EpgHandler runs on the main looper. reloadGroups, showGroup and showEpg return early until
 * the views exist, so messages that arrive before onCreateView are dropped.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.studio.easyultra.R;

import java.util.List;

import app.cache.ServiceCleaner;
import app.cache.SettingsStore;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;

import tv.player.app.AppConstants;
import tv.player.app.adapter.ChannelAdapter;
import tv.player.app.adapter.EpgAdapter;
import tv.player.app.adapter.GroupListAdapter;

/** The live page: groups, the channels of the shown group, and the EPG of the selected channel. */
public class EpgFragment extends BaseFragment {
    /**
     * Static so SparkHandler can reach the page; every new fragment replaces it with a handler
     * bound to itself.
     */
    public static Handler handler;
    /**
     * Shared by all groups: showGroup selects this row in whichever group it shows.
     */
    public static int channelPosition = 0;

    public ListView groupListView;
    public ListView channelListView;
    public ExpandableListView epgListView;
    public View selectedGroupView;
    public View selectedChannelView;
    public View selectedEpgView;
    public AppConstants.FocusType focusType = AppConstants.FocusType.a;

    public SparseArray<Group> groups;
    public GroupListAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public EpgAdapter epgAdapter;
    public boolean groupChanged;
    public boolean channelChanged;

    /**
     * The handler is made in the constructor rather than in onCreateView, so messages can arrive
     * before the views exist, and the view null checks below cover that case.
     */
    public EpgFragment() {
        handler = new EpgHandler(this, Looper.getMainLooper());
    }

    /**
     * These static accessors let other classes read and set the page's state when given the
     * fragment instance.
     */
    public static EpgAdapter getEpgAdapter(EpgFragment fragment) {
        return fragment.epgAdapter;
    }

    public static GroupListAdapter getGroupAdapter(EpgFragment fragment) {
        return fragment.groupAdapter;
    }

    public static SparseArray<Group> getGroups(EpgFragment fragment) {
        return fragment.groups;
    }

    public static void setGroups(EpgFragment fragment, SparseArray<Group> groups) {
        fragment.groups = groups;
    }

    public static boolean isGroupChanged(EpgFragment fragment) {
        return fragment.groupChanged;
    }

    public static void setGroupChanged(EpgFragment fragment, boolean changed) {
        fragment.groupChanged = changed;
    }

    public static void setChannelChanged(EpgFragment fragment, boolean changed) {
        fragment.channelChanged = changed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ parameters are not applied here; the
        // fragment manager attaches the view.
        View rootView = inflater.inflate(R.layout.fragment_epg, null);
        groupListView = rootView.findViewById(R.id.group_list);
        channelListView = rootView.findViewById(R.id.channel_list);
        epgListView = rootView.findViewById(R.id.epg_list);
        groupListView.setOnItemClickListener(new GroupClickListener(this));
        groupListView.setOnItemSelectedListener(new GroupSelectedListener(this));
        channelListView.setOnItemSelectedListener(new ChannelSelectedListener(this));
        channelListView.setOnItemClickListener(new ChannelClickListener());
        // Fills the groups now, because a message 1 sent before the views existed was dropped by
        // the null check in reloadGroups.
        reloadGroups();
        return rootView;
    }

    public void reloadGroups() {
        if (groupListView == null) {
            return;
        }
        // Keeps the same map object as ServiceCleaner rather than a copy; before the list is
        // loaded it is an empty map.
        groups = ServiceCleaner.groupsById == null ? new SparseArray<>() : ServiceCleaner.groupsById;
        groupAdapter = new GroupListAdapter(groups);
        groupListView.setAdapter(groupAdapter);
        // Shows the group with the smallest key, so with keys -10 and 5 that is group -10.
        if (groups.size() > 0) {
            showGroup(groups.keyAt(0));
        }
    }

    /** A restricted group's channels stay hidden while locked. */
    public void showGroup(int groupId) {
        // An unknown id or a missing view leaves the current channel list as it is.
        Group group = groups == null ? null : groups.get(groupId);
        if (group == null || channelListView == null) {
            return;
        }
        // Hides the list without replacing its adapter, so the previous group's channels stay set
        // but unseen until an unrestricted group, or any group after unlocking, is shown.
        if (group.restrictedAccess && !Spark.restrictedUnlocked) {
            channelListView.setVisibility(View.GONE);
            return;
        }
        // A new adapter is made for each group, and the long-click listener is rebuilt with it so
        // that it carries this group's id.
        channelAdapter = new ChannelAdapter(group.channnels);
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemLongClickListener(new ChannelLongClickListener(this, groupId));
        channelListView.setVisibility(View.VISIBLE);
        channelListView.setSelection(channelPosition);
    }

    public void loadEpg(int chid) {
        // The URL is the EPG base address with the channel id and ".json" appended, so chid 42
        // adds "42.json". NO_CACHE always goes to the network, and the reply comes back through
        // EpgCallback.
        new GetRequest<String>(SettingsStore.get(SettingsStore.Key.EPG_URL) + chid + ".json")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new EpgCallback(this, chid));
    }

    /**
     * EpgCallback calls this on both success and failure, and an empty list clears the EPG view.
     */
    public void showEpg(int chid, List<EpgBeans> days) {
        if (epgListView == null) {
            return;
        }
        epgAdapter = new EpgAdapter(days, chid);
        epgListView.setAdapter(epgAdapter);
        // Child clicks are bound to the same chid as the adapter.
        epgListView.setOnChildClickListener(new EpgChildClickListener(this, chid));
        // Expands every day, so all programmes are visible without a tap.
        for (int i = 0; i < days.size(); i++) {
            epgListView.expandGroup(i);
        }
    }
}

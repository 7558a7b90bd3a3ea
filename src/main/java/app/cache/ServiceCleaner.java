/*
 * Keeps the channel list and the group indexes built from it in static fields, which other classes
 * such as VodFragment read directly. loadChannels sends a GET to the configured list URL and hands
 * the reply to ChannelListCallback. buildGroups then sorts the channels and rebuilds every map
 * from them: channels by id, groups by tag id, level-1 groups by id, and level-1 ids by name.
 * clean() nulls the indexes before it reloads, so readers that check for null treat the data as
 * not loaded until it is rebuilt. VodFragment.searchMode must be set before buildGroups runs,
 * because it decides both the sort order and which groups are built.
 */
package app.cache;

import android.util.Log;
import android.util.SparseArray;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.studio.easyultra.R;

import app.HttpConfig;
import app.ui.VodFragment;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupL1;

import tv.player.app.AppConfig;
import tv.player.app.AppUtil;
import tv.player.app.util.Prefs;

public class ServiceCleaner
{
    public static final String TAG = AppUtil.decode("");

    static {
        AppUtil.decode("");
        new SimpleDateFormat(AppUtil.decode(""), Locale.getDefault());
    }

    /**
     * Source list for every index below; buildGroups sorts it in place, so its order changes with
     * the search mode.
     */
    public static volatile List<ChannelBean> channels;
    /**
     * Level-1 groups keyed by id; key -1 is the "All" entry, whose set holds the ids of every
     * group built outside search mode.
     */
    public static volatile SparseArray<GroupL1> groupsL1ById;
    /**
     * Groups keyed by tag id, plus fixed keys -5 for favorites and -10 for search results.
     */
    public static volatile SparseArray<Group> groupsById;
    public static volatile HashMap<Integer, ChannelBean> channelsById;
    /**
     * Channel ids stored as strings, read from Prefs; channels are tested with "" + chid.
     */
    public static volatile Set<String> favoriteIds;

    /**
     * Level-1 name to level-1 id, used to merge groups that share a name prefix; it also holds the
     * "All" name mapped to -1.
     */
    public static HashMap<String, Integer> groupIdByName;

    /** Drops the channels and groups and loads the list again. */
    public static void clean() {
        // groupsById is nulled here, so VodFragment.refreshList and showGroupChannels return early
        // until buildGroups fills it again; favoriteIds and groupIdByName are kept.
        channels = null;
        channelsById = null;
        groupsById = null;
        groupsL1ById = null;
        // Reloads through the shared instance held by Spark, not through a new ServiceCleaner.
        Spark.instance.serviceCleaner.loadChannels();
    }

    public static void writeCacheFile(final ServiceCleaner controller, final File cacheFile) {
        controller.writeCacheAsync(cacheFile);
    }

    /**
     * synchronized stops two loads on the same instance from starting requests at the same time;
     * the request itself completes in ChannelListCallback after this method returns.
     */
    public synchronized void loadChannels() {
        String urlHash168 = SettingsStore.get(SettingsStore.Key.CHANNEL_LIST_URL);

        // With no URL configured, no request is made and empty message 22 is posted to
        // Spark.handler, the same signal sent when building the request throws.
        if (urlHash168.isEmpty()) {
            Log.e(TAG, AppUtil.decode(""));
            Spark.handler.sendEmptyMessage(22);
            return;
        }

        try {
            // Gọi OkGo GET request với URL Hash168
            new GetRequest(urlHash168)
                    .removeHeader(AppUtil.decode(""))
                    .headers(AppUtil.decode(""), HttpConfig.headerValue)
                    .tag(this) // Gắn tag để quản lý yêu cầu
                    .cacheMode(CacheMode.NO_CACHE) // Không sử dụng cache
                    .execute(new ChannelListCallback(this, SpkApplication.getInstance().getCacheDir().getAbsolutePath(), AppUtil.decode("")));
        } catch (Exception e) {
            Log.e(TAG, AppUtil.decode(""), e);
            Spark.handler.sendEmptyMessage(22);
        }
    }

    /**
     * ChannelCacheWriter is started rather than run, so the caller does not wait for the file
     * write.
     */
    public final void writeCacheAsync(final File cacheFile) {
        new ChannelCacheWriter(this, cacheFile).start();
    }

    /**
     * Returns at once while channels is null, for example after clean() and before the new list
     * arrives; the maps then stay null.
     */
    public static void buildGroups()
    {
        if (channels == null) return;
        Date date1 = new Date();
        Log.i(TAG, AppUtil.decode("") + date1.getTime());
        // Copies the preference set into a new HashSet, so the favorites checks below work on
        // their own set.
        favoriteIds = new HashSet<>(Prefs.getStringSet(AppUtil.decode(""), new HashSet<String>()));
        Log.e(TAG, AppUtil.decode("") + favoriteIds.toString());
        groupsById = new SparseArray<>();
        groupIdByName = new HashMap<>();
        groupsL1ById = new SparseArray<>();
        GroupL1 all_channels_group = new GroupL1();
        all_channels_group.id = -1;
        all_channels_group.name = SpkApplication.getInstance().getString(R.string.All);
        all_channels_group.groups = new HashSet<>();
        groupsL1ById.put(all_channels_group.id, all_channels_group);
        groupIdByName.put(all_channels_group.name, all_channels_group.id);
        Log.e(TAG, AppUtil.decode("") + VodFragment.searchMode);
        // Search mode uses 4 grid columns and level order and fills only the results group;
        // otherwise tag order is used with 6 columns and a group is built for each tag.
        if (VodFragment.searchMode) {
            AppConfig.spanCount = 4;
            Collections.sort(channels, new LevelSortComparator());
            Group search_group = new Group();
            search_group.name = SpkApplication.getInstance().getString(R.string.Results);
            search_group.type = -10;
            search_group.channnels = new ArrayList<>();
            groupsById.put(-10, search_group);
        } else {
            Collections.sort(channels, new TagSortComparator());
            AppConfig.spanCount = 6;
        }
        // The favorites group is created only when there are channels. Its id field is 0 while its
        // map key is -5, and the "All" set receives the id 0.
        if (channels.size() > 0) {
            Group fav_group = new Group();
            fav_group.id = 0;
            fav_group.name = SpkApplication.getInstance().getString(R.string.Favorites);
            fav_group.type = -5;
            fav_group.channnels = new ArrayList<>();
            groupsById.put(-5, fav_group);
            all_channels_group.groups.add(fav_group.id);
        }
        // Rebuilt from the whole list on each call, so a chid that appears twice keeps the later
        // channel.
        channelsById = new HashMap<>();
        for (ChannelBean channel : channels) {
            channelsById.put(channel.getChid(), channel);
            List<ChannelBean.TagsBean> tags = channel.getTags();
            // A channel with null tags is indexed by id but joins no group, including favorites,
            // because the favorites step runs inside the tag loop.
            if (tags == null) {
                Log.e(TAG, AppUtil.decode("") + channel.getChid() + AppUtil.decode("") + channel.getName());
            } else {
                for (ChannelBean.TagsBean tag : tags) {
                    if (VodFragment.searchMode) {
                        // Each channel below level 18 joins the results once, whatever its tags;
                        // indexOf stops repeats when a channel carries several tags.
                        if (channel.getLevel() < 18 &&
                                groupsById.get(-10).channnels.indexOf(channel) < 0)
                            groupsById.get(-10).channnels.add(channel);
                    } else {
                        // For a group that already exists, a level-18 channel is skipped unless
                        // the group is restricted. The continue also skips the favorites step for
                        // that tag.
                        if (groupsById.get(tag.getId()) != null) {
                            // level 18 channels only go into restricted groups
                            if (!groupsById.get(tag.getId()).restrictedAccess && channel.getLevel() == 18) {
                                continue;
                            } else {
                                groupsById.get(tag.getId()).channnels.add(channel);
                            }
                        } else {
                            // The group is built only when the channel that first carries the tag
                            // qualifies. Example: tag 7 is not restricted, a level-18 channel
                            // comes first and is skipped, and group 7 is then created by the next
                            // channel of lower level.
                            Group group = new Group();
                            group.id = tag.getId();
                            group.name = tag.getName().getInit();
                            group.restrictedAccess = tag.isRestrictedAccess();
                            if (!group.restrictedAccess && channel.getLevel() == 18) {
                                continue;
                            } else {
                                group.type = tag.getType();
                                group.channnels = new ArrayList<>();
                                group.channnels.add(channel);

                                groupsById.put(tag.getId(), group);

                                // A name with at least two parts gives a level-1 group named after
                                // the first part. The first tag with a new prefix lends its id to
                                // it: tags 7 and 9 sharing one prefix give level-1 id 7 with
                                // groups {7, 9}.
                                String[] g_l1_name_arr = tag.getName().getInit().split(AppUtil.decode(""));
                                if (g_l1_name_arr.length >= 2) {
                                    if (!groupIdByName.containsKey(g_l1_name_arr[0])) {
                                        Log.e(TAG, AppUtil.decode("") + g_l1_name_arr[0]);
                                        GroupL1 groupl1 = new GroupL1();
                                        groupl1.id = tag.getId();
                                        groupl1.name = g_l1_name_arr[0];
                                        groupl1.groups = new HashSet<>();
                                        groupl1.groups.add(group.id);
                                        groupsL1ById.put(groupl1.id, groupl1);
                                        groupIdByName.put(g_l1_name_arr[0], groupl1.id);
                                    } else {
                                        // A prefix equal to the "All" name resolves to -1, so such
                                        // groups join the "All" entry.
                                        groupsL1ById.get(groupIdByName.get(g_l1_name_arr[0])).groups.add(group.id);
                                    }
                                }
                                // Runs once per new group, so "All" lists every group created in
                                // this pass.
                                all_channels_group.groups.add(group.id);
                            }
                        }
                    }
                    //add channel to favorites group.
                    if (channel.getLevel() < 18 && groupsById.get(-5) != null &&
                            favoriteIds.contains("" + channel.getChid()) &&
                            groupsById.get(-5).channnels.indexOf(channel) < 0) {
                        // Adds a favorite once per channel, and only below level 18; a channel is
                        // checked once for each of its tags, and indexOf stops repeats.
                        groupsById.get(-5).channnels.add(channel);
                    }
                }
            }
        }
        Date date2 = new Date();
        Log.e(TAG, AppUtil.decode("") + (date2.getTime() - date1.getTime()));
    }
}

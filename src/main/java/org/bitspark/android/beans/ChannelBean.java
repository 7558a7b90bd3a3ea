/*
 * Plain fields for Gson to fill, with getters that the rest of the code uses. A channel's identity
 * is its chid alone: equals and hashCode ignore name, level, tags and sources, which lets
 * HistoryStore find an earlier entry for the same channel.
 */
package org.bitspark.android.beans;

import java.util.List;

/** One channel of the channel list, as the JSON gives it. */
public class ChannelBean {
    public int chid;
    public NameBean name;
    public int level;
    public int epgSameAs;
    public List<TagsBean> tags;
    public List<SourcesBean> sources;

    public int getChid() { return chid; }
    public NameBean getName() { return name; }
    public int getLevel() { return level; }
    public int getEpgSameAs() { return epgSameAs; }
    public List<TagsBean> getTags() { return tags; }
    public List<SourcesBean> getSources() { return sources; }

    @Override
    public boolean equals(Object o) {
        // Two objects with the same chid are equal even when loaded separately, such as one from
        // Prefs and one from the channel list.
        return o instanceof ChannelBean && ((ChannelBean) o).chid == chid;
    }

    @Override
    public int hashCode() {
        // Returns chid itself as the hash, which is consistent with equals.
        return chid;
    }

    public static class NameBean {
        public String init;

        public String getInit() { return init; }
    }

    public static class TagsBean {
        public int id;
        public NameBean name;
        public int type;
        public boolean restrictedAccess;

        public int getId() { return id; }
        public NameBean getName() { return name; }
        public int getType() { return type; }
        public boolean isRestrictedAccess() { return restrictedAccess; }
    }

    public static class SourcesBean {
        public String address;

        public String getAddress() { return address; }
    }
}

package app.cache;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Orders by the first tag's id; channels without tags go last. */
public class TagSortComparator implements Comparator<ChannelBean> {

    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return Integer.compare(tagId(a), tagId(b));
    }

    public static int tagId(ChannelBean channel) {
        return channel.getTags() == null || channel.getTags().isEmpty() ? Integer.MAX_VALUE : channel.getTags().get(0).getId();
    }
}

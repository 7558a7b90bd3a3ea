/*
 * Orders channels by ascending level, and Integer.compare avoids the overflow that subtraction
 * could cause.
 */
package app.cache;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

public class LevelSortComparator implements Comparator<ChannelBean> {

    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return Integer.compare(a.getLevel(), b.getLevel());
    }
}

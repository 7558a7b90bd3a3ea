/*
 * Drives the live page, spark.epgFragment, with the list events a remote sends: choosing a channel
 * loads its programme guide, and a past programme plays as catch-up. A long press adds or removes
 * a favourite, and a restricted group lists its channels only after the lock password.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.studio.easyultra.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.ServiceCleaner;
import app.ui.EpgFragment;

public class LiveTest extends AppTest {

    public EpgFragment live;

    /** Clicks the group, then selects the channel of that name, as the remote's keys would. */
    public void select(String group, String channel) {
        live = spark.epgFragment;
        ListView groups = live.groupListView;
        // The click needs the row and its position, taken as the group's index among the shown
        // texts.
        groups.performItemClick(row(groups, group), texts(groups).indexOf(group), 0);
        ListView channels = live.channelListView;
        int i = texts(channels).indexOf(channel);
        // Channels are selected, not clicked: the item-selected listener is called directly, with
        // the index as both position and id.
        channels.getOnItemSelectedListener().onItemSelected(channels, row(channels, channel), i, i);
    }

    @Test
    public void channelShowsItsEpgOrItsTwinsAndAPastProgrammePlaysItsCatchUp() {
        start();
        select("Nature", "Nature World");
        waitFor(() -> texts(live.epgListView).contains("Deep Sea"));
        select("News", "News Two");
        // Date rows are listed between programmes, which is why Noon News is clicked at position 2
        // below.
        waitFor(() -> texts(live.epgListView).equals(Arrays.asList("2026-12-17", "Morning News", "Noon News", "2026-12-18", "Evening News")));
        // The last request made must be /epg/1.json, the guide file that selecting News Two is
        // expected to load.
        assertEquals("/epg/1.json", requested.get(requested.size() - 1));
        live.epgListView.performItemClick(row(live.epgListView, "Noon News"), 2, 0);
        waitFor(() -> spark.playerFrame.getVisibility() == View.VISIBLE);
        // The past programme plays from a catch-up address, not from the channel's media address.
        assertEquals("http://127.0.0.1:8089/catchup/1-2.ts", shadowOf((VideoView) spark.player).getVideoURIString());
    }

    @Test
    public void longPressTogglesAFavouriteOfAChannelWithASource() {
        start();
        select("Sports", "Sports Archive");
        ListView channels = live.channelListView;
        // Sports Archive's long press is refused, returning false, and leaves favoriteIds empty;
        // Sports Live at position 0 is accepted.
        assertFalse(channels.getOnItemLongClickListener().onItemLongClick(channels, row(channels, "Sports Archive"), 1, 1));
        assertEquals(Collections.emptySet(), ServiceCleaner.favoriteIds);
        channels.getOnItemLongClickListener().onItemLongClick(channels, row(channels, "Sports Live"), 0, 0);
        assertEquals("Sports Live " + spark.getString(R.string.favorited), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Sports Live"), Collections.singletonList(ServiceCleaner.groupsById.get(-5).channnels.get(0).getName().getInit()));
        select("Favorites", "Sports Live");
        channels.getOnItemLongClickListener().onItemLongClick(channels, row(channels, "Sports Live"), 0, 0);
        assertEquals("Sports Live " + spark.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        // Removing the favourite from the Favorites list empties both the shown rows and
        // groupsById entry -5.
        assertTrue(texts(channels).isEmpty());
        assertTrue(ServiceCleaner.groupsById.get(-5).channnels.isEmpty());
    }

    @Test
    public void restrictedGroupOpensWithTheLockPasswordOnly() {
        start();
        live = spark.epgFragment;
        live.groupListView.performItemClick(row(live.groupListView, "Adult"), 4, 0);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.old_password).getRootView();
        ((EditText) dialog.findViewById(R.id.old_password)).setText("1234");
        ((Button) dialog.findViewById(R.id.positiveButton)).performClick();
        // After the wrong 1234 the error view must show and Late Night must stay unlisted; 0000
        // then closes the dialog and lists it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error).getVisibility());
        assertFalse(texts(live.channelListView).contains("Late Night"));
        ((EditText) dialog.findViewById(R.id.old_password)).setText("0000");
        ((Button) dialog.findViewById(R.id.positiveButton)).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Late Night"), texts(live.channelListView));
    }
}

/*
 * Checks the VOD page, page 1: a level-one row filters the groups, and groups list their channels.
 * A restricted group hides its channels and limits its hint toast, a failed reload keeps the shown
 * channels, and an on-screen keyboard searches channel names.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.cache.ServiceCleaner;
import app.ui.VodFragment;
import com.studio.easyultra.R;

public class VodTest extends AppTest {

    public VodFragment vod() {
        open(1);
        return (VodFragment) spark.pages[1];
    }

    @Test
    public void levelOneGroupNarrowsGroupsAndAChannelPlaysAsVod() {
        start();
        VodFragment vod = vod();
        // Level-one rows are All, then N, S, A and M; clicking N narrows the groups to News and
        // Nature, and clicking M narrows them to Movies alone.
        assertEquals(Arrays.asList("All", "N", "S", "A", "M"), texts(vod.groupL1View));
        assertEquals(Arrays.asList("Favorites", "News", "Nature", "Sports", "Adult", "Movies"), texts(vod.groupView));
        // No favourite exists yet, so the favourite hint is shown.
        assertEquals(View.VISIBLE, vod.favoriteHint.getVisibility());
        row(vod.groupL1View, "M").performClick();
        // the level-18 "Late Night" is tagged Movies too, but stays in its restricted group
        assertEquals(Arrays.asList("Movies"), texts(vod.groupView));
        assertEquals(Arrays.asList("Movie Night", "Movie Classics"), texts(vod.channelView));
        row(vod.groupL1View, "N").performClick();
        assertEquals(Arrays.asList("News", "Nature"), texts(vod.groupView));
        assertEquals(Arrays.asList("News One", "News Two"), texts(vod.channelView));
        row(vod.groupView, "Nature").performClick();
        row(vod.channelView, "Nature World").performClick();
        // A VOD channel plays on one click and becomes the newest VOD history entry.
        assertEquals("http://127.0.0.1:8089/media/3.ts", shadowOf((VideoView) spark.player).getVideoURIString());
        assertEquals("Nature World", Spark.historyStore.getVodHistory().get(0).getName().getInit());
    }

    @Test
    public void restrictedGroupHidesChannelsAndHintsAtMostThreeTimes() {
        start();
        VodFragment vod = vod();
        // Four clicks on Adult yield three toasts: the hint stops after the third.
        for (int i = 0; i < 4; i++) {
            row(vod.groupView, "Adult").performClick();
        }
        assertEquals(View.GONE, vod.channelView.getVisibility());
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(spark.getString(R.string.Click_Restricted_Group), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupChosenWhileTheListIsGoneKeepsTheShownChannels() {
        start();
        VodFragment vod = vod();
        row(vod.groupView, "News").performClick();
        assertEquals(Arrays.asList("News One", "News Two"), texts(vod.channelView));
        // With a null body the next /channels.json request fails.
        bodies.put("/channels.json", null);
        // the list is dropped and fails to load again, as after clear data
        ServiceCleaner.clean();
        waitFor(() -> spark.getString(R.string.list_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        row(vod.groupView, "Nature").performClick();
        // Choosing Nature while no list is loaded leaves the News channels shown instead of
        // clearing them.
        assertEquals(Arrays.asList("News One", "News Two"), texts(vod.channelView));
    }

    @Test
    public void searchTypesOnTheKeyboardAndShowsMatchingChannels() {
        start();
        VodFragment vod = vod();
        vod.searchBtn.performClick();
        assertEquals(View.VISIBLE, vod.keyboardLayout.getVisibility());
        assertEquals(Arrays.asList("Results", "Favorites"), texts(vod.groupView));
        // N, I, G, X match no channel, which hides the channel list; one backspace leaves NIG.
        for (String key : new String[]{"N", "I", "G", "X"}) {
            row(vod.keyboardView, key).performClick();
        }
        assertEquals(View.GONE, vod.channelView.getVisibility());
        vod.backspaceBtn.performClick();
        assertEquals("NIG", vod.searchEdit.getText().toString());
        // the level-18 "Late Night" is never a result
        assertEquals(Arrays.asList("Movie Night"), texts(vod.channelView));
        vod.deleteBtn.performClick();
        // Deleting the whole text lists seven channels rather than none.
        assertEquals(7, texts(vod.channelView).size());
        vod.searchBtn.performClick();
        // Closing search leaves work on the main looper, so it is run before the groups and the
        // menu focus are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Favorites", "News", "Nature", "Sports", "Adult", "Movies"), texts(vod.groupView));
        assertTrue(spark.menuView.hasFocus());
    }
}

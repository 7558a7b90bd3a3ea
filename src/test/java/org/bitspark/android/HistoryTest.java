/*
 * Plays channels by id, then checks page 3, which keeps played channels in a live and a VOD list,
 * newest first. It plays a row again on click and shows the same order after the activity is
 * destroyed and started again.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import java.util.Arrays;

import org.junit.Test;

import app.cache.ServiceCleaner;
import app.ui.HistoryFragment;
import tv.player.app.AppConstants;

public class HistoryTest extends AppTest {

    public HistoryFragment history() {
        open(3);
        return (HistoryFragment) spark.pages[3];
    }

    /**
     * Each play is followed by a back press, which must hide the player frame and stop the
     * VideoView, so every call also checks stopping.
     */
    public void play(int chid, AppConstants.SourceType type) {
        spark.play(ServiceCleaner.channelsById.get(chid), type);
        spark.onBackPressed();
        assertEquals(View.GONE, spark.playerFrame.getVisibility());
        assertFalse(((VideoView) spark.player).isPlaying());
    }

    @Test
    public void playedChannelsShowNewestFirstPlayAgainStopOnBackAndOutliveARestart() {
        start();
        HistoryFragment history = history();
        assertEquals(View.VISIBLE, history.livePlaceholder.getVisibility());
        play(1, AppConstants.SourceType.a);
        play(4, AppConstants.SourceType.a);
        play(7, AppConstants.SourceType.c);
        // Playing channel 1 again moves it to the front rather than adding a second row, giving
        // News One then Sports Live.
        play(1, AppConstants.SourceType.a);
        assertEquals(Arrays.asList("News One", "Sports Live"), texts(history.liveList));
        assertEquals(Arrays.asList("Movie Night"), texts(history.vodList));
        row(history.liveList, "Sports Live").performClick();
        assertEquals("http://127.0.0.1:8089/media/4.ts", shadowOf((VideoView) spark.player).getVideoURIString());
        assertEquals(Arrays.asList("Sports Live", "News One"), texts(history.liveList));

        controller.pause().stop().destroy();
        start();
        assertEquals(Arrays.asList("Sports Live", "News One"), texts(history().liveList));
    }
}

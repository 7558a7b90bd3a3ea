/*
 * Checks the first screen: the six menu entries and the live groups loaded from the test list,
 * with no toast shown. A null or non-JSON body for /channels.json must end in the list_load_failed
 * toast.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;

import com.studio.easyultra.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StartTest extends AppTest {

    @Test
    public void startsWithMenuAndLiveGroupsOfTheStubList() {
        start();
        assertEquals(Arrays.asList("Live", "VOD", "Apps", "History", "Account", "Settings"), texts(spark.menuView));
        assertEquals(Arrays.asList("Favorites", "News", "Nature", "Sports", "Adult", "Movies"), texts(spark.epgFragment.groupListView));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestOrAnUnreadableListEndsInAToast() {
        for (String body : new String[]{null, "not json"}) {
            bodies.put("/channels.json", body);
            spark = Robolectric.buildActivity(Spark.class).setup().get();
            waitFor(() -> spark.getString(R.string.list_load_failed).equals(ShadowToast.getTextOfLatestToast()));
            // Resetting the toasts makes the second pass wait for a new toast instead of matching
            // the first one.
            ShadowToast.reset();
        }
    }
}

package org.bitspark.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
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
}

/*
 * Checks two pages of the Spark activity under Robolectric: page 2 lists the activities that
 * answer a MAIN intent in the LAUNCHER category and starts the one clicked, and page 4 shows
 * pageIndexes[0] of its pager, or pageIndexes[1] once userKey holds -12 and the activity is built
 * again.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Arrays;

import org.junit.Test;

import app.ui.AppsFragment;
import app.ui.UserFragment;
import tv.player.app.AppConstants;
import tv.player.app.util.Prefs;

public class AppsAccountTest extends AppTest {

    @Test
    public void appsListsTheLaunchableAppsAndStartsTheOneClicked() {
        start();
        // Each package gets one activity, named after the package plus .Main, with a MAIN/LAUNCHER
        // filter in the shadow package manager; the list must show both in this order.
        for (String app : new String[]{"com.example.radio", "com.example.weather"}) {
            ComponentName component = new ComponentName(app, app + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(spark.getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(spark.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        open(2);
        AppsFragment apps = (AppsFragment) spark.pages[2];
        // The adapter fills asynchronously, so rows are read only after it holds both apps.
        waitFor(() -> apps.adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("com.example.radio.Main", "com.example.weather.Main"), texts(apps.apps_rview));
        row(apps.apps_rview, "com.example.weather.Main").performClick();
        assertEquals("com.example.weather.Main", shadowOf(spark.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountOpensOnLoginOrOnRegisterForStatusMinus12() {
        start();
        open(4);
        assertEquals(AppConstants.pageIndexes[0], ((UserFragment) spark.pages[4]).viewPager.getCurrentItem());
        Prefs.put(AppConstants.userKey, -12);
        controller.pause().stop().destroy();
        start();
        open(4);
        assertEquals(AppConstants.pageIndexes[1], ((UserFragment) spark.pages[4]).viewPager.getCurrentItem());
    }
}

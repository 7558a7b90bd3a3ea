/*
 * Exercises page 5, the settings: rows toggled by clicks keep their values and change the player,
 * the server and boot start. The lock password changes only with the right old one, and clear data
 * empties history, cache and prefs. The update check ends in install, no_update or update_failed,
 * depending on the body put for /version.json.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.studio.easyultra.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.ServiceCleaner;
import app.ui.SettingFragment;
import exo.ExoPlayerView;
import tv.player.app.AppConstants;
import tv.player.app.util.Prefs;

public class SettingsTest extends AppTest {

    /**
     * Opens page 5 and returns the fragment; calling it again after the clicks reads the labels as
     * the page shows them then.
     */
    public SettingFragment settings() {
        open(5);
        return spark.settingFragment;
    }

    @Test
    public void toggledRowsKeepTheirValuesAndAreUsed() {
        start();
        SettingFragment settings = settings();
        settings.autoStartLayout.performClick();
        // Two server clicks step to Backup 2 and one player click switches to Exo.
        settings.serverLayout.performClick();
        settings.serverLayout.performClick();
        settings.playerLayout.performClick();
        settings = settings();
        assertEquals("On", settings.autoStartText.getText().toString());
        assertEquals("Backup 2", settings.serverText.getText().toString());
        assertEquals("Exo", settings.playerText.getText().toString());
        spark.play(ServiceCleaner.channelsById.get(3), AppConstants.SourceType.a);
        // The cast to ExoPlayerView holds only because Exo is now the chosen player.
        assertEquals("http://127.0.0.1:8089/media/3.ts", ((ExoPlayerView) spark.player).uri.toString());

        // With auto start on, the boot broadcast must start the Spark activity; once the row is
        // clicked off, it starts nothing.
        new BootReceiver().onReceive(spark, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Spark.class.getName(), shadowOf(spark.getApplication()).getNextStartedActivity().getComponent().getClassName());
        settings.autoStartLayout.performClick();
        new BootReceiver().onReceive(spark, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(spark.getApplication()).getNextStartedActivity());

        // backup 2 has no address: the list reports that it could not be loaded
        ServiceCleaner.clean();
        waitFor(() -> spark.getString(R.string.list_load_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeLockNeedsTheOldPasswordAndANewOne() {
        start();
        settings().changeLockLayout.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.old_password).getRootView();
        // Tried in order: 1111, which is not the current password 0000; then 0000 with an empty
        // new one; then 0000 with 2468, the only try that may close the dialog and store the new
        // password.
        String[][] tries = {{"1111", "2222"}, {"0000", ""}, {"0000", "2468"}};
        for (String[] attempt : tries) {
            ((EditText) dialog.findViewById(R.id.old_password)).setText(attempt[0]);
            ((EditText) dialog.findViewById(R.id.new_password)).setText(attempt[1]);
            dialog.findViewById(R.id.positiveButton).performClick();
        }
        // Checked after the loop, the error view must still be visible, shown by the failed tries
        // and not hidden by the last one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2468", Prefs.get(AppConstants.lockKey, ""));
    }

    @Test
    public void clearDataEmptiesHistoryCacheAndSettingsAndReloadsTheList() throws Exception {
        start();
        spark.play(ServiceCleaner.channelsById.get(1), AppConstants.SourceType.a);
        Prefs.put("SERVER", 1);
        File cached = new File(spark.getCacheDir(), "old/file");
        // Both calls must succeed, or the later exists() check would prove nothing.
        assertTrue(cached.getParentFile().mkdir() && cached.createNewFile());
        settings().clearDataLayout.performClick();
        assertTrue(Spark.historyStore.getLiveHistory().isEmpty());
        assertFalse(cached.getParentFile().exists());
        assertEquals(0, Prefs.get("SERVER", 0));
        assertEquals(spark.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        waitForGroups();
        // Two requests for /channels.json: the load at start and the reload after clearing.
        assertEquals(2, requested.stream().filter("/channels.json"::equals).count());
        open(3);
        assertEquals(View.VISIBLE, ((app.ui.HistoryFragment) spark.pages[3]).livePlaceholder.getVisibility());
    }

    @Test
    public void updateDownloadsANewerVersionAndStartsTheInstaller() {
        start();
        settings().updateLayout.performClick();
        // The version reply is read asynchronously, so the test polls for the dialog offering the
        // newer version.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        Intent install = shadowOf(spark).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the APK through a content URI of the app's provider, not a file path.
        assertEquals("content://com.studio.easyultra.provider/download/spark-1.1.apk", install.getData().toString());
        // downloaded into the app's own cache, where no other app can swap it
        assertTrue(new File(spark.getCacheDir(), "spark-1.1.apk").isFile());

        // A release versionCode of 1 counts as no newer version.
        bodies.put("/version.json", "{\"incompatibleVersion\":0,\"release\":{\"versionCode\":1}}");
        settings().updateLayout.performClick();
        waitFor(() -> spark.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));
        // A null body makes the update check fail.
        bodies.put("/version.json", null);
        settings().updateLayout.performClick();
        waitFor(() -> spark.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsItsDialogAndCloses() {
        start();
        settings().aboutUsLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(spark.getString(R.string.about_us_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }
}

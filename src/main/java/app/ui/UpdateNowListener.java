/*
 * Starts the download from the release URL in UpdateManager's static versionInfo, and passes on
 * the builder and the still-open dialog, which this listener does not dismiss.
 */
package app.ui;

import android.content.DialogInterface;

import tv.player.app.manager.UpdateManager;
import tv.player.app.widget.MessageDialog;

/** Downloads the new version's apk; the dialog shows the progress. */
public class UpdateNowListener implements DialogInterface.OnClickListener {
    public final SettingFragment owner;
    public final MessageDialog.AlertDialogBuilder builder;

    public UpdateNowListener(SettingFragment owner, MessageDialog.AlertDialogBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // versionInfo and its release must already be non-null when this button is pressed.
        owner.downloadApk(UpdateManager.versionInfo.release.url, builder, dialog);
    }
}

/*
 * Only dismisses the dialog whose button was pressed; no download is started.
 */
package app.ui;

import android.content.DialogInterface;

public class UpdateLaterListener implements DialogInterface.OnClickListener {
    public final SettingFragment owner;

    public UpdateLaterListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

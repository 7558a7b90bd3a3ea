/*
 * Dismisses the dialog whose button was pressed, whichever button it was, and does nothing else.
 */
package app.ui;

import android.content.DialogInterface;

public class AboutCloseListener implements DialogInterface.OnClickListener {
    public final SettingFragment owner;

    public AboutCloseListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

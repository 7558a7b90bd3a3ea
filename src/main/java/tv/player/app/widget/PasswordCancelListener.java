/*
 * Cancel-button handler for the password dialog: dismisses the dialog without reading the fields
 * or calling the submit listener.
 */
package tv.player.app.widget;

import android.view.View;

public class PasswordCancelListener implements View.OnClickListener {
    public final PasswordDialog.PasswordDialogBuilder builder;
    public final PasswordDialog dialog;

    public PasswordCancelListener(PasswordDialog.PasswordDialogBuilder builder, PasswordDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Confirm-button handler: reads both password fields from the builder and asks its submit
 * listener. It dismisses the dialog on true and shows the error view on false.
 */
package tv.player.app.widget;

import android.view.View;
import android.widget.TextView;

public class PasswordSubmitListener implements View.OnClickListener {
    public final PasswordDialog.PasswordDialogBuilder builder;
    public final TextView errorText;
    public final PasswordDialog dialog;

    public PasswordSubmitListener(PasswordDialog.PasswordDialogBuilder builder, TextView errorText, PasswordDialog dialog) {
        this.builder = builder;
        this.errorText = errorText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = builder.oldPasswordText.getText().toString();
        String newPassword = builder.newPasswordText.getText().toString();
        if (builder.submitListener.onSubmit(oldPassword, newPassword)) {
            dialog.dismiss();
        } else {
            // The error view is only ever shown here, never hidden again, so it stays visible
            // across later wrong attempts.
            errorText.setVisibility(View.VISIBLE);
        }
    }
}

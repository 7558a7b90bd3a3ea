/*
 * Dialog for typing the lock password. The base builder holds the field and button views plus the
 * submit listener. Builder inflates the two-field layout, hides the new-password field, and wires
 * the submit and cancel listeners. On submit, the typed text is compared with the lock password,
 * and a match calls the caller's listener with the positive button code.
 */
package tv.player.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.studio.easyultra.R;

import tv.player.app.AppConfig;
import tv.player.app.AppConstants;
import tv.player.app.util.Prefs;

public class PasswordDialog extends Dialog {

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The lock password: the one saved by Change lock, else AppConfig's. */
    public static String lockPassword() {
        return Prefs.get(AppConstants.lockKey, AppConfig.lockPassword);
    }

    /** Told the typed passwords; true closes the dialog, false shows the error. */
    public interface SubmitListener {
        boolean onSubmit(String oldPassword, String newPassword);
    }

    /**
     * Holds the shared state that the submit and cancel listeners read; its view fields are filled
     * by create and stay null before it runs.
     */
    public static class PasswordDialogBuilder {
        public final Context context;
        public SubmitListener submitListener;
        public EditText oldPasswordText;
        public EditText newPasswordText;
        public Button positiveButton;
        public Button negativeButton;

        public PasswordDialogBuilder(Context context) {
            this.context = context;
        }
    }

    /** Asks for the lock password; the listener runs only when it is right. */
    public static class Builder extends PasswordDialogBuilder implements SubmitListener {
        /**
         * Must be set before a correct password is submitted, because onSubmit calls it directly.
         */
        public DialogInterface.OnClickListener listener;
        public PasswordDialog dialog;

        public Builder(Context context) {
            super(context);
            // The builder is its own submit listener, so PasswordSubmitListener ends up calling
            // onSubmit below.
            submitListener = this;
        }

        public PasswordDialog create() {
            dialog = new PasswordDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_new_pwd_layout, null);
            oldPasswordText = layout.findViewById(R.id.old_password);
            oldPasswordText.setHint(R.string.password);
            newPasswordText = layout.findViewById(R.id.new_password);
            // Only the first field is used here; the hidden second field still passes its text,
            // empty unless set elsewhere, to the submit listener.
            newPasswordText.setVisibility(View.GONE);
            positiveButton = layout.findViewById(R.id.positiveButton);
            // The dialog created above is handed to both listeners so each can dismiss it.
            positiveButton.setOnClickListener(new PasswordSubmitListener(this, layout.findViewById(R.id.error), dialog));
            negativeButton = layout.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new PasswordCancelListener(this, dialog));
            dialog.setContentView(layout);
            return dialog;
        }

        @Override
        public boolean onSubmit(String oldPassword, String newPassword) {
            // Exact, case-sensitive match against the saved password, or AppConfig's value when
            // none is saved.
            if (!oldPassword.equals(lockPassword())) {
                return false;
            }
            // The caller's listener runs first; PasswordSubmitListener dismisses the dialog after
            // true comes back.
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            return true;
        }
    }
}

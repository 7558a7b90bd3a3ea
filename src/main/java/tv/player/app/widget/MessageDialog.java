/*
 * AlertDialog whose buttons are wired to its own onClick instead of the stock handlers, so a click
 * does not close it automatically. Each button's listener from the builder runs and decides
 * whether to dismiss. The builder collects the title, message, icon, button texts and listeners as
 * public fields, then create builds the dialog.
 */
package tv.player.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A message with up to two buttons; a button's listener decides whether the dialog closes. */
public class MessageDialog extends AlertDialog implements View.OnClickListener {
    public final AlertDialogBuilder builder;

    public MessageDialog(AlertDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the positive button is handled as the negative one; only those two
        // buttons are given this listener.
        if (v == getButton(BUTTON_POSITIVE)) {
            builder.positiveListener.onClick(this, BUTTON_POSITIVE);
        } else {
            builder.negativeListener.onClick(this, BUTTON_NEGATIVE);
        }
    }

    public static class AlertDialogBuilder {
        public final Context context;
        public int title;
        public String message;
        public int icon;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public View focusView;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIcon(icon);
            // A null listener still makes the platform create the button; the real handler is
            // attached after create.
            dialog.setButton(BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);
            }
            // create must run first because getButton returns null until the dialog's views exist.
            dialog.create();
            // Setting the button's own click listener bypasses the built-in dismiss-on-click.
            dialog.getButton(BUTTON_POSITIVE).setOnClickListener(dialog);
            if (negativeText != null) {
                dialog.getButton(BUTTON_NEGATIVE).setOnClickListener(dialog);
            }
            // Records the positive button as focusView once it exists.
            focusView = dialog.getButton(BUTTON_POSITIVE);
            return dialog;
        }
    }
}

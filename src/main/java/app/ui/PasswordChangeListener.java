package app.ui;

import com.studio.easyultra.R;

import org.bitspark.android.Spark;

import tv.player.app.AppConstants;
import tv.player.app.util.Prefs;
import tv.player.app.widget.PasswordDialog;

/** Saves the new lock password when the old one matches and the new one is not empty. */
public class PasswordChangeListener implements PasswordDialog.SubmitListener {
    public final SettingFragment owner;

    public PasswordChangeListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSubmit(String oldPassword, String newPassword) {
        if (!oldPassword.equals(PasswordDialog.lockPassword()) || newPassword.isEmpty()) {
            return false;
        }
        Prefs.put(AppConstants.lockKey, newPassword);
        Spark.showToast(R.string.done);
        return true;
    }
}

/*
 * OkGo calls downloadProgress repeatedly while the file is written to destDir/destName, then calls
 * onSuccess or onError. Both dismiss the dialog, and only success hands the saved file to the
 * fragment's installApk.
 */
package app.ui;

import android.content.DialogInterface;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.studio.easyultra.R;

import java.io.File;

import org.bitspark.android.Spark;

import tv.player.app.widget.MessageDialog;

/** Shows the download's progress in the update dialog, then installs the apk. */
public class ApkDownloadCallback extends FileCallback {
    public final SettingFragment owner;
    public final DialogInterface dialog;
    public final MessageDialog.AlertDialogBuilder builder;

    public ApkDownloadCallback(SettingFragment owner, String destDir, String destName, DialogInterface dialog, MessageDialog.AlertDialogBuilder builder) {
        super(destDir, destName);
        this.owner = owner;
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void downloadProgress(Progress progress) {
        // A negative fraction is shown as the byte count so far instead of a percentage. Otherwise
        // the cast truncates, so 0.456 shows as 45%.
        String done = progress.fraction < 0 ? progress.currentSize + " B" : (int) (progress.fraction * 100) + "%";
        ((MessageDialog) dialog).setMessage(builder.context.getString(R.string.downloading) + " " + done);
    }

    @Override
    public void onSuccess(Response<File> response) {
        dialog.dismiss();
        owner.installApk(response.body());
    }

    @Override
    public void onError(Response<File> response) {
        dialog.dismiss();
        // On failure the dialog is closed first, then a toast reports the failed update.
        Spark.showToast(R.string.update_failed);
    }
}

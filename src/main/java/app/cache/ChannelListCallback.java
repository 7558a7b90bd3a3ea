/*
 * Receives the downloaded channel list file from OkGo and passes it to
 * ServiceCleaner.writeCacheFile. A failed download only posts message 22, which Spark's handler
 * turns into a load-failed toast.
 */
package app.cache;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.bitspark.android.Spark;

public class ChannelListCallback extends FileCallback {
    public final ServiceCleaner controller;

    public ChannelListCallback(ServiceCleaner controller, String destDir, String destName) {
        super(destDir, destName);
        this.controller = controller;
    }

    @Override
    public void onSuccess(Response<File> response) {
        ServiceCleaner.writeCacheFile(controller, response.body());
    }

    @Override
    public void onError(Response<File> response) {
        Spark.handler.sendEmptyMessage(22);
    }
}

// Stand-in for the OkGo HTTP library (not served by any registry here): see README.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Saves the body as destDir/destName; an empty name takes the URL's last path segment. */
public abstract class FileCallback extends AbsCallback<File> {
    public final String destDir;
    public final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // An empty name takes only the URL's last path segment here, while OkGo first tries the
        // response's Content-Disposition header.
        String name = destName == null || destName.isEmpty()
                ? response.request().url().pathSegments().get(response.request().url().pathSize() - 1) : destName;
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buffer = new byte[8192];
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final Progress progress = new Progress();
                progress.currentSize = done;
                progress.totalSize = body.contentLength();
                progress.fraction = progress.totalSize > 0 ? (float) done / progress.totalSize : -1;
                main.post(() -> downloadProgress(progress));
            }
        }
        return file;
    }
}

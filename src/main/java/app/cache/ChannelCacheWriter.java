/*
 * Runs on its own thread so the Gson parse of the cached channel file stays off the main thread.
 * The parsed list goes into ServiceCleaner's static channels field, and only a message goes back
 * to Spark's handler.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** Parses the saved channel list and tells Spark (21 ready: it builds the groups on the main thread, 22 failed). */
public class ChannelCacheWriter extends Thread {
    public final ServiceCleaner controller;
    public final File cacheFile;

    public ChannelCacheWriter(ServiceCleaner controller, File cacheFile) {
        this.controller = controller;
        this.cacheFile = cacheFile;
    }

    @Override
    public void run() {
        try (Reader reader = new FileReader(cacheFile)) {
            List<ChannelBean> list = new Gson().fromJson(reader, new TypeToken<List<ChannelBean>>() {}.getType());
            // Gson returns null for an empty file, and that case takes the same failure path as a
            // read or parse error.
            if (list == null) {
                throw new IllegalStateException("empty channel list " + cacheFile);
            }
            // This is set before message 21 is sent, so the main thread's buildGroups reads the
            // new list.
            ServiceCleaner.channels = list;
            Spark.handler.sendEmptyMessage(21);
        } catch (Exception e) {
            e.printStackTrace();
            Spark.handler.sendEmptyMessage(22);
        }
    }
}

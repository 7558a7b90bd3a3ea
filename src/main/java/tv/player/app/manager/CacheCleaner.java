/*
 * Recursively deletes everything inside the app's cache directory while keeping the directory
 * itself.
 */
package tv.player.app.manager;

import java.io.File;

import org.bitspark.android.SpkApplication;

/** Empties the app's cache folder. */
public class CacheCleaner {

    public static void clean() {
        delete(SpkApplication.getInstance().getCacheDir(), false);
    }

    /**
     * Depth-first: children are deleted before their parent, because a directory that still has
     * entries cannot be deleted. With self false, the top folder is kept.
     */
    public static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}

// Stand-in for the OkGo HTTP library (not served by any registry here): see README.
package com.lzy.okgo.db;

public class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** This stand-in keeps no response cache, so there is nothing to clear. */
    public boolean clear() {
        return true;
    }
}

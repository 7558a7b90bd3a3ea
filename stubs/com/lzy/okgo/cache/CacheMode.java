// Stand-in for the OkGo HTTP library (not served by any registry here): see README.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

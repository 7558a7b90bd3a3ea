// Stand-in for the OkGo HTTP library (not served by any registry here): see README.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    /** 0 to 1; -1 while the total size is unknown. */
    public float fraction;
}

// Stand-in for OkGo, which no registry serves: how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    public final long totalSize;
    public final long currentSize;
    public final float fraction;

    public Progress(long totalSize, long currentSize) {
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}

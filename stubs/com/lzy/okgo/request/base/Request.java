// Stand-in for OkGo, which no registry serves: a GET request run on a thread of its own.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import okhttp3.Call;

public class Request<T, R extends Request> {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        return (R) this;
    }

    public void execute(final FileCallback callback) {
        callback.onStart((Request) this);
        final Call call = OkGo.client.newCall(new okhttp3.Request.Builder().url(url).build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.download(call);
            }
        }).start();
    }
}

// Stand-in for OkGo, which no registry serves: GET requests run by OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient client = new OkHttpClient();

    public static <T> Request<T, Request> get(String url) {
        return new Request<>(url);
    }
}

// Stand-in for OkGo, which no registry serves: a finished request's body, or what went wrong.
package com.lzy.okgo.model;

public class Response<T> {
    public final T body;
    public final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }
}

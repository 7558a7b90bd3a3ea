// Stand-in for the OkGo HTTP library (not served by any registry here): see README.
package com.lzy.okgo.model;

public class Response<T> {
    public T body;
    public Throwable exception;

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}

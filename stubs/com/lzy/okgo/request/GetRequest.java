// Stand-in for the OkGo HTTP library (not served by any registry here): see README.
// A GET on OkHttp: runs off the main thread and hands the result to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    public static final OkHttpClient client = new OkHttpClient();

    public final String url;
    public final Headers.Builder headers = new Headers.Builder();
    public Object tag;
    /**
     * Only NO_CACHE exists here and execute never reads this field, whereas OkGo's CacheMode
     * offers further modes that choose a cache policy.
     */
    public CacheMode cacheMode = CacheMode.NO_CACHE;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> removeHeader(String name) {
        headers.removeAll(name);
        return this;
    }

    /** OkHttp refuses an empty header name: such a header is not sent. */
    public GetRequest<T> headers(String name, String value) {
        if (!name.isEmpty()) {
            headers.set(name, value);
        }
        return this;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).headers(headers.build()).tag(tag).build();
        final Handler main = new Handler(Looper.getMainLooper());
        final Response<T> result = new Response<>();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.exception = e;
                main.post(() -> callback.onError(result));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + url);
                    }
                    result.body = callback.convertResponse(r);
                    main.post(() -> callback.onSuccess(result));
                } catch (Throwable e) {
                    result.exception = e;
                    main.post(() -> callback.onError(result));
                }
            }
        });
    }
}

// Stand-in for the com.zhy okhttputils library (not served by Maven): the built call, only the members this app calls, on okhttp3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** 异步执行；2xx 交给 onResponse，其余（含网络错误）交给 onError，都在主线程回调 */
    public <T> void execute(final Callback<T> callback) {
        // The id is always 0 here, whereas the library passes the id set on its request builder,
        // which this stub's GetBuilder cannot set.
        final int id = 0;
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String body = response.body() == null ? "" : response.body().string();
                        deliverError(callback, call, new IOException("HTTP " + response.code() + ": " + body), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getMainHandler().post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    deliverError(callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Callback<?> callback, final Call call, final Exception e, final int id) {
        OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, id));
    }
}

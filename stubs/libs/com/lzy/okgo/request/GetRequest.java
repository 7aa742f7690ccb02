// Stand-in for the com.lzy okgo library (not served by Maven): a GET request, only the members this app calls, on okhttp3.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** 生成 okhttp3 的请求 */
    public Request.Builder toRequestBuilder() {
        return new Request.Builder().url(url).get();
    }
}

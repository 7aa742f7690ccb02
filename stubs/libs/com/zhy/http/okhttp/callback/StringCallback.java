// Stand-in for the com.zhy okhttputils library (not served by Maven): the string callback, only the members this app calls, on okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}

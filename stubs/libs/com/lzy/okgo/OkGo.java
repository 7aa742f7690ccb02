// Stand-in for the com.lzy okgo library (not served by Maven): only the members this app calls, on okhttp3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}

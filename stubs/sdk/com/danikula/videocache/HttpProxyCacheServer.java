/*
 * Stand-in for danikula AndroidVideoCache's HttpProxyCacheServer, which cannot be had here.
 * There is no local caching proxy: getProxyUrl hands back the url itself, so media streams
 * straight from it.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}

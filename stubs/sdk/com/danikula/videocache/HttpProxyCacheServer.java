/*
 * Stand-in for danikula AndroidVideoCache's HttpProxyCacheServer, which cannot be had here.
 * There is no local caching proxy; the app only has one injected.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }
}

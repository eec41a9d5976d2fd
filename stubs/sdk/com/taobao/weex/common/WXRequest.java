/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * A request a page makes: its headers (paramMap), address, method and body.
 */
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
}

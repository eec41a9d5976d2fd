/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The engine's configuration: the http adapter that page bundles are loaded through.
 */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;

public class InitConfig {
    private IWXHttpAdapter httpAdapter;

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        private IWXHttpAdapter httpAdapter;

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.httpAdapter = httpAdapter;
            return config;
        }
    }
}

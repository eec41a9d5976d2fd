/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The engine's static registry: keeps the http adapter of its configuration, the registered module
 * classes (WXSDKInstance.callModule runs them) and the nav bar setter.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();
    private static IActivityNavBarSetter activityNavBarSetter;
    private static IWXHttpAdapter httpAdapter;

    public static void initialize(Application application, InitConfig config) {
        httpAdapter = config.getHttpAdapter();
    }

    public static IWXHttpAdapter getIWXHttpAdapter() {
        return httpAdapter;
    }

    static Class<? extends WXModule> getModule(String moduleName) {
        return modules.get(moduleName);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter navBarSetter) {
        activityNavBarSetter = navBarSetter;
    }
}

/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The engine's static registry: keeps the registered module classes and the nav bar setter. There
 * is no script engine here to call them.
 */
package com.taobao.weex;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();
    private static IActivityNavBarSetter activityNavBarSetter;

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter navBarSetter) {
        activityNavBarSetter = navBarSetter;
    }
}

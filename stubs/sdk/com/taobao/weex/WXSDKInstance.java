/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * A page instance: keeps its id, its context, the render listener, the container, the nested
 * instance interceptor and what render/renderByUrl are given. There is no script engine here, so
 * nothing is rendered, no listener call is made and global events reach no page.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    private final String instanceId = String.valueOf(nextId.getAndIncrement());
    private final Context context;
    private IWXRenderListener renderListener;
    private RenderContainer renderContainer;
    private NestedInstanceInterceptor nestedInstanceInterceptor;
    private String bundleUrl;
    private boolean trackComponent;
    private String pageName;
    private String template;
    private String renderUrl;
    private Map<String, Object> options;
    private String jsonInitData;
    private WXRenderStrategy renderStrategy;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void setRenderContainer(RenderContainer container) {
        this.renderContainer = container;
    }

    public void setNestedInstanceInterceptor(NestedInstanceInterceptor interceptor) {
        this.nestedInstanceInterceptor = interceptor;
    }

    public void setBundleUrl(String url) {
        this.bundleUrl = url;
    }

    public void setTrackComponent(boolean trackComponent) {
        this.trackComponent = trackComponent;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.pageName = pageName;
        this.template = template;
        this.renderUrl = null;
        this.options = options;
        this.jsonInitData = jsonInitData;
        this.renderStrategy = flag;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.pageName = pageName;
        this.template = null;
        this.renderUrl = url;
        this.options = options;
        this.jsonInitData = jsonInitData;
        this.renderStrategy = flag;
    }

    /**
     * No page runs here, so the event reaches no script.
     */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

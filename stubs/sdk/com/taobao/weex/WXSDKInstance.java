/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * A page instance: keeps its id, its context, the render listener, the container, the nested
 * instance interceptor and what render/renderByUrl are given. There is no script engine here:
 * renderByUrl loads the bundle through the engine's http adapter, and a bundle that came (or a
 * template that is given) is "rendered" as an empty root view, which the render listener is given
 * before it is told of the success (on the main thread, as the SDK does); a failed load or an
 * empty template is reported as an exception. The page's script is played by its caller:
 * callModule runs a registered module's @JSMethod as a script call does, and the global events
 * fired at the page are kept in order.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.ui.component.NestedContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    private final Map<String, WXModule> modules = new HashMap<>();
    private final List<String> globalEvents = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                rendered(WXSDKInstance.this.template, "wx_create_instance_error", "template is empty");
            }
        });
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.pageName = pageName;
        this.template = null;
        this.renderUrl = url;
        this.options = options;
        this.jsonInitData = jsonInitData;
        this.renderStrategy = flag;
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = "GET";
        IWXHttpAdapter adapter = WXSDKEngine.getIWXHttpAdapter();
        if (adapter == null) {
            rendered(null, "wx_network_error", "no http adapter");
            return;
        }
        adapter.sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onHttpFinish(final WXResponse response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = "200".equals(response.statusCode) && response.originalData != null;
                        rendered(ok ? new String(response.originalData, StandardCharsets.UTF_8) : null,
                                "wx_network_error", "bundle not loaded: " + response.statusCode);
                    }
                });
            }
        });
    }

    private void rendered(String bundle, String errCode, String msg) {
        if (renderListener == null) {
            return;
        }
        if (bundle == null || bundle.isEmpty()) {
            renderListener.onException(this, errCode, msg);
            return;
        }
        template = bundle;
        renderListener.onViewCreated(this, new FrameLayout(context));
        renderListener.onRenderSuccess(this, 0, 0);
    }

    /**
     * The bundle (or template) the page was rendered from, null before.
     */
    public String getTemplate() {
        return template;
    }

    /**
     * A call of the page's script into a native module: the module registered under moduleName
     * (one instance per page) runs its @JSMethod of that name and argument count.
     */
    public Object callModule(String moduleName, String method, Object... args) throws Exception {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            module = WXSDKEngine.getModule(moduleName).newInstance();
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        for (Method candidate : module.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JSMethod.class)
                    && candidate.getParameterTypes().length == args.length) {
                try {
                    return candidate.invoke(module, args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(moduleName + "." + method);
    }

    /**
     * Fires the event at the page's script (kept: see getGlobalEvents).
     */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        globalEvents.add(eventName);
    }

    /**
     * The global events fired at the page so far, in order.
     */
    public List<String> getGlobalEvents() {
        return globalEvents;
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

    /**
     * Hands the result to the page's modules, as the SDK does.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

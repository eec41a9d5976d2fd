/*
 * Module whose init creates the message manager, registers it and stores it as the IMessenger
 * service. getService returns the entry for a class token, or null, cast to the requested type.
 * removeCallbacks clears an owner's callbacks in each stored manager.
 */
package unnamed;

import im.coco.sdk.client.IMessenger;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceLocator implements ModuleRegistry.Initializable{
    private static Map<Class<?>, RpcManager> services = new LinkedHashMap<Class<?>, RpcManager>();

    @Override
    public void init() {
        RpcManager manager = new MessageManager();
        manager.register();
        // The manager is stored only after register has run.
        services.put(IMessenger.class, manager);
    }

    public static <T> T getService(Class<T> typeToken){
        return (T)services.get(typeToken);
    }

    public static void removeCallbacks(Object owner){
        for(Class<?> cls: services.keySet()){
            RpcManager manager = services.get(cls);
            if(manager != null){
                manager.removeCallbacks(owner);
            }
        }
    }
}

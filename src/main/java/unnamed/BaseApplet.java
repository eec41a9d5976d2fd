/*
 * Serves the parts of a Config to the library: setConfig must come before init, which reads the
 * config's context, and the getters read the config on each call, so they see whatever it holds.
 */
package unnamed;

import android.content.Context;

import im.coco.sdk.client.IAccountLogic;
import im.coco.sdk.database.IDatabase;
import im.coco.sdk.message.IMessageResolver;
import im.coco.sdk.message.MessageTypeRegistry;
import im.coco.sdk.talk.ITalkProcessor;

/**
 * Hands out what the Config holds: the app's account logic, message types, talk processor and
 * message resolver.
 */
public abstract class BaseApplet implements Applet {
    private Config config;
    private Context appContext;

    @Override
    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public void init() {
        appContext = config.getContext().getApplicationContext();
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    public IAccountLogic getAccountLogic() {
        return config.getAccountLogic();
    }

    public MessageTypeRegistry getMessageTypes() {
        return config.getMessageTypeRegistry();
    }

    @Override
    public ITalkProcessor getTalkProcessor() {
        return config.getTalkProcessor();
    }

    @Override
    public IMessageResolver getMessageResolver() {
        return config.getMessageResolver();
    }

    @Override
    public IDatabase getDatabase(String userId) {
        // Each call builds a new DbStore for that user's database from the context that init
        // stored, so init must have run first.
        return new DbStore(appContext, ImDatabase.forUser(userId));
    }
}

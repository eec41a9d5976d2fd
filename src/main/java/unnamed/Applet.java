package unnamed;

import im.coco.sdk.database.IDatabase;
import im.coco.sdk.message.IMessageResolver;
import im.coco.sdk.talk.ITalkProcessor;

/**
 * The library as CocoClient holds it: configured once, then initialised.
 */
public interface Applet extends IApplet {
    void setConfig(Config config);

    void init();

    ITalkProcessor getTalkProcessor();

    IMessageResolver getMessageResolver();

    IDatabase getDatabase(String userId);
}

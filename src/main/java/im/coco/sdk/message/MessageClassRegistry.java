/*
 * Two-way lookup between message type codes and message classes, held in two maps that register
 * fills together. Every access locks on the registry, so no thread sees one map updated without
 * the other.
 */
package im.coco.sdk.message;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息类型与消息类的对应关系：type---class 以及 class---type
 *
 */
public class MessageClassRegistry implements MessageConstants.MessageTypeCodes {

    private final SparseArray<Class<? extends CocoMessage>> messageClasses = new SparseArray<>();
    private final Map<Class<? extends CocoMessage>, Integer> classToType = new HashMap<>();

    /**
     * reset, register and the getters all lock on this object.
     */
    public synchronized void reset() {
        messageClasses.clear();
        classToType.clear();
    }

    public Class<? extends CocoMessage> getMessageClass(int type) {
        synchronized (this) {
            return messageClasses.get(type);
        }
    }

    public int getMessageType(Class<? extends CocoMessage> messageClass) {//class 为key获取对应的type值
        synchronized (this) {
            Integer type = classToType.get(messageClass);
            // An unregistered class yields -1, the same value as UNKNOWN_TYPE.
            if (type == null) {
                type = -1;
            }
            return type;
        }
    }

    public synchronized void register(int type, Class<? extends CocoMessage> messageClass) {
        // A null class is ignored, so register never stores a type without a class.
        if (messageClass != null) {
            messageClasses.put(type, messageClass);
            classToType.put(messageClass, type);
        }
    }

}

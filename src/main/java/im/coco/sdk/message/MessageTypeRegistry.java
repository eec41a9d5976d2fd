/*
 * Builds the map from type code to message class. The seven built-in types come first, then the
 * types a subclass supplies through getCustomMessageTypes, which must all lie above RESERVED_TYPE.
 */
package im.coco.sdk.message;

import android.util.SparseArray;

/**
 * 消息类型注册表类,对应关系为 type---class
 *
 */

public abstract class MessageTypeRegistry implements MessageConstants.MessageTypeCodes {

    //注册内置的消息类型以及自定义的消息类型
    public final SparseArray<Class<? extends CocoMessage>> getMessageTypes() {
        // A new map is built on each call, so changes to the returned array do not affect later
        // calls.
        SparseArray<Class<? extends CocoMessage>> typesRegistry = new SparseArray<>();
        typesRegistry.put(UNKNOWN_TYPE, UnknownMessage.class);
        typesRegistry.put(TEXT_TYPE, TextMessage.class);
        typesRegistry.put(IMAGE_TYPE, ImageMessage.class);
        typesRegistry.put(AUDIO_TYPE, AudioMessage.class);
        typesRegistry.put(LOCATION_TYPE, LocationMessage.class);
        typesRegistry.put(FILE_TYPE, FileMessage.class);
        typesRegistry.put(BASE_TYPE, CocoMessage.class);

        SparseArray<Class<? extends CocoMessage>> customTypes = getCustomMessageTypes();
        // A null result from the subclass means only the built-in types are returned.
        if (customTypes != null) {
            for (int i = 0, size = customTypes.size(); i < size; i++) {
                int key = customTypes.keyAt(i);
                // The test is strict: a custom key of 1000 throws, while 1001 is accepted. The
                // first bad key aborts the whole build, so no map is ever returned with only part
                // of the custom types.
                if (key > RESERVED_TYPE) {
                    typesRegistry.put(customTypes.keyAt(i), customTypes.valueAt(i));
                }else{
                    Class<? extends CocoMessage> clazz = customTypes.valueAt(i);
                    throw new IllegalArgumentException(String.format("Invalid message type value：%s,Class = %s." +
                            "This message type value must be greater than reserve value: %s",key,clazz.getName(),RESERVED_TYPE));
                }
            }
        }
        return typesRegistry;
    }

    /**
     * 使用者如果添加了自定义的消息类型,需要重写此方法并返回相应的消息类型,
     * 自定义类型值必须大于保留值
     */
    protected abstract SparseArray<Class<? extends CocoMessage>> getCustomMessageTypes();

}

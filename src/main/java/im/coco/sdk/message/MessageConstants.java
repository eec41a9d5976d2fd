/*
 * Protocol constants shared by the message code: the short JSON keys used in payloads and extras,
 * and the numeric type codes that select a message class.
 */
package im.coco.sdk.message;

/**
 * 消息协议常量
 *
 */
public interface MessageConstants {

    int VERSION = 1;

    interface MessageJsonKeys {
        String VERSION_KEY = "v";
        String PAYLOAD_KEY = "p";
        String TYPE_KEY = "t";//消息类型key,用于区分具体的什么消息类型
        String SUB_KEY = "y";
        String ID_KEY = "i";//消息id key
        String FROM_KEY = "f";//消息来源
        String THUMBNAIL_KEY = "th";//缩略图链接
        String LENGTH_KEY = "l";//文件大小
        String NAME_KEY = "n";
        String CONTENT_KEY = "c";
        String SECONDS_KEY = "s";//时长
        String WIDTH_KEY = "w";//宽度
        String HEIGHT_KEY = "h";//高度
        String LONGITUDE_KEY = "lo";//经度
        String LATITUDE_KEY = "la";
    }

    /**
     * Built-in codes stay below RESERVED_TYPE. MessageTypeRegistry rejects custom codes of 1000 or
     * less, so a custom type can never replace a built-in one.
     */
    interface MessageTypeCodes {
        int RESERVED_TYPE = 1000;//自定义消息的类型值必须大于RESERVED_TYPE,否则抛出异常
        /**
         * -1 is the fallback type: processProtocolDiff uses it when an old payload has no type,
         * and MessageTypeRegistry maps it to UnknownMessage.
         */
        int UNKNOWN_TYPE = -1;
        int TEXT_TYPE = 0;
        int IMAGE_TYPE = 1;
        int AUDIO_TYPE = 2;
        int LOCATION_TYPE = 101;//位置消息
        int FILE_TYPE = 102;//文件消息
        int BASE_TYPE = 103;//通用消息类型
    }

    interface MessageCodes {
        int CODE_ZERO = 0;
        int CODE_ONE = 1;
        int CODE_ONE_ALT = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
    }


}

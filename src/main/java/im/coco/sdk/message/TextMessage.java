package im.coco.sdk.message;

import android.os.Parcel;

/**
 * 文本消息: the text is the message data.
 */
public class TextMessage extends CocoMessage {

    public static final Creator<TextMessage> CREATOR = new MessageCreator<>(TextMessage.class);

    public TextMessage() {
    }

    public TextMessage(Parcel in) {
        super(in);
    }
}

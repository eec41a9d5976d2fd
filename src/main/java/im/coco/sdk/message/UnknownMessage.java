package im.coco.sdk.message;

import android.os.Parcel;

/**
 * A message whose type or content could not be read.
 */
public class UnknownMessage extends CocoMessage {

    public static final Creator<UnknownMessage> CREATOR = new MessageCreator<>(UnknownMessage.class);

    public UnknownMessage() {
    }

    public UnknownMessage(Parcel in) {
        super(in);
    }
}

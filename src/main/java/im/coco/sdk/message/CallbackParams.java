package im.coco.sdk.message;

/**
 * Result types handed to IMessenger callbacks.
 */
public class CallbackParams {

    /**
     * One conversation with unread messages: the peer (obj), the newest version in it, the
     * version this user confirmed last, and the newest message.
     */
    public static class MessageUnread {
        public final CocoMessage.Typed msgType;
        public final String senderId;
        public final int lastVersion;
        public final int ackVersion;
        public final CocoMessage latest;

        public MessageUnread(CocoMessage.Typed msgType, String senderId, int lastVersion, int ackVersion, CocoMessage latest) {
            this.msgType = msgType;
            this.senderId = senderId;
            this.lastVersion = lastVersion;
            this.ackVersion = ackVersion;
            this.latest = latest;
        }
    }
}

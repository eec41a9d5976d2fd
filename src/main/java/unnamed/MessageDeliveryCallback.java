/*
 * Packages one message so that calling it with a MessageHandler delivers the message through
 * handle; call returns null.
 */
package unnamed;

import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.MessageHandler;

class MessageDeliveryCallback implements MessageCallback<MessageHandler, Void> {
    final MessageManager owner;
    final CocoMessage message;

    MessageDeliveryCallback(MessageManager owner, CocoMessage message) {
        this.owner = owner;
        this.message = message;
    }

    public Void call(MessageHandler callback) {
        callback.handle(message);
        return null;
    }
}

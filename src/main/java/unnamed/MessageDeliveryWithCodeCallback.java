/*
 * Packages a message with an error code so that calling it with a MessageHandler passes both to
 * handleOnce; call returns null.
 */
package unnamed;

import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.MessageHandler;

class MessageDeliveryWithCodeCallback implements MessageCallback<MessageHandler, Void> {
    final MessageManager owner;
    final CocoMessage message;
    /**
     * Code handed to handleOnce alongside the message.
     */
    final int errorCode;

    MessageDeliveryWithCodeCallback(MessageManager owner, CocoMessage message, int errorCode) {
        this.owner = owner;
        this.message = message;
        this.errorCode = errorCode;
    }

    public Void call(MessageHandler callback) {
        callback.handleOnce(message, errorCode);
        return null;
    }
}

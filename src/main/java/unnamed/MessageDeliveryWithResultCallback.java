/*
 * Packages an RPC result, a message and its request id so that calling it with a MessageHandler
 * passes the result's code and text to handleRequest along with them.
 */
package unnamed;

import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.MessageHandler;

class MessageDeliveryWithResultCallback implements MessageCallback<MessageHandler, Void> {
    final MessageManager owner;
    final RpcResult result;
    final CocoMessage message;
    final int requestId;

    MessageDeliveryWithResultCallback(MessageManager owner, RpcResult result, CocoMessage
            message, int requestId) {
        this.owner = owner;
        this.result = result;
        this.message = message;
        this.requestId = requestId;
    }

    public Void call(MessageHandler callback) {
        // The RpcResult fields are read when call runs, not when this object is built, so later
        // changes to the result are seen.
        callback.handleRequest(result.code, result.message, message, requestId);
        return null;
    }
}

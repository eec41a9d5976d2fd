/*
 * Delivers a MessageCallback to a handler held only weakly: run resolves the reference and calls
 * the callback if the handler still exists, and otherwise does nothing.
 */
package unnamed;

import im.coco.sdk.message.MessageHandler;

import java.lang.ref.WeakReference;

class WeakCallbackRunnable implements Runnable{
    final MessageManager owner;
    final WeakReference reference;
    final MessageCallback callback;

    WeakCallbackRunnable(MessageManager owner, WeakReference reference, MessageCallback
                callback){
        this.owner = owner;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The referent must be a MessageHandler; any other type fails the cast.
        MessageHandler handler = (MessageHandler)reference.get();
        if(handler != null){
            callback.call(handler);
        }
    }
}

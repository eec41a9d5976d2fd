/*
 * Text body wrapper around an EMTextMessageBody, created either from a string or around an
 * existing SDK body, as SGMessage.getBody does.
 */
package com.app.pinealgland.im;

import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

public class SGTextMessageBody extends SGMessageBody {
    private EMTextMessageBody emTextMessageBody;

    public SGTextMessageBody(String message) {
        // Builds a fresh SDK body from the given text, ready for SGMessage.addBody.
        emTextMessageBody = new EMTextMessageBody(message);
    }

    public SGTextMessageBody(EMTextMessageBody emTextMessageBody) {
        this.emTextMessageBody = emTextMessageBody;
    }

    @Override
    public EMMessageBody getEmMessageBody() {
        return emTextMessageBody;
    }


    public String getMessage() {
        return emTextMessageBody.getMessage();
    }

    @Override
    public String toString() {
        return emTextMessageBody.toString();
    }
}

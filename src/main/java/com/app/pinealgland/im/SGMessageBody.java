/*
 * Common base whose getEmMessageBody lets SGMessage.addBody attach any wrapped SDK body.
 */
package com.app.pinealgland.im;

import com.hyphenate.chat.EMMessageBody;

public abstract class SGMessageBody {
    public abstract EMMessageBody getEmMessageBody();
}

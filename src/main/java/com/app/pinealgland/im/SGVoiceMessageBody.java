package com.app.pinealgland.im;

import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * Voice body wrapper that keeps its own typed reference to the EMVoiceMessageBody, giving access
 * to the recording length.
 */
public class SGVoiceMessageBody extends SGFileMessageBody {

    private EMVoiceMessageBody emVoiceMessageBody;

    public SGVoiceMessageBody(EMVoiceMessageBody emFileMessageBody) {
        super(emFileMessageBody);
        // The typed field lets getLength and getEmMessageBody use the voice body without casting.
        this.emVoiceMessageBody = emFileMessageBody;
    }


    public int getLength() {
        return emVoiceMessageBody.getLength();
    }

    @Override
    public String toString() {
        return emVoiceMessageBody.toString();
    }

    @Override
    public EMMessageBody getEmMessageBody() {
        return emVoiceMessageBody;
    }
}

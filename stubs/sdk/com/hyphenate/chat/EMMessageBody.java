/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Base of the message bodies (text, image, voice, cmd, file); each EMMessage carries one.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}

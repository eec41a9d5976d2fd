/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The chat room manager handed out by EMClient.chatroomManager(). The app calls none of its
 * members, and there is no IM server to keep chat rooms on.
 */
package com.hyphenate.chat;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }
}

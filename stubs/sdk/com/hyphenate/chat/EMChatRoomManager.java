/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The chat room manager handed out by EMClient.chatroomManager(). The app calls none of its
 * members; the IM server sends a chat room's messages as a group's (to the app server's group of
 * that id).
 */
package com.hyphenate.chat;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }
}

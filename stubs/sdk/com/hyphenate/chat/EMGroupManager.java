/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The group manager handed out by EMClient.groupManager(). The app calls none of its members: the
 * members of a group are the app server's (its chat groups), which the IM server sends to.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }
}

/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The group manager handed out by EMClient.groupManager(). The app calls none of its members, and
 * there is no IM server to keep groups on.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }
}

/*
 * Holds the single call the app is running and picks its kind from callModel.isPlayer(): player
 * models get a PlayerCall and others get an InviteCall, each through that class's per-channel
 * obtain. getCall creates or replaces the call as needed, getCurrentCall only reads it, and
 * resetCall forgets it.
 */
package com.app.pinealgland.ui.songYu.call.actor;

import android.support.annotation.NonNull;

import com.app.pinealgland.model.CallModel;

/**
 * 陪护类通话Manager
 */
public class SGCallManager {

    private static SGCallManager instance;

    public static SGCallManager getInstance() {
        if (instance == null) {
            synchronized (SGCallManager.class) {
                if (instance == null) {
                    synchronized (SGCallManager.class) {
                        instance = new SGCallManager();
                    }
                }
            }
        }

        return instance;
    }

    private SGCallManager() {
    }

    public SGCall getCall(CallModel callModel) {
        // A null model returns null without touching currentCall.
        if (callModel == null) {
            return null;
        }

        if (currentCall == null) {
            createCall(callModel);
        } else if (needsNewCall(callModel, currentCall)) {
            createCall(callModel);
        }

        return currentCall;
    }

    private SGCall currentCall;

    /**
     * The call in progress, or null when there is none.
     */
    public SGCall getCurrentCall() {
        return currentCall;
    }

    private SGCall createCall(CallModel callModel) {

        if (callModel.isPlayer()) {  //陪玩
            currentCall = PlayerCall.obtain(callModel);
        } else { //邀请通话
            currentCall = InviteCall.obtain(callModel);
        }

        return currentCall;
    }

    public void resetCall() {
        // Only drops the reference; the call itself is not cancelled here.
        currentCall = null;
    }

    private boolean needsNewCall(@NonNull CallModel callModel, @NonNull SGCall existCall) {
        // For a non-player model this is always true, so every such getCall goes through
        // InviteCall.obtain, which reuses its instance by channel. For a player model it is true
        // when the channel differs or the existing call's model is not a player one, such as an
        // InviteCall on the same channel.
        return (existCall instanceof PlayerCall && !callModel.isPlayer())
                || (existCall instanceof InviteCall &&
                !callModel.isPlayer()) || !callModel.getChannel().equals(existCall.callModel
                .getChannel()) || callModel.isPlayer() != existCall.callModel.isPlayer();
    }
}

/*
 * Dagger-style members injector that sets CallEventDispatcher's package-private voiceCallManager
 * field from a provider.
 */
package com.app.pinealgland.agoranative;

import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CallEventDispatcherInjector implements MembersInjector<CallEventDispatcher> {
    private final Provider<VoiceCallManager> voiceCallManagerProvider;

    public CallEventDispatcherInjector(Provider<VoiceCallManager> voiceCallManagerProvider) {
        // The assert only runs with assertions enabled, so otherwise a null provider goes
        // unnoticed until injectMembers calls get.
        assert voiceCallManagerProvider != null;
        this.voiceCallManagerProvider = voiceCallManagerProvider;
    }

    public static MembersInjector<CallEventDispatcher> create(Provider<VoiceCallManager> voiceCallManagerProvider) {
        return new CallEventDispatcherInjector(voiceCallManagerProvider);
    }

    @Override
    public void injectMembers(CallEventDispatcher instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injectMembers call asks the provider again and replaces any earlier value.
        instance.voiceCallManager = voiceCallManagerProvider.get();
    }
}

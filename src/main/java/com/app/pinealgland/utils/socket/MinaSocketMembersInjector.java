/*
 * Dagger members injector that sets MinaSocket's voiceCallManager field from a VoiceCallManager
 * provider, either on an instance passed to injectMembers or through the static injectSocket
 * helper.
 */
package com.app.pinealgland.utils.socket;

import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MinaSocketMembersInjector implements MembersInjector<MinaSocket> {
    private final Provider<VoiceCallManager> voiceCallProvider;

    public MinaSocketMembersInjector(Provider<VoiceCallManager> voiceCallProvider) {
        // The assert runs only when assertions are enabled.
        assert voiceCallProvider != null;
        this.voiceCallProvider = voiceCallProvider;
    }

    public static MembersInjector<MinaSocket> create(Provider<VoiceCallManager> voiceCallProvider) {
        return new MinaSocketMembersInjector(voiceCallProvider);
    }

    @Override
    public void injectMembers(MinaSocket instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.voiceCallManager = voiceCallProvider.get();
    }

    /**
     * Unlike injectMembers, this helper has no null check, so a null instance fails at the field
     * write.
     */
    public static void injectSocket(MinaSocket instance, Provider<VoiceCallManager> voiceCallProvider) {
        instance.voiceCallManager = voiceCallProvider.get();
    }
}

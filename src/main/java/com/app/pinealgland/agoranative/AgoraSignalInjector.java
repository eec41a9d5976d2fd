/*
 * Dagger-style members injector for AgoraSignalManager. It holds one Provider per @Inject field
 * and, on injectMembers, assigns each field from its provider.
 */
package com.app.pinealgland.agoranative;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AgoraSignalInjector implements MembersInjector<AgoraSignalManager> {
    private final Provider<RxBus> busProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<VoiceCallManager> voiceCallManagerProvider;

    public AgoraSignalInjector(Provider<RxBus> busProvider, Provider<DataManager> dataManagerProvider,
                               Provider<VoiceCallManager> voiceCallManagerProvider) {
        // These asserts only run when the runtime has assertions enabled; otherwise a null
        // provider is stored and fails later, at get.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert voiceCallManagerProvider != null;
        this.voiceCallManagerProvider = voiceCallManagerProvider;
    }

    public static MembersInjector<AgoraSignalManager> create(Provider<RxBus> busProvider,
                                                             Provider<DataManager> dataManagerProvider,
                                                             Provider<VoiceCallManager> voiceCallManagerProvider) {
        return new AgoraSignalInjector(busProvider, dataManagerProvider, voiceCallManagerProvider);
    }

    @Override
    public void injectMembers(AgoraSignalManager instance) {
        // A null target fails with an explicit message before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are package-private in AgoraSignalManager, so this class must stay in the
        // same package to write them directly; each call asks every provider again.
        instance.bus = busProvider.get();
        instance.dataManager = dataManagerProvider.get();
        instance.voiceCallManager = voiceCallManagerProvider.get();
    }
}

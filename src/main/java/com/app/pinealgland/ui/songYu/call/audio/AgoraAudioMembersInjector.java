/*
 * Dagger MembersInjector that sets AgoraAudio's voiceEngine field from a VoiceCallManager
 * provider. It asks the provider for a value on each injection.
 */
package com.app.pinealgland.ui.songYu.call.audio;

import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AgoraAudioMembersInjector implements MembersInjector<AgoraAudio> {
  private final Provider<VoiceCallManager> voiceEngineProvider;

  public AgoraAudioMembersInjector(Provider<VoiceCallManager> voiceEngineProvider) {  
    // The assert runs only when JVM assertions are enabled. Otherwise a null provider fails later,
    // in injectMembers.
    assert voiceEngineProvider != null;
    this.voiceEngineProvider = voiceEngineProvider;
  }

  public static MembersInjector<AgoraAudio> create(Provider<VoiceCallManager> voiceEngineProvider) {
      return new AgoraAudioMembersInjector(voiceEngineProvider);
  }

  @Override
  public void injectMembers(AgoraAudio instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.voiceEngine = voiceEngineProvider.get();
  }

  /**
   * Static form of the same assignment, for callers that already hold a provider.
   */
  public static void injectVoiceEngine(AgoraAudio instance, Provider<VoiceCallManager> voiceEngineProvider) {
    instance.voiceEngine = voiceEngineProvider.get();
  }
}

/*
 * Dagger members injector that sets VoiceCallManager's signaling field from a provider and rejects
 * a null target.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import javax.inject.Provider;

import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;

import dagger.MembersInjector;

public final class VoiceCallMembersInjector implements MembersInjector<VoiceCallManager> {
  private final Provider<CallSignaling> communicationProvider;

  public VoiceCallMembersInjector(Provider<CallSignaling> communicationProvider) {
    // Checked only when JVM assertions are on; otherwise a null provider fails with a
    // NullPointerException when injectMembers calls get.
    assert communicationProvider != null;
    this.communicationProvider = communicationProvider;
  }

  public static MembersInjector<VoiceCallManager> create(Provider<CallSignaling> communicationProvider) {
    return new VoiceCallMembersInjector(communicationProvider);
  }

  @Override
  public void injectMembers(VoiceCallManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any signaling object already set, including one passed to the VoiceCallManager
    // constructor.
    instance.communication = communicationProvider.get();
  }

  /**
   * Sets the same field as injectMembers but does no null check on the instance.
   */
  public static void injectCommunicationProvider(VoiceCallManager instance, Provider<CallSignaling> communicationProvider) {
    instance.communication = communicationProvider.get();
  }
}

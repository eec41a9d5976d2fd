/*
 * Injects MainActivity's bus and voiceCall fields from two providers. The providers are stored
 * once, through create or the constructor. injectMembers rejects a null activity, then asks each
 * provider for an instance and assigns bus first and voiceCall second.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<VoiceCallManager> voiceCallProvider;

  public MainActivity_MembersInjector(Provider<Bus> busProvider, Provider<VoiceCallManager> voiceCallProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with NullPointerException on the first injectMembers call.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert voiceCallProvider != null;
    this.voiceCallProvider = voiceCallProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Bus> busProvider, Provider<VoiceCallManager> voiceCallProvider) {
    return new MainActivity_MembersInjector(busProvider, voiceCallProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.voiceCall = voiceCallProvider.get();
  }
}

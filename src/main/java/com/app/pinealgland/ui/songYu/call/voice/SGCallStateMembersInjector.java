/*
 * Dagger members injector that copies a data manager and a voice call manager from their providers
 * into a call state's package-visible fields. It can fill both fields at once through
 * injectMembers, or one field at a time through the static helpers.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

/**
 * Fills only dataRepository and callManager. Each injectMembers call takes one value from
 * each provider, so whether states share an instance depends on how the provider is scoped.
 */
public final class SGCallStateMembersInjector implements MembersInjector<SGCall_State> {
  private final Provider<DataManager> dataProvider;
  private final Provider<VoiceCallManager> voiceProvider;

  public SGCallStateMembersInjector(Provider<DataManager> dataProvider , Provider<VoiceCallManager> voiceProvider) {
    // These asserts only run when JVM assertions are on; otherwise a null provider surfaces as a
    // NullPointerException on the first injection.
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert voiceProvider != null;
    this.voiceProvider = voiceProvider;
  }

  public static MembersInjector<SGCall_State> create(Provider<DataManager> dataProvider, Provider<VoiceCallManager> voiceProvider) {
    return new SGCallStateMembersInjector(dataProvider, voiceProvider);
  }

  @Override
  public void injectMembers(SGCall_State instance) {
    // A null target is rejected before either provider is asked for a value, so no provider is
    // touched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataRepository = dataProvider.get();
    instance.callManager = voiceProvider.get();
  }

  /**
   * Each static helper takes a fresh value from the given provider on every call and sets just one
   * field, with no null check on the instance.
   */
  public static void injectDataProvider(SGCall_State instance, Provider<DataManager> dataProvider) {
    instance.dataRepository = dataProvider.get();
  }
  public static void injectVoiceProvider(SGCall_State instance, Provider<VoiceCallManager> voiceProvider) {
    instance.callManager = voiceProvider.get();
  }
}
